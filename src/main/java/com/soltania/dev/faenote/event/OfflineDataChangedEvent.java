/*
 * Event carrying whether offline data exists. The flag is mutable, so one instance can be posted
 * again with a new value.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 触发离线数据
 * </p>
 */
public class OfflineDataChangedEvent {
    private boolean hasOfflineData;

    public OfflineDataChangedEvent(boolean hasOfflineData) {
        this.hasOfflineData = hasOfflineData;
    }

    public boolean isHasOfflineData() {
        return hasOfflineData;
    }

    public void setHasOfflineData(boolean hasOfflineData) {
        this.hasOfflineData = hasOfflineData;
    }
}
