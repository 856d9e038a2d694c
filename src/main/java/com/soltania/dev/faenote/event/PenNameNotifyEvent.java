/*
 * Immutable message carrying the name reported for the pen.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 笔的名称
 * </p>
 */
public class PenNameNotifyEvent {
    private final String name;

    public PenNameNotifyEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
