package com.midera.tqlpencomm;

import android.bluetooth.BluetoothDevice;

import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.PenStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the pen SDK stand-in (the SDK is not served): the way for a run to act as the pen. It
 * puts pens in range for {@link PenCommAgent} to find and connect, and writes dots with the
 * connected one. Battery, firmware and offline strokes belong to whichever pen is connected.
 * Callable from any thread; what reaches the app is posted to the main looper.
 */
public final class VirtualPen {
    private static final Map<String, BluetoothDevice> sPens = new LinkedHashMap<>();
    private static final Set<String> sRefusing = new HashSet<>();
    private static final List<Dot> sOffline = new ArrayList<>();
    private static final int FULL_BATTERY = 100;
    private static final String FIRMWARE = "1.0.0";
    private static int sBattery = FULL_BATTERY;
    private static boolean sCharging;
    private static String sBtFirmware = FIRMWARE;
    private static String sMcuFirmware = FIRMWARE;

    private VirtualPen() {
    }

    /**
     * Puts a pen in range that accepts connections. It reports device.getName() and
     * device.getAddress() as its name and MAC; a running scan finds it.
     */
    public static void addPen(BluetoothDevice device) {
        addPen(device, true);
    }

    /**
     * Puts a pen in range; when acceptsConnection is false, connecting to it fails.
     */
    public static void addPen(BluetoothDevice device, boolean acceptsConnection) {
        String mac = device.getAddress().toUpperCase();
        synchronized (VirtualPen.class) {
            sPens.put(mac, device);
            if (acceptsConnection) {
                sRefusing.remove(mac);
            } else {
                sRefusing.add(mac);
            }
        }
        PenCommAgent agent = PenCommAgent.peek();
        if (agent != null) agent.advertise(device);
    }

    /**
     * No pens, no connection, no scan, no offline strokes, battery 100 % not charging, firmware
     * "1.0.0", PenStatus emptied. The agent's listener is kept.
     */
    public static void reset() {
        synchronized (VirtualPen.class) {
            sPens.clear();
            sRefusing.clear();
            sOffline.clear();
            sBattery = FULL_BATTERY;
            sCharging = false;
            sBtFirmware = FIRMWARE;
            sMcuFirmware = FIRMWARE;
        }
        PenCommAgent agent = PenCommAgent.peek();
        if (agent != null) agent.forget();
        PenStatus status = PenStatus.GetInstance();
        status.mPenName = null;
        status.mPenMac = null;
        status.mBtFirmware = null;
        status.mPenMcuVersion = null;
        status.mPenBattery = 0;
    }

    /**
     * Sets the battery; a connected pen reports it at once through onReceivePenBattery.
     */
    public static void setBattery(int level, boolean charging) {
        synchronized (VirtualPen.class) {
            sBattery = level;
            sCharging = charging;
        }
        PenCommAgent agent = PenCommAgent.peek();
        if (agent != null) agent.getPenPowerStatus();
    }

    public static synchronized void setFirmware(String bt, String mcu) {
        sBtFirmware = bt;
        sMcuFirmware = mcu;
    }

    /**
     * The connected pen sends the dot through onReceiveDot; with no pen connected it is lost.
     */
    public static void write(Dot dot) {
        PenCommAgent agent = PenCommAgent.peek();
        if (agent != null) agent.send(dot);
    }

    /**
     * Adds strokes the pen holds offline, sent by the next offline transfer.
     */
    public static synchronized void holdOffline(List<Dot> dots) {
        sOffline.addAll(dots);
    }

    static synchronized List<BluetoothDevice> pens() {
        return new ArrayList<>(sPens.values());
    }

    /**
     * The pen in range with this MAC, or null.
     */
    static synchronized BluetoothDevice pen(String mac) {
        return sPens.get(mac.toUpperCase());
    }

    /**
     * The pen in range with this MAC if it accepts connections, or null.
     */
    static synchronized BluetoothDevice accepting(String mac) {
        return sRefusing.contains(mac.toUpperCase()) ? null : pen(mac);
    }

    static synchronized int batteryLevel() {
        return sBattery;
    }

    static synchronized boolean charging() {
        return sCharging;
    }

    static synchronized String btFirmware() {
        return sBtFirmware;
    }

    static synchronized String mcuFirmware() {
        return sMcuFirmware;
    }

    static synchronized List<Dot> offlineDots() {
        return new ArrayList<>(sOffline);
    }

    /**
     * Notes held offline: the distinct pages (book and page) among the held strokes.
     */
    static synchronized int offlineNoteCount() {
        Set<String> pages = new HashSet<>();
        for (Dot dot : sOffline) {
            pages.add(dot.BookID + "/" + dot.PageID);
        }
        return pages.size();
    }

    static synchronized void clearOffline() {
        sOffline.clear();
    }
}
