package com.midera.tqlpencomm.util;

/**
 * Stand-in for the pen SDK's byte helper (the SDK is not served).
 */
public class BLEByteUtil {

    /**
     * Two upper-case hex digits per byte, separated by spaces; "" for null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
