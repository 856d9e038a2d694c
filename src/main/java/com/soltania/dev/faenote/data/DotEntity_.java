/*
 * Describes the DotEntity table to ObjectBox: one Property per stored field, the table's name and
 * entity ID, the ID getter, the cursor factory and the note relation. DotEntityCursor reads
 * property IDs from here. The ToOne field in DotEntity is built from the note RelationInfo, which
 * ties the relation to the noteId property.
 */
package com.soltania.dev.faenote.data;

import com.midera.tqlpencomm.bean.Dot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "DotEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DotEntity_ implements EntityInfo<DotEntity> {

    public final static DotEntity_ __INSTANCE = new DotEntity_();

    /** For {@link io.objectbox.Box#query() QueryBuilder} */
    public static final Property<DotEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public static final Property<DotEntity> bookId = new Property<>(__INSTANCE, 1, 2, int.class, "bookId");
    public static final Property<DotEntity> pageId = new Property<>(__INSTANCE, 2, 3, int.class, "pageId");
    /**
     * Stored as an int. The listed converter maps between the DotMode field and that int, and
     * dotType below works the same way.
     */
    public static final Property<DotEntity> mode = new Property<>(__INSTANCE, 3, 4, int.class, "mode", false,
            "mode", DotEntity.DotModeConvert.class, DotMode.class);
    public static final Property<DotEntity> widthIndex = new Property<>(__INSTANCE, 4, 5, int.class, "widthIndex");
    public static final Property<DotEntity> colorIndex = new Property<>(__INSTANCE, 5, 6, int.class, "colorIndex");
    public static final Property<DotEntity> dotType = new Property<>(__INSTANCE, 6, 7, int.class, "dotType", false,
            "dotType", DotEntity.DotTypeConvert.class, Dot.DotType.class);
    /**
     * Position and property ID differ here. objectID sits at position 7 but has ID 15, width is at
     * 8 with ID 16, and the coordinates follow at positions 9 to 11 with IDs 8 to 10.
     */
    public static final Property<DotEntity> objectID = new Property<>(__INSTANCE, 7, 15, String.class, "objectID");
    public static final Property<DotEntity> width = new Property<>(__INSTANCE, 8, 16, float.class, "width");
    public static final Property<DotEntity> x = new Property<>(__INSTANCE, 9, 8, float.class, "x");
    public static final Property<DotEntity> y = new Property<>(__INSTANCE, 10, 9, float.class, "y");
    public static final Property<DotEntity> z = new Property<>(__INSTANCE, 11, 10, float.class, "z");
    public static final Property<DotEntity> drewAt = new Property<>(__INSTANCE, 12, 11, java.util.Date.class, "drewAt");
    public static final Property<DotEntity> updatedAt = new Property<>(__INSTANCE, 13, 12, java.util.Date.class, "updatedAt");
    public static final Property<DotEntity> createdAt = new Property<>(__INSTANCE, 14, 13, java.util.Date.class, "createdAt");
    /**
     * Holds the ID of the linked NoteEntity. The note relation at the end of this class points at
     * it.
     */
    public static final Property<DotEntity> noteId = new Property<>(__INSTANCE, 15, 14, long.class, "noteId", true);
    /**
     * Listed in order of each property's position argument, 0 to 15.
     */
    public static final Property<DotEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            bookId,
            pageId,
            mode,
            widthIndex,
            colorIndex,
            dotType,
            objectID,
            width,
            x,
            y,
            z,
            drewAt,
            updatedAt,
            createdAt,
            noteId
    };
    public static final Property<DotEntity> __ID_PROPERTY = id;

    public static final String __DB_NAME = "DotEntity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "DotEntity";
    public static final Class<DotEntity> __ENTITY_CLASS = DotEntity.class;

    /**
     * Lets the store build a DotEntityCursor for a transaction.
     */
    public static final CursorFactory<DotEntity> __CURSOR_FACTORY = new DotEntityCursor.Factory();
    static final DotEntityIdGetter __ID_GETTER = new DotEntityIdGetter();

    @SuppressWarnings("unused")
    static final class DotEntityIdGetter implements IdGetter<DotEntity> {
        public long getId(DotEntity object) {
            // Reads the ID through the entity getter. DotEntityCursor.getId delegates here.
            return object.getId();
        }
    }

    @Override
    public Class<DotEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<DotEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DotEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DotEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** Links DotEntity to NoteEntity. */
    public static final RelationInfo<DotEntity, NoteEntity> note = new RelationInfo<>(DotEntity_.__INSTANCE,
            NoteEntity_.__INSTANCE,
            noteId,
            new ToOneGetter<DotEntity>() {
                // Gives ObjectBox the ToOne held by a given dot, so the relation can be reached
                // from any DotEntity object.
                @Override
                public ToOne<NoteEntity> getToOne(DotEntity entity) {
                    return entity.note;
                }
            });
}
