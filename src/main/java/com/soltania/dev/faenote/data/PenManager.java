/*
 * Keeps the last known state of one pen: identity strings, battery level, connection status, a
 * charging flag and three offline-data flags, each read and written through plain accessors. reset
 * returns every field to its starting value, and the two isLowBattery forms compare a level
 * against MIN_BATTERY.
 */
package com.soltania.dev.faenote.data;

public class PenManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_CONNECT_FAILED = 2;
    /**
     * Inclusive upper bound for a low level: 20 counts as low, 21 does not.
     */
    private static final int MIN_BATTERY = 20;

    private String model = "";
    private String mac = "";
    private String mcuVersion = "";
    private String name = "";
    private String btVersion = "";
    /**
     * -1 means no level reported yet; an unknown level is not a low one.
     */
    private int battery = -1;
    /**
     * Holds one of the STATUS_* codes; setStatus stores any int without checking it, and
     * isConnected is true only for STATUS_CONNECTED.
     */
    private int status = STATUS_DISCONNECTED;
    private boolean isCharging = false;
    private boolean hasOfflineData = false;
    private boolean isOfflineDataReminded = false;
    private boolean transferOfflineDataEnabled = false;

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    /**
     * Both bounds are inclusive, so 0 and 20 read as low, while the -1 left by the field default
     * or by reset falls below the range and reads false.
     */
    public boolean isLowBattery() {
        return battery >= 0 && battery <= MIN_BATTERY;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isHasOfflineData() {
        return hasOfflineData;
    }

    public void setHasOfflineData(boolean hasOfflineData) {
        this.hasOfflineData = hasOfflineData;
    }

    public boolean isOfflineDataReminded() {
        return isOfflineDataReminded;
    }

    public void setOfflineDataReminded(boolean offlineDataReminded) {
        isOfflineDataReminded = offlineDataReminded;
    }

    public boolean isTransferOfflineDataEnabled() {
        return transferOfflineDataEnabled;
    }

    public void setTransferOfflineDataEnabled(boolean transferOfflineDataEnabled) {
        this.transferOfflineDataEnabled = transferOfflineDataEnabled;
    }

    /**
     * Restores the same values the field initialisers give, including battery -1, so after reset
     * the instance reads exactly like a freshly built one.
     */
    public void reset() {
        this.btVersion = "";
        this.mcuVersion = "";
        this.model = "";
        this.mac = "";
        this.name = "";
        this.battery = -1;
        this.status = STATUS_DISCONNECTED;
        this.isCharging = false;
        this.hasOfflineData = false;
        this.transferOfflineDataEnabled = false;
        this.isOfflineDataReminded = false;
    }

    /**
     * Unlike the instance method, this has no lower bound: any value up to 20, including -1, gives
     * true.
     */
    public static boolean isLowBattery(int battery) {
        return battery <= MIN_BATTERY;
    }
}
