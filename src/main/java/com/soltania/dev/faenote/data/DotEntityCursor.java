/*
 * Writes DotEntity objects into the ObjectBox store. put first saves a pending note target, then
 * spreads the dot's fields over three collect calls on the same native cursor. The first call
 * starts the record, the middle one adds more values, and the last completes it and returns the
 * ID. Mode and dot type pass through the converters held by this cursor before they are written.
 */
package com.soltania.dev.faenote.data;

import com.midera.tqlpencomm.bean.Dot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DotEntityCursor extends Cursor<DotEntity> {
    private static final DotEntity_.DotEntityIdGetter ID_GETTER = DotEntity_.__ID_GETTER;
    private static final int __ID_bookId = DotEntity_.bookId.id;
    private static final int __ID_pageId = DotEntity_.pageId.id;
    private static final int __ID_mode = DotEntity_.mode.id;
    private static final int __ID_widthIndex = DotEntity_.widthIndex.id;
    private static final int __ID_colorIndex = DotEntity_.colorIndex.id;
    private static final int __ID_dotType = DotEntity_.dotType.id;
    private static final int __ID_objectID = DotEntity_.objectID.id;
    private static final int __ID_width = DotEntity_.width.id;
    private static final int __ID_x = DotEntity_.x.id;
    private static final int __ID_y = DotEntity_.y.id;
    private static final int __ID_z = DotEntity_.z.id;
    private static final int __ID_drewAt = DotEntity_.drewAt.id;
    private static final int __ID_updatedAt = DotEntity_.updatedAt.id;
    private static final int __ID_createdAt = DotEntity_.createdAt.id;
    private static final int __ID_noteId = DotEntity_.noteId.id;

    /**
     * One converter of each kind per cursor. put calls them to turn mode and dot type into stored
     * integers.
     */
    private final DotEntity.DotModeConvert modeConverter = new DotEntity.DotModeConvert();
    private final DotEntity.DotTypeConvert dotTypeConverter = new DotEntity.DotTypeConvert();

    public DotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DotEntity_.__INSTANCE, boxStore);
    }

    public final long getId(DotEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table and returns its ID. A note target that still
     * needs saving is put first, so its ID can be stored in the relation ID field.
     */
    @SuppressWarnings("unchecked")
    public final long put(DotEntity entity) {
        ToOne<NoteEntity> note = entity.note;
        if (note != null && note.internalRequiresPutTarget()) {
            // The target cursor is closed in finally, so it is released even when putting the note
            // throws.
            Cursor targetCursor = getRelationTargetCursor(NoteEntity.class);
            try {
                note.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String objectID = entity.getObjectID();
        // A property ID of 0 marks a slot as unused, so a null objectID, date or mode is left out
        // of the record.
        int __id4 = objectID != null ? __ID_objectID : 0;
        java.util.Date drewAt = entity.getDrewAt();
        int __id12 = drewAt != null ? __ID_drewAt : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id13 = updatedAt != null ? __ID_updatedAt : 0;
        DotMode mode = entity.getMode();
        int __id4_ = mode != null ? __ID_mode : 0;

        // Starts the record with PUT_FLAG_FIRST and entity ID 0. The note's target ID goes into
        // noteId here, after any pending target has been put above.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, __id4, objectID, 0, null, 0, null, 0, null,
                __ID_noteId, entity.note.getTargetId(), __id12, __id12 != 0 ? drewAt.getTime() : 0, __id13, __id13 != 0 ? updatedAt.getTime() : 0,
                __ID_bookId, entity.getBookId(), __ID_pageId, entity.getPageId(), __id4_, __id4_ != 0 ? modeConverter.convertToDatabaseValue(mode) : 0,
                __ID_width, entity.getWidth(), 0, 0);
        java.util.Date createdAt = entity.getCreatedAt();
        int __id14 = createdAt != null ? __ID_createdAt : 0;
        // A middle call with no flags and ID 0 adds createdAt, widthIndex and the coordinates to
        // the record already begun.
        collect002033(this.cursor, 0, 0, __id14, __id14 != 0 ? createdAt.getTime() : 0, __ID_widthIndex, entity.getWidthIndex(), __ID_x, entity.getX(), __ID_y, entity.getY(), __ID_z, entity.getZ(),
                0, 0, 0, 0, 0, 0);
        Dot.DotType dotType = entity.getDotType();
        int __id8 = dotType != null ? __ID_dotType : 0;
        // Only this final call carries PUT_FLAG_COMPLETE and the real entity ID, so it must come
        // last. An ID of 0 makes the store assign a new one, which is returned.
        long __assignedId2 = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_colorIndex, entity.getColorIndex(), __id8, __id8 != 0 ? dotTypeConverter.convertToDatabaseValue(dotType) : 0, 0, 0, 0, 0);
        entity.setId(__assignedId2);
        // Links the saved dot to the store this cursor writes for.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId2;
    }

    static final class Factory implements CursorFactory<DotEntity> {
        public Cursor<DotEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DotEntityCursor(tx, cursor, boxStore);
        }
    }
}
