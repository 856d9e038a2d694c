/*
 * Immutable message holding the pen's battery percentage and charging state, fixed at
 * construction.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 笔的电量
 * </p>
 */
public class PenBatteryNotifyEvent {
    private final int percent;
    private final boolean isCharging;

    public PenBatteryNotifyEvent(int percent, boolean isCharging) {
        this.percent = percent;
        this.isCharging = isCharging;
    }

    public int getPercent() {
        return percent;
    }
}
