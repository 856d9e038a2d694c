/*
 * Carries one flag: true asks for automatic scanning to start, false to pause.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 开启或暂停自动扫描
 * </p>
 */
public class AutoScanNotifyEvent {
    private final boolean enable;

    public AutoScanNotifyEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
