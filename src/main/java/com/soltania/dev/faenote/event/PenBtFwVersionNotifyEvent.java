/*
 * Carries a Bluetooth firmware version string to subscribers; the parameter screen shows it in its
 * third row.
 */
package com.soltania.dev.faenote.event;

public class PenBtFwVersionNotifyEvent {
    public PenBtFwVersionNotifyEvent(String version) {
        this.btFwVersion = version;
    }

    public String getBtFwVersion() {
        return btFwVersion;
    }

    public void setBtFwVersion(String btFwVersion) {
        this.btFwVersion = btFwVersion;
    }

    private String btFwVersion;
}
