/*
 * Singleton that stores device records in an ObjectBox box. It lists them by connection time,
 * finds one by MAC address, and saves inserts and updates with the same put call. The Async
 * variant wraps the matching synchronous query in a Single, so the query runs only when
 * subscribed, on whatever thread the subscriber picks. Callers go through getInstance because the
 * constructor is private.
 */
package com.soltania.dev.faenote.repo.impl;

import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.DeviceEntity_;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.repo.DeviceDataSource;

import io.objectbox.Box;
import io.reactivex.Single;

import java.util.List;

public class LocalDeviceDataSource implements DeviceDataSource {
    /**
     * volatile lets other threads see a fully built instance in the double-checked getInstance
     * below.
     */
    private static volatile LocalDeviceDataSource INSTANCE = null;

    public static LocalDeviceDataSource getInstance() {
        if (INSTANCE == null){
            synchronized (LocalDeviceDataSource.class){
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null){
                    INSTANCE = new LocalDeviceDataSource();
                }
            }
        }
        return INSTANCE;
    }

    private final Box<DeviceEntity> mDeviceBox;
    private LocalDeviceDataSource() {
        mDeviceBox = ObjectBox.get().boxFor(DeviceEntity.class);
    }

    @Override
    public Single<List<DeviceEntity>> getDevicesAsync() {
        return getDevicesAsync(false);
    }

    @Override
    public Single<List<DeviceEntity>> getDevicesAsync(boolean isOrderByASC) {
        return Single.create(emitter -> emitter.onSuccess(getDevices(isOrderByASC)));
    }

    @Override
    public List<DeviceEntity> getDevices() {
        return getDevices(false);
    }

    @Override
    public List<DeviceEntity> getDevices(boolean isOrderByASC) {
        // Ascending lists the oldest connectedAt first, while the default false lists the newest
        // first: devices connected at 100 and 200 come back as 200, 100.
        if (isOrderByASC){
            return mDeviceBox.query()
                    .order(DeviceEntity_.connectedAt)
                    .build()
                    .find();
        }
        return mDeviceBox.query()
                .orderDesc(DeviceEntity_.connectedAt)
                .build()
                .find();
    }

    @Override
    public DeviceEntity getDeviceByMacAddress(String macAddress) {
        // findUnique gives null when no device has this MAC address and throws if several do.
        return mDeviceBox.query()
                .equal(DeviceEntity_.macAddress, macAddress)
                .build()
                .findUnique();
    }

    @Override
    public void updateDevice(DeviceEntity deviceEntity) {
        // put inserts when the entity id is 0 and overwrites the stored row otherwise, so
        // updateDevice and addDevice store the same way.
        mDeviceBox.put(deviceEntity);
    }

    @Override
    public void addDevice(DeviceEntity deviceEntity) {
        mDeviceBox.put(deviceEntity);
    }
}
