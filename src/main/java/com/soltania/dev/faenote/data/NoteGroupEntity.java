/*
 * Plain value fields with getters and setters, plus the public notes relation and a transient
 * store reference. The dates default to construction time. notes has no accessor method, so
 * callers use the field directly. The two-argument constructor covers only name and bookId, so
 * objectID and forUser start null and id starts at 0.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.util.Date;

/**
 * Stored entity: a folder of notes of one notebook type (bookId). notes is the backlink of
 * NoteEntity.noteGroup.
 */
public class NoteGroupEntity {
    private long id;
    private String name;
    private int bookId;
    private String objectID;
    private String forUser;
    /**
     * Both dates are taken when the object is built and change only through their setters.
     */
    private Date updatedAt = new Date();
    private Date createdAt = new Date();

    /**
     * NoteGroupEntity_ and NoteGroupEntityCursor read this field by name, so keep the name.
     */
    public ToMany<NoteEntity> notes = new ToMany<>(this, NoteGroupEntity_.notes);

    /**
     * Transient, so Java serialization skips it. ObjectBox fills it when the entity is put or
     * read, which lets the notes relation load from the store.
     */
    transient BoxStore __boxStore;

    public NoteGroupEntity() {
    }

    /**
     * Sets only name and bookId. The dates come from the field defaults.
     */
    public NoteGroupEntity(String name, int bookId) {
        this.name = name;
        this.bookId = bookId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getForUser() {
        return forUser;
    }

    public void setForUser(String forUser) {
        this.forUser = forUser;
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
}
