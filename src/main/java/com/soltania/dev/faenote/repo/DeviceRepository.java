/*
 * Process-wide DeviceDataSource that forwards every call unchanged to the source it was first
 * built with. Callers get it through getInstance, which creates it once under a class lock. It
 * adds no caching, ordering or threading of its own, so blocking and async behaviour come entirely
 * from the wrapped source.
 */
package com.soltania.dev.faenote.repo;

import com.soltania.dev.faenote.data.DeviceEntity;

import io.reactivex.Single;

import java.util.List;

public class DeviceRepository implements DeviceDataSource {
    /**
     * Volatile so a thread that reads a non-null value outside the lock sees a fully constructed
     * repository.
     */
    private static volatile DeviceRepository INSTANCE = null;

    private final DeviceDataSource mDataSource;

    private DeviceRepository(DeviceDataSource deviceDataSource) {
        mDataSource = deviceDataSource;
    }

    /**
     * Only the first call's source is used; later calls return the same instance and ignore their
     * argument, even if it differs or is null.
     */
    public static DeviceRepository getInstance(DeviceDataSource deviceDataSource) {
        if (INSTANCE == null) {
            synchronized (DeviceRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceRepository(deviceDataSource);
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Single<List<DeviceEntity>> getDevicesAsync() {
        return mDataSource.getDevicesAsync();
    }

    @Override
    public Single<List<DeviceEntity>> getDevicesAsync(boolean isOrderByASC) {
        return mDataSource.getDevicesAsync(isOrderByASC);
    }

    @Override
    public List<DeviceEntity> getDevices() {
        return mDataSource.getDevices();
    }

    @Override
    public List<DeviceEntity> getDevices(boolean isOrderByASC) {
        return mDataSource.getDevices(isOrderByASC);
    }

    @Override
    public DeviceEntity getDeviceByMacAddress(String mac) {
        return mDataSource.getDeviceByMacAddress(mac);
    }

    @Override
    public void updateDevice(DeviceEntity device) {
        mDataSource.updateDevice(device);
    }

    @Override
    public void addDevice(DeviceEntity device) {
        mDataSource.addDevice(device);
    }
}
