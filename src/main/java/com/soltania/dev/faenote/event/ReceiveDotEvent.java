/*
 * Wraps one real-time Dot from the pen library in an immutable message.
 */
package com.soltania.dev.faenote.event;

import com.midera.tqlpencomm.bean.Dot;

/**
 * <p>
 * 收到笔的实时点
 * </p>
 */
public class ReceiveDotEvent {
    private final Dot dot;

    public ReceiveDotEvent(Dot dot) {
        this.dot = dot;
    }

    public Dot getDot() {
        return dot;
    }
}
