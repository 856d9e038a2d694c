/*
 * Carries an MCU firmware version string to subscribers; the parameter screen writes it into its
 * fourth row, at index 3.
 */
package com.soltania.dev.faenote.event;

public class PenMcuFwVersionNotifyEvent {
    public PenMcuFwVersionNotifyEvent(String version) {
        this.mcuFwVersion = version;
    }

    public String getMcuFwVersion() {
        return mcuFwVersion;
    }

    public void setMcuFwVersion(String mcuFwVersion) {
        this.mcuFwVersion = mcuFwVersion;
    }

    private String mcuFwVersion;
}
