/*
 * Writes NoteEntity objects into the database within one transaction. put() first stores a new or
 * changed note group target, then hands the note's fields to the store in two native calls. It
 * writes the returned id back into the entity, attaches the store, and finally applies pending
 * changes to the note's dots list. The property ids it passes come from NoteEntity_ and are cached
 * in static fields.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor class for entity "NoteEntity".
 */
public final class NoteEntityCursor extends Cursor<NoteEntity> {

    /**
     * Referenced by NoteEntity_.__CURSOR_FACTORY. The store uses it to open a cursor bound to a
     * transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<NoteEntity> {
        @Override
        public Cursor<NoteEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new NoteEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final NoteEntity_.NoteEntityIdGetter ID_GETTER = NoteEntity_.__ID_GETTER;


    /**
     * Cached model property ids, for example __ID_name is 4 and __ID_bigImagePath is 16. These are
     * the ids passed to the collect calls.
     */
    private final static int __ID_bookId = NoteEntity_.bookId.id;
    private final static int __ID_pageId = NoteEntity_.pageId.id;
    private final static int __ID_name = NoteEntity_.name.id;
    private final static int __ID_thumbnailPath = NoteEntity_.thumbnailPath.id;
    private final static int __ID_dotsImagePath = NoteEntity_.dotsImagePath.id;
    private final static int __ID_bigImagePath = NoteEntity_.bigImagePath.id;
    private final static int __ID_content = NoteEntity_.content.id;
    private final static int __ID_objectID = NoteEntity_.objectID.id;
    private final static int __ID_isGetBmobData = NoteEntity_.isGetBmobData.id;
    private final static int __ID_updatedAt = NoteEntity_.updatedAt.id;
    private final static int __ID_createdAt = NoteEntity_.createdAt.id;
    private final static int __ID_noteGroupId = NoteEntity_.noteGroupId.id;


    public NoteEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, NoteEntity_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(NoteEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public final long put(NoteEntity entity) {
        ToOne<NoteGroupEntity> noteGroup = entity.noteGroup;
        // The group target is stored first, through a NoteGroupEntity cursor in the same
        // transaction, so that getTargetId() below returns its id. The finally block closes that
        // cursor even if the put throws.
        if (noteGroup != null && noteGroup.internalRequiresPutTarget()) {
            Cursor<NoteGroupEntity> targetCursor = getRelationTargetCursor(NoteGroupEntity.class);
            try {
                noteGroup.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String name = entity.getName();
        // A null field is passed with property id 0 so its slot is skipped. For example, name
        // "Lecture" sends id 4, while a null name sends 0.
        int __id4 = name != null ? __ID_name : 0;
        String thumbnailPath = entity.getThumbnailPath();
        int __id5 = thumbnailPath != null ? __ID_thumbnailPath : 0;
        String dotsImagePath = entity.getDotsImagePath();
        int __id6 = dotsImagePath != null ? __ID_dotsImagePath : 0;
        String bigImagePath = entity.getBigImagePath();
        int __id16 = bigImagePath != null ? __ID_bigImagePath : 0;

        // Six strings exceed the four string slots of one call. The first four go in a call
        // flagged PUT_FLAG_FIRST, and the rest follow in the call that completes the put.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, name, __id5, thumbnailPath, __id6, dotsImagePath, __id16, bigImagePath);

        String content = entity.getContent();
        int __id10 = content != null ? __ID_content : 0;
        String objectID = entity.getObjectID();
        int __id14 = objectID != null ? __ID_objectID : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id7 = updatedAt != null ? __ID_updatedAt : 0;
        Date createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        // Dates travel as epoch milliseconds from getTime() and the boolean as 1 or 0, while
        // unused slots get id 0. The returned id is the stored one, which for an entity with id 0
        // is newly assigned.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id10, content, __id14, objectID, 0, null, 0, null,
                __ID_noteGroupId, entity.noteGroup.getTargetId(),
                __id7, __id7 != 0 ? updatedAt.getTime() : 0,
                __id8, __id8 != 0 ? createdAt.getTime() : 0,
                __ID_bookId, entity.getBookId(), __ID_pageId, entity.getPageId(),
                __ID_isGetBmobData, entity.isGetBmobData() ? 1 : 0,
                0, 0.0f, 0, 0);
        // The id is written back before checkApplyToManyToDb, so dots linked through noteId can
        // refer to this note.
        entity.setId(id);
        attachEntity(entity);
        checkApplyToManyToDb(entity.dots, DotEntity.class);
        return id;
    }

    private void attachEntity(NoteEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
