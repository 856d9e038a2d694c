package com.midera.tqlpencomm.bean;

/**
 * Stand-in for the pen SDK's pen status (the SDK is not served): one process-wide record of the
 * connected pen. The agent fills a field before it calls the matching onReceivePen... callback,
 * and screens read the field rather than the callback's value.
 */
public class PenStatus {
    private static final PenStatus INSTANCE = new PenStatus();

    public String mPenName;
    public String mPenMac;
    public String mBtFirmware;
    public String mPenMcuVersion;
    public int mPenBattery;

    public static PenStatus GetInstance() {
        return INSTANCE;
    }
}
