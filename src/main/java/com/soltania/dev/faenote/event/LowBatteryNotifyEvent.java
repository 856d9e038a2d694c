package com.soltania.dev.faenote.event;

/**
 * <p>
 * 触发事件 触发低电量
 * </p>
 */
public class LowBatteryNotifyEvent {
    /**
     * Carries no data. The event type alone is the signal.
     */
    public LowBatteryNotifyEvent() {

    }
}
