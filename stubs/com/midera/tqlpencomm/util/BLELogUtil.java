package com.midera.tqlpencomm.util;

/**
 * Stand-in for the pen SDK's log settings (the SDK is not served).
 */
public class BLELogUtil {
    /**
     * Folder for the SDK's log, ending with a separator; the app sets it.
     */
    public static String LOG_FILEPATH = "";
}
