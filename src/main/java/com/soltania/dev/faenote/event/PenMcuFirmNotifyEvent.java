/*
 * Event carrying the penMcuFirm string, set in the constructor and replaceable later; null is not
 * rejected.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 触发
 * </p>
 */
public class PenMcuFirmNotifyEvent {
    private String penMcuFirm;

    public String getPenMcuFirm() {
        return penMcuFirm;
    }

    public void setPenMcuFirm(String penMcuFirm) {
        this.penMcuFirm = penMcuFirm;
    }

    public PenMcuFirmNotifyEvent(String penMcuFirm) {
        this.penMcuFirm = penMcuFirm;
    }
}
