package com.midera.tqlpencomm.bean;

/**
 * Stand-in for the pen SDK's element code (the SDK is not served), passed with
 * onReceiveElementCode; the app reads only index.
 */
public class ElementCode {
    public int index;
}
