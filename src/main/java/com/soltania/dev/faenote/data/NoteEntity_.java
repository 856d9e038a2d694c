/*
 * Holds the database metadata for NoteEntity: its name and model id, one Property per stored field
 * for queries, the relations to note groups and dots, and the id getter and cursor factory that
 * the store and NoteEntityCursor use. Static fields initialize in textual order. That is why
 * __INSTANCE is created before the Property and RelationInfo fields that take it as their owner.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "NoteEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NoteEntity_ implements EntityInfo<NoteEntity> {

    public static final String __DB_NAME = "NoteEntity";
    /**
     * Must equal the entity id 3 given to NoteEntity in MyObjectBox. getEntityId() repeats the
     * same literal.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "NoteEntity";
    public static final Class<NoteEntity> __ENTITY_CLASS = NoteEntity.class;
    public static final CursorFactory<NoteEntity> __CURSOR_FACTORY = new NoteEntityCursor.Factory();
    /**
     * Shared with NoteEntityCursor, whose getId() delegates to it.
     */
    static final NoteEntityIdGetter __ID_GETTER = new NoteEntityIdGetter();
    /**
     * Created ahead of every Property below. If it were moved after them, they would be built with
     * a null owner.
     */
    public static final NoteEntity_ __INSTANCE = new NoteEntity_();

    /**
     * The first number is the property's position in __ALL_PROPERTIES, the second its model
     * property id. The final arguments mark this as the id property, stored under the name "id".
     */
    public static final Property<NoteEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<NoteEntity> bookId = new Property<>(__INSTANCE, 1, 2, int.class, "bookId");

    public static final Property<NoteEntity> pageId = new Property<>(__INSTANCE, 2, 3, int.class, "pageId");

    public static final Property<NoteEntity> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public static final Property<NoteEntity> thumbnailPath = new Property<>(__INSTANCE, 4, 5, String.class, "thumbnailPath");

    public static final Property<NoteEntity> dotsImagePath = new Property<>(__INSTANCE, 5, 6, String.class, "dotsImagePath");

    /**
     * Ordinal and model id differ here: bigImagePath is at position 6 in __ALL_PROPERTIES but has
     * model id 16, which matches MyObjectBox and NoteEntityCursor's __ID_bigImagePath.
     */
    public static final Property<NoteEntity> bigImagePath = new Property<>(__INSTANCE, 6, 16, String.class, "bigImagePath");

    public static final Property<NoteEntity> content = new Property<>(__INSTANCE, 7, 10, String.class, "content");

    public static final Property<NoteEntity> objectID = new Property<>(__INSTANCE, 8, 14, String.class, "objectID");

    public static final Property<NoteEntity> isGetBmobData = new Property<>(__INSTANCE, 9, 15, boolean.class, "isGetBmobData");

    public static final Property<NoteEntity> updatedAt = new Property<>(__INSTANCE, 10, 7, Date.class, "updatedAt");

    public static final Property<NoteEntity> createdAt = new Property<>(__INSTANCE, 11, 8, Date.class, "createdAt");

    /**
     * Holds the stored target id of the noteGroup to-one declared below.
     */
    public static final Property<NoteEntity> noteGroupId = new Property<>(__INSTANCE, 12, 9, long.class, "noteGroupId", true);

    /**
     * The array order must match each property's ordinal, from 0 for id through 12 for
     * noteGroupId.
     */
    @SuppressWarnings("unchecked")
    public static final Property<NoteEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            bookId,
            pageId,
            name,
            thumbnailPath,
            dotsImagePath,
            bigImagePath,
            content,
            objectID,
            isGetBmobData,
            updatedAt,
            createdAt,
            noteGroupId
    };

    public static final Property<NoteEntity> __ID_PROPERTY = id;

    /**
     * To-one link from a note to its group, stored through the noteGroupId property and reached
     * through the entity's noteGroup field.
     */
    public static final RelationInfo<NoteEntity, NoteGroupEntity> noteGroup =
            new RelationInfo<>(__INSTANCE, NoteGroupEntity_.__INSTANCE,
                    noteGroupId, new ToOneGetter<NoteEntity>() {
                @Override
                public ToOne<NoteGroupEntity> getToOne(NoteEntity entity) {
                    return entity.noteGroup;
                }
            });

    /**
     * To-many link from a note to its dots, kept in the note's dots list. Membership comes from
     * each dot's noteId property, and the second getter reaches a dot's note to-one so both sides
     * can be updated.
     */
    public static final RelationInfo<NoteEntity, DotEntity> dots =
            new RelationInfo<>(__INSTANCE, DotEntity_.__INSTANCE,
                    new ToManyGetter<NoteEntity>() {
                        @Override
                        public List<DotEntity> getToMany(NoteEntity entity) {
                            return entity.dots;
                        }
                    }, DotEntity_.noteId,
                    new ToOneGetter<DotEntity>() {
                        @Override
                        public ToOne<NoteEntity> getToOne(DotEntity entity) {
                            return entity.note;
                        }
                    });

    @Override
    public Property<NoteEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NoteEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NoteEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NoteEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "NoteEntity";
    }

    @Override
    public Class<NoteEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public String getEntityName() {
        return "NoteEntity";
    }

    /**
     * Returns the id the entity holds. NoteEntityCursor.getId() reads ids through this getter.
     */
    static final class NoteEntityIdGetter implements IdGetter<NoteEntity> {
        @Override
        public long getId(NoteEntity object) {
            return object.getId();
        }
    }
}
