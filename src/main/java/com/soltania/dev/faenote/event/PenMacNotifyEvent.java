/*
 * Immutable message carrying the pen's MAC address as a string.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 笔的MAC地址
 * </p>
 */
public class PenMacNotifyEvent {
    private final String mac;

    public PenMacNotifyEvent(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
