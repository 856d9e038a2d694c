package com.soltania.dev.faenote.event;

/**
 * <p>
 * 蓝牙服务连接状态 (the pen service is bound or not)
 * </p>
 */
public class ServiceStatusChangedEvent {
    private final boolean available;

    public ServiceStatusChangedEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
