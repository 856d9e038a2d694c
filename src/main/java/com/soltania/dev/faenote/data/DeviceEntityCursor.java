/*
 * Writes DeviceEntity objects into the ObjectBox store through a native cursor. The static fields
 * read each property's ID from DeviceEntity_ once. put hands all of an entity's values to the
 * store in a single collect call. The nested Factory lets DeviceEntity_ create this cursor for a
 * transaction.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DeviceEntityCursor extends Cursor<DeviceEntity> {
    private static final DeviceEntity_.DeviceEntityIdGetter ID_GETTER = DeviceEntity_.__ID_GETTER;
    private static final int __ID_macAddress = DeviceEntity_.macAddress.id;
    private static final int __ID_macName = DeviceEntity_.macName.id;
    private static final int __ID_connectedAt = DeviceEntity_.connectedAt.id;
    private static final int __ID_updatedAt = DeviceEntity_.updatedAt.id;
    private static final int __ID_createdAt = DeviceEntity_.createdAt.id;

    public DeviceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceEntity_.__INSTANCE, boxStore);
    }

    public final long getId(DeviceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table and returns its ID.
     */
    @SuppressWarnings("unchecked")
    public final long put(DeviceEntity entity) {
        String macAddress = entity.getMacAddress();
        // A property ID of 0 marks its slot as unused, so a null value is left out of the write
        // instead of being stored. The same pattern covers each nullable field below.
        int __id2 = macAddress != null ? __ID_macAddress : 0;
        String macName = entity.getMacName();
        int __id3 = macName != null ? __ID_macName : 0;
        java.util.Date connectedAt = entity.getConnectedAt();
        int __id4 = connectedAt != null ? __ID_connectedAt : 0;
        java.util.Date updatedAt = entity.getUpdatedAt();
        int __id5 = updatedAt != null ? __ID_updatedAt : 0;
        java.util.Date createdAt = entity.getCreatedAt();
        int __id6 = createdAt != null ? __ID_createdAt : 0;

        // One call carries the whole entity, so it is flagged as both first and complete. Dates
        // are passed as epoch milliseconds, and an entity ID of 0 asks the store to assign a new
        // one.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, macAddress, __id3, macName, 0, null, 0, null,
                __id4, __id4 != 0 ? connectedAt.getTime() : 0, __id5, __id5 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? createdAt.getTime() : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the assigned ID back means a later put of the same object updates its record
        // instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DeviceEntity> {
        public Cursor<DeviceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceEntityCursor(tx, cursor, boxStore);
        }
    }
}
