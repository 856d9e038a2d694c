/*
 * Writes NoteGroupEntity objects within one transaction. put() sends all fields in a single native
 * call, stores the returned id on the entity, attaches the store, and applies pending changes to
 * the group's notes list. Property ids come from NoteGroupEntity_ and are cached as static fields.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "NoteGroupEntity".
 */
public final class NoteGroupEntityCursor extends Cursor<NoteGroupEntity> {

    /**
     * Creates this cursor for a transaction and native handle whenever the store needs one for
     * NoteGroupEntity.
     */
    static final class Factory implements CursorFactory<NoteGroupEntity> {
        @Override
        public Cursor<NoteGroupEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new NoteGroupEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final NoteGroupEntity_.NoteGroupEntityIdGetter ID_GETTER = NoteGroupEntity_.__ID_GETTER;


    private final static int __ID_name = NoteGroupEntity_.name.id;
    private final static int __ID_bookId = NoteGroupEntity_.bookId.id;
    private final static int __ID_objectID = NoteGroupEntity_.objectID.id;
    private final static int __ID_forUser = NoteGroupEntity_.forUser.id;
    private final static int __ID_updatedAt = NoteGroupEntity_.updatedAt.id;
    private final static int __ID_createdAt = NoteGroupEntity_.createdAt.id;


    public NoteGroupEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, NoteGroupEntity_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(NoteGroupEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public final long put(NoteGroupEntity entity) {
        String name = entity.getName();
        // Null strings and dates are sent with property id 0 so the store skips them. For example,
        // a group with no forUser sends 0 as __id7.
        int __id2 = name != null ? __ID_name : 0;
        String objectID = entity.getObjectID();
        int __id8 = objectID != null ? __ID_objectID : 0;
        String forUser = entity.getForUser();
        int __id7 = forUser != null ? __ID_forUser : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id3 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id4 = createdAt != null ? __ID_createdAt : 0;
        // Three strings fit in one call, so PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are combined.
        // Dates go as milliseconds and bookId goes in an int slot, while the remaining slots are
        // unused with id 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, name, __id8, objectID, __id7, forUser, 0, null, __id3, __id3 != 0 ? updatedAt.getTime() : 0, __id4,
                __id4 != 0 ? createdAt.getTime() : 0, __ID_bookId, entity.getBookId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        entity.setId(id);
        attachEntity(entity);
        // Runs after setId so that notes added to the list can link to this group's id.
        checkApplyToManyToDb(entity.notes, NoteEntity.class);
        return id;
    }

    private void attachEntity(NoteGroupEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
