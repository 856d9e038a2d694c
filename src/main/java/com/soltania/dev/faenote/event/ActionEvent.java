package com.soltania.dev.faenote.event;

/**
 * <p>
 * 服务动作: 0 show notification, 1 hide, 2 hide and disconnect, 3 disconnect
 * </p>
 */
public class ActionEvent {
    private final int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
