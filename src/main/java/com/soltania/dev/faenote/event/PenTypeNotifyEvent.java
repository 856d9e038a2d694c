/*
 * Event carrying the pen type as a string, set at construction and changeable through its setter;
 * null is not rejected.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 触发事件
 * </p>
 */
public class PenTypeNotifyEvent {
    private String penType;

    public PenTypeNotifyEvent(String penType) {
        this.penType = penType;
    }

    public String getPenType() {
        return penType;
    }

    public void setPenType(String penType) {
        this.penType = penType;
    }
}
