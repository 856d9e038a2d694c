/*
 * Cloud row for one note page, which BmobUtil fills from a local note entity. A text note keeps
 * its text in stitle with pageId -1, and a picture note keeps its page id. The row belongs either
 * to a user through forUser or to a folder through forNoteGroup. Both pointer setters return this
 * so that calls can be chained.
 */
package com.soltania.dev.faenote.data.bomb;

import cn.bmob.v3.BmobObject;

public class Note extends BmobObject {
    private User forUser;

    private NoteGroup forNoteGroup;
    public long getDbID() {
        return dbID;
    }

    public void setDbID(long dbID) {
        this.dbID = dbID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Id of the matching local record, copied from the entity's getId().
     */
    private long dbID;

    private String name;

    private int bookId;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public boolean isText() {
        return isText;
    }

    public void setText(boolean text) {
        isText = text;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    private boolean isText;

    private int pageId;

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    private String stitle;


    public NoteGroup getForNoteGroup() {
        return forNoteGroup;
    }

    public Note setForNoteGroup(NoteGroup forNoteGroup) {
        this.forNoteGroup = forNoteGroup;
        return this;
    }

    public User getForUser() {
        return forUser;
    }

    public Note setForUser(User forUser) {
        this.forUser = forUser;
        return this;
    }
}
