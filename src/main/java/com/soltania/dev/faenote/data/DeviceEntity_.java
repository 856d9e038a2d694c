/*
 * Describes the DeviceEntity table to ObjectBox: one Property per stored field, the table's name
 * and entity ID, how to read an object's ID and how to create its cursor. DeviceEntityCursor reads
 * the property IDs and the ID getter from here. The single __INSTANCE ties each Property back to
 * this description.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DeviceEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DeviceEntity_ implements EntityInfo<DeviceEntity> {

    public final static DeviceEntity_ __INSTANCE = new DeviceEntity_();

    /** For {@link io.objectbox.Box#query() QueryBuilder} */
    public static final Property<DeviceEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    /**
     * The second argument is the field's position in __ALL_PROPERTIES and the third is its
     * property ID. The two need not match: macName has position 2 and ID 6. The cursor writes by
     * ID.
     */
    public static final Property<DeviceEntity> macAddress = new Property<>(__INSTANCE, 1, 2, String.class, "macAddress");
    public static final Property<DeviceEntity> macName = new Property<>(__INSTANCE, 2, 6, String.class, "macName");
    public static final Property<DeviceEntity> connectedAt = new Property<>(__INSTANCE, 3, 3, java.util.Date.class, "connectedAt");
    public static final Property<DeviceEntity> updatedAt = new Property<>(__INSTANCE, 4, 4, java.util.Date.class, "updatedAt");
    public static final Property<DeviceEntity> createdAt = new Property<>(__INSTANCE, 5, 5, java.util.Date.class, "createdAt");
    /**
     * Order follows each property's position argument, from 0 for id to 5 for createdAt.
     */
    public static final Property<DeviceEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            macAddress,
            macName,
            connectedAt,
            updatedAt,
            createdAt
    };
    public static final Property<DeviceEntity> __ID_PROPERTY = id;

    public static final String __DB_NAME = "DeviceEntity";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "DeviceEntity";
    public static final Class<DeviceEntity> __ENTITY_CLASS = DeviceEntity.class;

    /**
     * Returned by getCursorFactory, so the store can build a DeviceEntityCursor for a transaction.
     */
    public static final CursorFactory<DeviceEntity> __CURSOR_FACTORY = new DeviceEntityCursor.Factory();
    static final DeviceEntityIdGetter __ID_GETTER = new DeviceEntityIdGetter();

    @SuppressWarnings("unused")
    static final class DeviceEntityIdGetter implements IdGetter<DeviceEntity> {
        /**
         * DeviceEntityCursor.getId delegates here.
         */
        public long getId(DeviceEntity object) {
            return object.getId();
        }
    }

    @Override
    public Class<DeviceEntity> getEntityClass() {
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
    public Property<DeviceEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
