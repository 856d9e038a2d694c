package com.soltania.dev.faenote.event;

/**
 * <p>
 * 笔的连接状态, one of PenManager.STATUS_*
 * </p>
 */
public class DeviceStatusChangedEvent {
    private final int status;

    public DeviceStatusChangedEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
