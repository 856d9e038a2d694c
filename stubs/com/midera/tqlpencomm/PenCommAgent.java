package com.midera.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the pen SDK's agent, which is not served: it talks to the pens that
 * {@link VirtualPen} puts in range. One scan runs at a time and one pen is connected at a time.
 * Every request returns at once; its results (scan results included) are posted to the main
 * looper, and a callback whose listener is null then is skipped.
 */
public class PenCommAgent {
    /**
     * How long FindAllDevices(listener) scans, in milliseconds.
     */
    private static final int SCAN_WINDOW_MS = 10000;
    private static final int RSSI = -50;

    private static PenCommAgent sInstance;

    private volatile TQLPenSignal mListener;
    /**
     * The running scan, or null. Each scan is a new object, so a stale timeout ends nothing.
     */
    private Scan mScan;
    private BluetoothDevice mPen;

    private PenCommAgent() {
    }

    /**
     * The one agent; the stand-in does not need the context.
     */
    public static synchronized PenCommAgent GetInstance(Context context) {
        if (sInstance == null) sInstance = new PenCommAgent();
        return sInstance;
    }

    /**
     * The agent, or null before the first GetInstance.
     */
    static synchronized PenCommAgent peek() {
        return sInstance;
    }

    /**
     * 0 when the device has Bluetooth, -1 otherwise. Holds no state, so it may be called again.
     */
    public int init() {
        return isSupportBluetooth() ? 0 : -1;
    }

    public void setTQLPenSignalListener(TQLPenSignal listener) {
        mListener = listener;
    }

