package com.midera.tqlpencomm;

/**
 * Stand-in for the pen SDK's Bluetooth error (the SDK is not served). The stand-in agent passes
 * one to onScanFailed when a scan ends or cannot run; the message says which.
 */
public class BLEException extends Exception {

    public BLEException(String message) {
        super(message);
    }
}
