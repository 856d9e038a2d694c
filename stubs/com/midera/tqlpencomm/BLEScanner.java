package com.midera.tqlpencomm;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the pen SDK's scanner (the SDK is not served); only its listener is used.
 */
public class BLEScanner {

    /**
     * Scan callbacks, called on the main thread. onScanFailed also means "the scan ended".
     */
    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException e);
    }
}
