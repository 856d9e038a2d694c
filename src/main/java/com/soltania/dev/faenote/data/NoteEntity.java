package com.soltania.dev.faenote.data;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Stored entity: one note, either a pen page (bookId and pageId, with its dots) or a typed note
 * (content). noteGroup is the folder it sits in, dots the strokes written on it.
 */
public class NoteEntity {
    private long id;
    private int bookId;
    /**
     * Typed notes have no page, so they keep -1 and never match a page the pen writes on.
     */
    private int pageId = -1;
    private String name;
    private String thumbnailPath;
    private String dotsImagePath;
    /**
     * Empty rather than null: the big image is only written for a note that has this path set.
     */
    private String bigImagePath = "";
    private String content;
    private String objectID;
    private boolean isGetBmobData;
    private Date updatedAt = new Date();
    private Date createdAt = new Date();

    /**
     * NoteEntity_ and NoteEntityCursor read these fields by name, so keep the names.
     */
    public ToOne<NoteGroupEntity> noteGroup = new ToOne<>(this, NoteEntity_.noteGroup);
    public ToMany<DotEntity> dots = new ToMany<>(this, NoteEntity_.dots);

    transient BoxStore __boxStore;

    public NoteEntity() {
    }

    public NoteEntity(int bookId, int pageId, String name, String thumbnailPath, String dotsImagePath, String content) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.name = name;
        this.thumbnailPath = thumbnailPath;
        this.dotsImagePath = dotsImagePath;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getDotsImagePath() {
        return dotsImagePath;
    }

    public void setDotsImagePath(String dotsImagePath) {
        this.dotsImagePath = dotsImagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public boolean isGetBmobData() {
        return isGetBmobData;
    }

    public void setGetBmobData(boolean getBmobData) {
        isGetBmobData = getBmobData;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public NoteGroupEntity getNoteGroup() {
        return noteGroup.getTarget();
    }

    public void setNoteGroup(NoteGroupEntity noteGroupEntity) {
        this.noteGroup.setTarget(noteGroupEntity);
    }
}