    public boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isSupportBLE() {
        return isSupportBluetooth();
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans for SCAN_WINDOW_MS, then calls onScanFailed.
     */
    public void FindAllDevices(BLEScanner.OnBLEScanListener listener) {
        FindAllDevices(SCAN_WINDOW_MS, listener);
    }

    /**
     * Replaces any running scan, which ends silently, and reports each pen in range once, except
     * the connected one. After timeoutMs (never for Integer.MAX_VALUE) onScanFailed ends it. With
     * Bluetooth missing or off, onScanFailed comes at once.
     */
    public void FindAllDevices(int timeoutMs, BLEScanner.OnBLEScanListener listener) {
        if (!isBluetoothEnable()) {
            stopFindAllDevices();
            post(() -> listener.onScanFailed(new BLEException("Bluetooth is missing or off")));
            return;
        }
        Scan scan = new Scan(listener);
        synchronized (this) {
            mScan = scan;
        }
        for (BluetoothDevice pen : VirtualPen.pens()) {
            report(scan, pen);
        }
        if (timeoutMs != Integer.MAX_VALUE) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (endScan(scan)) listener.onScanFailed(new BLEException("Scan finished"));
            }, timeoutMs);
        }
    }

    /**
     * Ends the running scan; it reports nothing more, not even onScanFailed.
     */
    public synchronized void stopFindAllDevices() {
        mScan = null;
    }

    /**
     * Starts connecting and returns true, or false with Bluetooth missing or off. Later comes
     * onConnected, then onOfflineDataList(notes held), when the pen is in range and accepts;
     * otherwise onConnectFailed. The pen connected before, if any, is dropped without a callback.
     */
    public boolean connect(String mac) {
        if (mac == null || !isBluetoothEnable()) return false;
        post(() -> {
            BluetoothDevice pen = VirtualPen.accepting(mac);
            if (pen == null) {
                signal(TQLPenSignal::onConnectFailed);
                return;
            }
            synchronized (this) {
                mPen = pen;
            }
            PenStatus status = PenStatus.GetInstance();
            status.mPenName = pen.getName();
            status.mPenMac = pen.getAddress();
            signal(TQLPenSignal::onConnected);
            int notes = VirtualPen.offlineNoteCount();
            signal(l -> l.onOfflineDataList(notes));
        });
        return true;
    }

    public synchronized boolean isConnect(String mac) {
        return mPen != null && mPen.getAddress().equalsIgnoreCase(mac);
    }

    /**
     * onDisconnected follows if mac is the connected pen; otherwise nothing happens.
     */
    public void disconnect(String mac) {
        post(() -> {
            synchronized (this) {
                if (!isConnect(mac)) return;
                mPen = null;
            }
            signal(TQLPenSignal::onDisconnected);
        });
    }

    public void getPenName() {
        whenConnected(pen -> {
            PenStatus.GetInstance().mPenName = pen.getName();
            signal(l -> l.onReceivePenName(pen.getName()));
        });
    }

    public void getPenMac() {
        whenConnected(pen -> {
            PenStatus.GetInstance().mPenMac = pen.getAddress();
            signal(l -> l.onReceivePenMac(pen.getAddress()));
        });
    }

    public void getPenBTFirmVersion() {
        whenConnected(pen -> {
            String version = VirtualPen.btFirmware();
            PenStatus.GetInstance().mBtFirmware = version;
            signal(l -> l.onReceivePenBtFirmware(version));
        });
    }

    public void getPenMcuFirmVersion() {
        whenConnected(pen -> {
            String version = VirtualPen.mcuFirmware();
            PenStatus.GetInstance().mPenMcuVersion = version;
            signal(l -> l.onReceivePenMcuVersion(version));
        });
    }

    /**
     * Answers onReceivePenBattery(level, charging).
     */
    public void getPenPowerStatus() {
        whenConnected(pen -> {
            int level = VirtualPen.batteryLevel();
            boolean charging = VirtualPen.charging();
            PenStatus.GetInstance().mPenBattery = level;
            signal(l -> l.onReceivePenBattery(level, charging));
        });
    }

    /**
     * Answers onOfflineDataList with the number of notes (pages) whose strokes the pen holds.
     */
    public void getOfflineDataList() {
        whenConnected(pen -> {
            int notes = VirtualPen.offlineNoteCount();
            signal(l -> l.onOfflineDataList(notes));
        });
    }

    /**
     * Sends the held strokes: onStartOfflineDownload(true), then per dot onReceiveOfflineStrokes
     * and onReceiveOfflineProgress(percent sent), then onFinishedOfflineDownload(true). The pen
     * keeps them until RemoveOfflineData.
     */
    public void startOfflineDataTransfer() {
        whenConnected(pen -> {
            List<Dot> dots = VirtualPen.offlineDots();
            signal(l -> l.onStartOfflineDownload(true));
            for (int i = 0; i < dots.size(); i++) {
                Dot dot = dots.get(i);
                int percent = (i + 1) * 100 / dots.size();
                signal(l -> l.onReceiveOfflineStrokes(dot));
                signal(l -> l.onReceiveOfflineProgress(percent));
            }
            signal(l -> l.onFinishedOfflineDownload(true));
        });
    }

    /**
     * Clears the held strokes, then answers onPenDeleteOfflineDataResponse(true).
     */
    public void RemoveOfflineData() {
        whenConnected(pen -> {
            VirtualPen.clearOffline();
            signal(l -> l.onPenDeleteOfflineDataResponse(true));
        });
    }

    /**
     * A pen came in range: the running scan reports it.
     */
    void advertise(BluetoothDevice pen) {
        Scan scan;
        synchronized (this) {
            scan = mScan;
        }
        if (scan != null) report(scan, pen);
    }

    /**
     * A dot written on the paper goes to the connected pen's listener.
     */
    void send(Dot dot) {
        whenConnected(pen -> signal(l -> l.onReceiveDot(dot)));
    }

    /**
     * Drops the scan and the connection without callbacks; the listener stays.
     */
    synchronized void forget() {
        mScan = null;
        mPen = null;
    }

    private void report(Scan scan, BluetoothDevice pen) {
        post(() -> {
            String mac = pen.getAddress().toUpperCase();
            synchronized (this) {
                if (mScan != scan || isConnect(mac)) return;
            }
            if (VirtualPen.pen(mac) == pen && scan.seen.add(mac)) {
                scan.listener.onScanResult(pen, RSSI, new byte[0]);
            }
        });
    }

    private synchronized boolean endScan(Scan scan) {
        if (mScan != scan) return false;
        mScan = null;
        return true;
    }

    /**
     * Runs step on the main thread if a pen is connected by then.
     */
    private void whenConnected(PenStep step) {
        post(() -> {
            BluetoothDevice pen;
            synchronized (this) {
                pen = mPen;
            }
            if (pen != null) step.run(pen);
        });
    }

    private void signal(Call call) {
        TQLPenSignal listener = mListener;
        if (listener != null) call.on(listener);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private interface PenStep {
        void run(BluetoothDevice pen);
    }

    private interface Call {
        void on(TQLPenSignal listener);
    }

    private static final class Scan {
        final BLEScanner.OnBLEScanListener listener;
        final Set<String> seen = new HashSet<>();

        Scan(BLEScanner.OnBLEScanListener listener) {
            this.listener = listener;
        }
    }
}
