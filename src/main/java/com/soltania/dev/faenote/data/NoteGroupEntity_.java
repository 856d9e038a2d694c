/*
 * Describes the NoteGroupEntity type to ObjectBox: its store and entity names, entity id 1, the
 * seven stored properties with their positions and property ids, how to read an entity's id, which
 * cursor factory builds cursors, and the to-many link to NoteEntity. The static Property fields
 * also serve as query handles, and the EntityInfo methods hand the same static values back to the
 * store.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "NoteGroupEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NoteGroupEntity_ implements EntityInfo<NoteGroupEntity> {

    public static final String __DB_NAME = "NoteGroupEntity";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "NoteGroupEntity";

    public static final Class<NoteGroupEntity> __ENTITY_CLASS = NoteGroupEntity.class;

    public static final CursorFactory<NoteGroupEntity> __CURSOR_FACTORY = new NoteGroupEntityCursor.Factory();

    @Internal
    static final NoteGroupEntityIdGetter __ID_GETTER = new NoteGroupEntityIdGetter();

    /**
     * Must be initialised before every Property and RelationInfo below, because Java runs static
     * initialisers in textual order and each of those passes __INSTANCE; if this line moved lower,
     * they would receive null.
     */
    public final static NoteGroupEntity_ __INSTANCE = new NoteGroupEntity_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id; the
     * trailing true marks this as the id property.
     */
    public final static Property<NoteGroupEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<NoteGroupEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    /**
     * Property ids need not follow position: bookId sits at position 2 yet has id 6, and objectID
     * (id 8) comes before forUser (id 7).
     */
    public final static Property<NoteGroupEntity> bookId = new Property<>(__INSTANCE, 2, 6, int.class, "bookId");

    public final static Property<NoteGroupEntity> objectID = new Property<>(__INSTANCE, 3, 8, String.class, "objectID");

    public final static Property<NoteGroupEntity> forUser = new Property<>(__INSTANCE, 4, 7, String.class, "forUser");

    public final static Property<NoteGroupEntity> updatedAt = new Property<>(__INSTANCE, 5, 3, Date.class, "updatedAt");

    public final static Property<NoteGroupEntity> createdAt = new Property<>(__INSTANCE, 6, 4, Date.class, "createdAt");

    @SuppressWarnings("unchecked")
    public final static Property<NoteGroupEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            bookId,
            objectID,
            forUser,
            updatedAt,
            createdAt
    };

    public final static Property<NoteGroupEntity> __ID_PROPERTY = id;

    /**
     * The group's notes are not stored on the group row; the list is resolved backwards through
     * each NoteEntity's noteGroupId, with getToMany exposing the group's notes field and getToOne
     * the note's noteGroup link.
     */
    public final static RelationInfo<NoteGroupEntity, NoteEntity> notes = new RelationInfo<>(__INSTANCE, NoteEntity_.__INSTANCE, new ToManyGetter<NoteGroupEntity>() {
        @Override
        public List<NoteEntity> getToMany(NoteGroupEntity entity) {
          return entity.notes;
        }
    }
    , NoteEntity_.noteGroupId, new ToOneGetter<NoteEntity>() {
        @Override
        public ToOne<NoteGroupEntity> getToOne(NoteEntity entity) {
          return entity.noteGroup;
        }
    }
    );

    @Override
    public Class<NoteGroupEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "NoteGroupEntity";
    }

    @Override
    public String getDbName() {
        return "NoteGroupEntity";
    }

    @Override
    public Property<NoteGroupEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NoteGroupEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns the literal 1, which must stay equal to __ENTITY_ID; getEntityName and getDbName
     * likewise repeat the string constants rather than reading them.
     */
    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public IdGetter<NoteGroupEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NoteGroupEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class NoteGroupEntityIdGetter implements IdGetter<NoteGroupEntity> {
        @Override
        public long getId(NoteGroupEntity object) {
            return object.getId();
        }
    }

}
