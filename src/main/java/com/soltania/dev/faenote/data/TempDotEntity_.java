/*
 * Describes TempDotEntity to ObjectBox: its store and entity names, entity id 5, the sixteen
 * stored properties, an id getter and the cursor factory. TempDotEntityCursor reads each
 * property's id from the Property fields here when it writes a row, so a property id changed here
 * changes which stored field the cursor fills. The same fields serve as query handles, and the
 * EntityInfo methods return these static values.
 */
package com.soltania.dev.faenote.data;

import com.midera.tqlpencomm.bean.Dot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "TempDotEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TempDotEntity_ implements EntityInfo<TempDotEntity> {

    public static final String __DB_NAME = "TempDotEntity";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "TempDotEntity";

    public static final Class<TempDotEntity> __ENTITY_CLASS = TempDotEntity.class;

    public static final CursorFactory<TempDotEntity> __CURSOR_FACTORY = new TempDotEntityCursor.Factory();

    @Internal
    static final TempDotEntityIdGetter __ID_GETTER = new TempDotEntityIdGetter();

    /**
     * Created before the properties because each Property constructor receives it and static
     * fields initialise in textual order.
     */
    public final static TempDotEntity_ __INSTANCE = new TempDotEntity_();

    public final static Property<TempDotEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * counter is second in position order but has property id 16, the highest; positions follow
     * the array below, ids do not.
     */
    public final static Property<TempDotEntity> counter = new Property<>(__INSTANCE, 1, 16, int.class, "counter");

    public final static Property<TempDotEntity> sectionID = new Property<>(__INSTANCE, 2, 2, int.class, "sectionID");

    public final static Property<TempDotEntity> ownerID = new Property<>(__INSTANCE, 3, 3, int.class, "ownerID");

    public final static Property<TempDotEntity> bookID = new Property<>(__INSTANCE, 4, 4, int.class, "bookID");

    public final static Property<TempDotEntity> pageID = new Property<>(__INSTANCE, 5, 5, int.class, "pageID");

    /**
     * time is a long, unlike the int coordinates and pen values around it, so the cursor packs it
     * into a long slot beside the two dates.
     */
    public final static Property<TempDotEntity> time = new Property<>(__INSTANCE, 6, 6, long.class, "time");

    public final static Property<TempDotEntity> x = new Property<>(__INSTANCE, 7, 7, int.class, "x");

    public final static Property<TempDotEntity> y = new Property<>(__INSTANCE, 8, 8, int.class, "y");

    public final static Property<TempDotEntity> fx = new Property<>(__INSTANCE, 9, 9, int.class, "fx");

    public final static Property<TempDotEntity> fy = new Property<>(__INSTANCE, 10, 10, int.class, "fy");

    public final static Property<TempDotEntity> force = new Property<>(__INSTANCE, 11, 11, int.class, "force");

    public final static Property<TempDotEntity> angle = new Property<>(__INSTANCE, 12, 12, int.class, "angle");

    /**
     * Declared as int because the stored value is the int that DotTypeConvert produces; the last
     * two arguments name the converter and the Dot.DotType type that reads and queries map back
     * to.
     */
    public final static Property<TempDotEntity> type = new Property<>(__INSTANCE, 13, 13, int.class, "type", false, "type", TempDotEntity.DotTypeConvert.class, Dot.DotType.class);

    public final static Property<TempDotEntity> updatedAt = new Property<>(__INSTANCE, 14, 14, Date.class, "updatedAt");

    public final static Property<TempDotEntity> createdAt = new Property<>(__INSTANCE, 15, 15, Date.class, "createdAt");

    /**
     * Order must match the first number in each Property, so position 13 is type, position 15 is
     * createdAt, and so on.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TempDotEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            counter,
            sectionID,
            ownerID,
            bookID,
            pageID,
            time,
            x,
            y,
            fx,
            fy,
            force,
            angle,
            type,
            updatedAt,
            createdAt
    };

    public final static Property<TempDotEntity> __ID_PROPERTY = id;

    @Override
    public Class<TempDotEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "TempDotEntity";
    }

    @Override
    public String getDbName() {
        return "TempDotEntity";
    }

    @Override
    public Property<TempDotEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TempDotEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * The literal 5 must stay equal to __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public IdGetter<TempDotEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TempDotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id by calling getId on the entity; TempDotEntityCursor.getId goes through this
     * instance.
     */
    @Internal
    static final class TempDotEntityIdGetter implements IdGetter<TempDotEntity> {
        @Override
        public long getId(TempDotEntity object) {
            return object.getId();
        }
    }

}
