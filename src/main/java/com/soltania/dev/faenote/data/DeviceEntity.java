/*
 * A plain data holder with getters and setters and no logic of its own. The three dates start at
 * the moment the object is built unless a setter, or the two-argument constructor for connectedAt,
 * replaces them.
 */
package com.soltania.dev.faenote.data;

import java.util.Date;

/**
 * Stored entity: a pen that has been connected, by its MAC address.
 */
public class DeviceEntity {
    private long id;
    private String macAddress;
    private String macName;
    /**
     * Each date defaults to construction time. The two-argument constructor overrides only
     * connectedAt, so updatedAt and createdAt still hold the moment of creation.
     */
    private Date connectedAt = new Date();
    private Date updatedAt = new Date();
    private Date createdAt = new Date();

    /**
     * Leaves id at 0 and both macAddress and macName null.
     */
    public DeviceEntity() {
    }

    /**
     * macName is not set here and stays null until setMacName is called.
     */
    public DeviceEntity(String macAddress, Date connectedAt) {
        this.macAddress = macAddress;
        this.connectedAt = connectedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public Date getConnectedAt() {
        return connectedAt;
    }

    public void setConnectedAt(Date connectedAt) {
        this.connectedAt = connectedAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
