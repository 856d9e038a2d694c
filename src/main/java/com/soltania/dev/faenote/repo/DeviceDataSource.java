/*
 * Contract for DeviceEntity storage: list devices, optionally ordered ascending, either directly
 * or as an RxJava Single; find one by MAC address; add and update.
 */
package com.soltania.dev.faenote.repo;

import com.soltania.dev.faenote.data.DeviceEntity;

import io.reactivex.Single;

import java.util.List;

public interface DeviceDataSource {
    Single<List<DeviceEntity>> getDevicesAsync();

    Single<List<DeviceEntity>> getDevicesAsync(boolean isOrderByASC);

    List<DeviceEntity> getDevices();

    List<DeviceEntity> getDevices(boolean isOrderByASC);

    DeviceEntity getDeviceByMacAddress(String mac);

    void updateDevice(DeviceEntity device);

    void addDevice(DeviceEntity device);
}
