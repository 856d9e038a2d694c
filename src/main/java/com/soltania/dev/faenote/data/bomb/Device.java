/*
 * Cloud row in the Bmob backend for a paired pen device, holding its name, MAC address and owning
 * user; setForUser returns this so that calls can be chained.
 */
package com.soltania.dev.faenote.data.bomb;

import cn.bmob.v3.BmobObject;

public class Device extends BmobObject {


    private String NAME;
    private String MAC;
    private User forUser;

    public User getForUser() {
        return forUser;
    }

    public Device setForUser(User forUser) {
        this.forUser = forUser;
        return this;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
