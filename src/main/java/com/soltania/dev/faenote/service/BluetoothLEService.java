/*
 * Runs the pen link as an Android service. It sets up the TQL pen SDK agent, scans for the pen
 * whose MAC is the first one saved in the device store, and connects to it. Each SDK callback then
 * becomes PenManager state, EventBus events, repository writes and calls on one optional
 * OnDataReceiveListener. Clients bind through LocalBinder to reach the instance, and unbinding
 * disconnects the pen and asks the service to stop. Scanning is driven by one runnable on mHandler
 * and guarded by the mScanning flag. Disconnects and failed connects queue a new run after 1500 ms
 * when auto scan is on, and a failed scan always queues one.
 */
package com.soltania.dev.faenote.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.event.ActionEvent;
import com.soltania.dev.faenote.event.AutoScanNotifyEvent;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.LowBatteryNotifyEvent;
import com.soltania.dev.faenote.event.OfflineDataChangedEvent;
import com.soltania.dev.faenote.event.PenBatteryNotifyEvent;
import com.soltania.dev.faenote.event.PenMacNotifyEvent;
import com.soltania.dev.faenote.event.PenMcuFirmNotifyEvent;
import com.soltania.dev.faenote.event.PenTypeNotifyEvent;
import com.soltania.dev.faenote.event.ReceiveDotEvent;
import com.soltania.dev.faenote.interfaces.OnDataReceiveListener;
import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.repo.impl.LocalDeviceDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.util.Logger;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPenCommAgent is set in initBle, which onCreate calls before any scan starts, so the pen
 * callbacks and the scan runnable only work after onCreate.
 */
public class BluetoothLEService extends Service {
    private final String TAG = BluetoothLEService.class.getSimpleName();

    /**
     * These are message codes for mHandler: the connect and disconnect callbacks send them, and
     * MessageHandler turns them into toasts.
     */
    private static final int MSG_CONNECT_SUCCESS = 100;
    private static final int MSG_DISCONNECT = 101;

    private static final boolean FOREGROUND_ENABLE = false;//前台运行服务开关

    /**
     * The handler is created in onCreate, which runs on the main thread, so the scan runnable and
     * the toasts run on the main looper.
     */
    private MessageHandler mHandler;

    /**
     * Holds a single optional listener; setOnDataReceiveListener replaces any earlier one, and
     * every forwarding callback checks it for null first.
     */
    private OnDataReceiveListener mDataReceiveListener;

    /**
     * Set to true on each connect and cleared by gotLowBatteryNotification; while it is true,
     * every low battery report that passes the three second throttle posts a sticky
     * LowBatteryNotifyEvent.
     */
    private boolean mIsNotifyLowBattery = true;

    /**
     * Holds the MAC as the pen reported it in onReceivePenMac, not upper-cased; connect compares
     * against it and close disconnects it.
     */
    private String mBluetoothDeviceAddress;

    /**
     * Records when the last battery report got past the throttle; it starts at zero, so the first
     * report after start always passes.
     */
    private long mLastReceiveBatteryTime;
    /**
     * Only mScanRunnable sets this to true, when it starts a scan, and only stopScanPen sets it
     * back to false, so the runnable does not start a second scan over a running one.
     */
    private boolean mScanning = false; //正在扫描
    /**
     * Only AutoScanNotifyEvent changes this; the disconnect and connect-failed callbacks read it
     * to decide whether to queue a rescan.
     */
    private boolean mAutoScanEnabled = true;

    /**
     * Delay in milliseconds before a queued scan run.
     */
    private static final int AUTO_SCAN_INTERVAL = 1500;

    /**
     * Set in onCreate; the scan code fetches the same repository again through getInstance.
     */
    private DeviceRepository deviceRepository;
    /**
     * Same-process binder: getService hands out this instance, so a bound client can call connect,
     * close or setOnDataReceiveListener directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLEService getService(){
            return BluetoothLEService.this;
        }
    }


    /**
     * Taken from PenCommAgent.GetInstance in initBle; it stays null until then.
     */
    private PenCommAgent mPenCommAgent;
    private IBinder mBinder = new LocalBinder();
    /**
     * Receives all pen events from the SDK once initBle registers it; onDestroy removes it by
     * passing null.
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {


        /**
         *  当笔设备连接成功后的回调接口：
         */
        @Override
        public void onConnected() {
            Logger.i(TAG, "Connected to GATT server.");
            // Queries the pen name and Bluetooth firmware version as soon as the link comes up.
            mPenCommAgent.getPenName();
            mPenCommAgent.getPenBTFirmVersion();
            // A new connection re-arms the low battery notice, even if it was turned off during an
            // earlier connection.
            mIsNotifyLowBattery = true;

            // PenManager is updated before the event is posted, so a subscriber that reads it
            // already sees the connected status.
            NoteApplication.getInstance().getPenManager().setStatus(PenManager.STATUS_CONNECTED);
            EventBus.getDefault().post(new DeviceStatusChangedEvent(PenManager.STATUS_CONNECTED));
            if (mDataReceiveListener != null){
                mDataReceiveListener.onConnectSuccess();
            }

            // The toast goes through mHandler so it is shown on the main thread; the scan is ended
            // because the pen it was looking for is now connected.
            mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
            stopScanPen();

        }

        @Override
        public void onDisconnected() {
            // Clears the shared pen state before telling EventBus subscribers and the listener.
            NoteApplication.getInstance().getPenManager().reset();
            EventBus.getDefault().post(new DeviceStatusChangedEvent(PenManager.STATUS_DISCONNECTED));
            if (mDataReceiveListener != null)
                mDataReceiveListener.onDisconnect();

            Logger.i(TAG,"onDisconnected: "+ NoteApplication.getInstance().getPenManager().getStatus());
            mHandler.sendEmptyMessage(MSG_DISCONNECT);
            // Stopping first removes any pending run, so at most one rescan is queued; the new one
            // starts after 1500 ms only when auto scan is on.
            stopScanPen();
            if (mAutoScanEnabled) { //启动自动扫描
                mHandler.postDelayed(mScanRunnable,AUTO_SCAN_INTERVAL);
            }
        }


        @Override
        public void onConnectFailed() {

            // Whether the pen was connected is read before reset and setStatus overwrite the
            // state. For example, a live link that fails shows the disconnected toast, while a
            // first attempt that fails shows none.
            boolean isOnline = false;
            if (NoteApplication.getInstance().getPenManager().isConnected()) { //连接失败，但是之前状态是连接成功
                isOnline = true;
            }
            NoteApplication.getInstance().getPenManager().reset();
            NoteApplication.getInstance().getPenManager().setStatus(PenManager.STATUS_CONNECT_FAILED);
            EventBus.getDefault().post(new DeviceStatusChangedEvent(PenManager.STATUS_CONNECT_FAILED));
            Logger.i(TAG,"onConnectFailed");
            if (mDataReceiveListener != null)
                mDataReceiveListener.onConnectFailed();

            if (isOnline) {
                mHandler.sendEmptyMessage(MSG_DISCONNECT);
            }

            // Like onDisconnected, this retries the scan after 1500 ms when auto scan is on.
            stopScanPen();
            if (mAutoScanEnabled) { //启动自动扫描
                mHandler.postDelayed(mScanRunnable,AUTO_SCAN_INTERVAL);
            }

        }


        @Override
        public void onReceiveInvalidCodeReportingRange(byte[] bytes) {

        }

        @Override
        public void onWriteCmdResult(int result) {
            if (mDataReceiveListener != null)
                mDataReceiveListener.onWriteCmdResult(result);
        }

        @Override
        public void onException(BLEException exception) {
            Logger.e(TAG,"onException:"+exception.getMessage());
        }


        //===================离线处理======================================


        @Override
        public void onOfflineDataList(int offlineNotes) {
            Logger.i(TAG, "onOfflineDataList: offlineNotes = " + offlineNotes);
            // Any count above zero sets the flag, so 3 notes give true and 0 clears it; only the
            // listener receives the raw count.
            NoteApplication.getInstance().getPenManager().setHasOfflineData(offlineNotes > 0);
            EventBus.getDefault().post(new OfflineDataChangedEvent(offlineNotes > 0));

            if (mDataReceiveListener != null)
                mDataReceiveListener.onOfflineDataNum(offlineNotes);

        }

        @Override
        public void onStartOfflineDownload(boolean success) {
            if (mDataReceiveListener != null)
                mDataReceiveListener.onStartOfflineDownload(success);

        }

        @Override
        public void onStopOfflineDownload(boolean success) {
            if (mDataReceiveListener != null)
                mDataReceiveListener.onStopOfflineDownload(success);

        }

        @Override
        public void onFinishedOfflineDownload(boolean success) {
            if (mDataReceiveListener != null)
                mDataReceiveListener.onFinishedOfflineDown(success);

        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {
            if (mDataReceiveListener != null)
                mDataReceiveListener.onOfflineDataReceive(dot);

        }

        @Override
        public void onReceiveOfflineProgress(int progress) {
            Logger.d(TAG, "onReceiveOfflineProgress:progress=" + progress);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceiveOfflineProgress(progress);
        }


        @Override
        public void onPenDeleteOfflineDataResponse(boolean success) {
            Logger.d(TAG, "onPenDeleteOfflineDataResponse:" + success);

            // Only a confirmed delete clears the offline flag; a failed delete leaves the flag as
            // onOfflineDataList last set it.
            if (success) {
                NoteApplication.getInstance().getPenManager().setHasOfflineData(false);
                EventBus.getDefault().post(new OfflineDataChangedEvent(false));
            }
        }


        /*  点数据信息获取
         *  实时获取笔的点数据：后台时存为临时点，前台时通过事件分发
         *  @Param dot  实时获取的笔记点信息
         * */
        @Override
        public void onReceiveDot(Dot dot) {
            Logger.d(TAG, " onReceiveDot: dot counter="+dot.Counter+",type="+dot.type);

            // Each dot goes one way only. In the background it is converted and saved as a
            // temporary dot in the note repository; in the foreground it is posted as a
            // ReceiveDotEvent. It never reaches the listener.
            if (NoteApplication.getInstance().isInBackground()) {
                TempDotEntity entity = PaperUtils.dot2TempDotEntity(dot);
                NoteRepository.getInstance(LocalNoteDataSource.getInstance()).addTempDot(entity);

            }else EventBus.getDefault().post(new ReceiveDotEvent(dot));


        }

        @Override
        public void onReceivePenAllStatus(PenStatus status) {
            Logger.i(TAG, "onReceivePenAllStatus: " + status.mBtFirmware + status.mPenBattery + status.mPenMac);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenAllStatus(status);
        }


        /**
         *  回调的是 笔MAC地址信息
         * @Param macAddress  输入的蓝牙设备对应的MAC地址
         * */
        @Override
        public void onReceivePenMac(String macAddress) {
            Logger.i(TAG, "onReceivePenMac: " + macAddress);
            // The raw address is kept for connect and close. The stored and posted values use the
            // upper-cased form, while the listener still gets the raw one.
            mBluetoothDeviceAddress = macAddress;
            String upperMac = macAddress.toUpperCase();
            EventBus.getDefault().post(new PenMacNotifyEvent(upperMac));
            NoteApplication.getInstance().getPenManager().setMac(upperMac);
            // Keeps a single saved device. The first stored entry is reused and stamped with
            // updatedAt, or a new entity is made when none exist. Either way its MAC, name and
            // connectedAt are overwritten and saved through updateDevice.
            List<DeviceEntity> entityList = deviceRepository.getDevices();
            DeviceEntity entity;
            if (entityList != null && entityList.size() > 0) {
                entity = entityList.get(0);
                entity.setUpdatedAt(new Date());
            }else {
                entity = new DeviceEntity();
            }
            entity.setMacAddress(upperMac);
            // The name comes from the SDK's PenStatus singleton, not from PenManager.
            entity.setMacName(PenStatus.GetInstance().mPenName);
            entity.setConnectedAt(new Date());
            deviceRepository.updateDevice(entity);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenMac(macAddress);
        }


        /**
         *  回调的是 笔名称信息
         * @Param penName  输入的蓝牙设备对应的笔名称
         * */
        @Override
        public void onReceivePenName(String penName) {
            Logger.e(TAG, "onReceivePenName " + penName);
            // Posts the name as a PenTypeNotifyEvent, the same event type onReceivePenType posts
            // for the model.
            EventBus.getDefault().post(new PenTypeNotifyEvent(penName));
            NoteApplication.getInstance().getPenManager().setName(penName);
        }


        /**
         *  固件版本信息
         * @Param firmVersion  输入的蓝牙设备对应的固件版本信息
         * */
        @Override
        public void onReceivePenBtFirmware(String firmVersion) {
            Logger.i(TAG, "onReceivePenBtFirmware:" + firmVersion);
            NoteApplication.getInstance().getPenManager().setBtVersion(firmVersion);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenBtFirmware(firmVersion);
        }

        /**
         *  设备电池信息
         *  @Param battery  输入的蓝牙设备对应的电池信息
         * */
        @Override
        public void onReceivePenBattery(int battery, boolean isCharging) {
            // Keeps only the low eight bits, so 356 (0x164) becomes 100 and a negative value such
            // as -1 becomes 255.
            int level = battery & 0xff;
            // The level is stored before the throttle check, so PenManager holds the latest
            // reading even when no event is posted.
            NoteApplication.getInstance().getPenManager().setBattery(level);
            Logger.i(TAG, "app battery="+level);

            long currentTime = System.currentTimeMillis();
            // Reports that come less than 3000 ms after the last posted one are dropped. For
            // example, after a post at 10000, a report at 12000 is skipped, while one at 13000 is
            // posted and becomes the new reference.
            if (currentTime - mLastReceiveBatteryTime < 3000) {
                Logger.d(TAG, "3秒内 不可以重复");
                return;
            }
            mLastReceiveBatteryTime = currentTime;
            EventBus.getDefault().post(new PenBatteryNotifyEvent(level, isCharging));
            if (PenManager.isLowBattery(level)) {
                Logger.i(TAG, "onReceivePenBattery: " + battery);
                if (mIsNotifyLowBattery) {
                    // A sticky post keeps the last low battery event for subscribers that register
                    // later.
                    EventBus.getDefault().postSticky(new LowBatteryNotifyEvent());
                }
            }
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenBattery(level, isCharging);
        }

        @Override
        public void onReceivePenMemory(int percentage) {
        }

        @Override
        public void onReceivePenMcuVersion(String mcuFirmwareVersion) {
            Logger.i(TAG, "onReceivePenMcuVersion:" + mcuFirmwareVersion);
            EventBus.getDefault().post(new PenMcuFirmNotifyEvent(mcuFirmwareVersion));
            NoteApplication.getInstance().getPenManager().setMcuVersion(mcuFirmwareVersion);
        }

        @Override
        public void onReceivePenType(String penType) {
            Logger.i(TAG, "onReceivePenType: " + penType);
            // Drops everything up to and including the first hyphen, so "X-100" becomes "100" and
            // "A-B-C" becomes "B-C"; a type without a hyphen is kept whole.
            if (penType.contains("-")) {
                penType = penType.substring(penType.indexOf("-") + 1);
            }
            NoteApplication.getInstance().getPenManager().setModel(penType);
            EventBus.getDefault().post(new PenTypeNotifyEvent(penType));
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenType(penType);
        }

        @Override
        public void onReceivePenTypeInt(int penTypeInt) {

        }

        @Override
        public void onReceivePenFlashType(int flashType) {

        }

        @Override
        public void onReceivePenTime(long millisecond) {

        }

        @Override
        public void onReceivePenAutoOffTime(int minute) {

        }

        @Override
        public void onReceivePenBuzzerBuzzes(boolean buzzer) {

        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean onModel) {

        }

        @Override
        public void onReceivePenBeepModel(boolean beep) {

        }

        @Override
        public void onReceivePenEnableLed(boolean enable) {
            Logger.i(TAG, "onReceivePenEnableLed:" + enable);
        }

        @Override
        public void onReceivePenLedConfig(int ledColor) {
            Logger.i(TAG, "onReceivePenLedConfig:" + ledColor);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenLED(ledColor);
        }

        @Override
        public void onReceivePenHandwritingColor(int color) {
            Logger.i(TAG, "onReceivePenHandwritingColor:" + color);
            if (mDataReceiveListener != null)
                mDataReceiveListener.onReceivePenColor(color);
        }

        @Override
        public void onReceivePenSensitivity(int sensitivity) {

        }

        @Override
        public void onReceivePenDotType(int dotType) {

        }

        @Override
        public void onReceivePenDataType(byte dataType) {

        }

        @Override
        public void onReceivePenCustomer(String customer) {

        }

        @Override
        public void onReceivePenMcuTestCode(String mcuTestCode, boolean isSuccess, String version) {

        }

        @Override
        public void onReceivePresssureValue(int max, int min) {

        }

        @Override
        public void onReceiveElementCode(ElementCode eleCode, long beginTime) {
            // Only the element code's index is passed on, through onReceiveOIDSize.
            Logger.i(TAG, "onReceiveElementCode: " + eleCode.index);
            if (mDataReceiveListener != null) {
                mDataReceiveListener.onReceiveOIDSize(eleCode.index);
            }
        }

        @Override
        public void onReceiveInvalidSetCode(boolean isSuccess) {

        }

        @Override
        public void onReceiveInvalidReqCode(boolean isSuccess) {

        }

        @Override
        public void onReceivePenBothCommandData(byte[] data) {

        }


        @Override
        public void onPenWriteCustomerIDResponse(boolean isSuccess) {


        }

        @Override
        public void onPenDotTypeResponse(boolean isSuccess) {

        }

        @Override
        public void onPenBeepSetUpResponse(boolean isSuccess) {

        }

        @Override
        public void onPenChangeLedColorResponse(boolean isSuccess) {

        }

        @Override
        public void onPenLedConfigResponse(boolean isSuccess) {

        }

        @Override
        public void onPenNameSetupResponse(boolean isSuccess) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean isSuccess) {

        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean isSuccess) {

        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean isSuccess) {

        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean isSuccess) {

        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean isSuccess) {

        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(boolean isSuccess) {

        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean isSuccess) {

        }
    };


    /**
     * 扫描结果中与已保存设备的 MAC 地址匹配时发起连接
     * */
    private final BLEScanner.OnBLEScanListener bleScanListener = new BLEScanner.OnBLEScanListener() {
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logger.d(TAG, "onScanResult:" + device.getAddress());

            // The saved device list is read again for each scan result.
            List<DeviceEntity> list = DeviceRepository.getInstance(LocalDeviceDataSource.getInstance()).getDevices(false);
            // Only the saved device at index 0 is compared, if there still is one. Every matching
            // scan result calls connect. The scan itself is stopped in onConnected.
            for (int i = 0; i < Math.min(1, list.size()); i++) {
                DeviceEntity entity = list.get(i);
                Logger.d("Enum address:" + entity.getMacAddress());
                // The match ignores case, so the upper-cased saved MAC still matches whatever case
                // the scanner reports.
                if (entity.getMacAddress().equalsIgnoreCase(device.getAddress())) {
                    boolean rc = mPenCommAgent.connect(device.getAddress());
                    Logger.d("Connect address:" + device.getAddress() + ",result=" + rc);
                }

            }

        }

        @Override
        public void onScanFailed(BLEException ex) {
            Logger.d(TAG, "onScanFailed:"+ex.toString());
            // Stopping clears mScanning, so the requeued run can start a new scan; this retry
            // happens whether or not auto scan is on.
            stopScanPen();
            mHandler.postDelayed(mScanRunnable, AUTO_SCAN_INTERVAL);
        }
    };

    /**
     * Starts a scan only when none is running, the agent exists and at least one device is saved.
     * With no saved device it does nothing and does not reschedule itself, so scanning waits for
     * another trigger.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG,"SCAN:"+mScanning);
            if (!mScanning) {
                if (mPenCommAgent == null) return;
                List<DeviceEntity> list = DeviceRepository.getInstance(LocalDeviceDataSource.getInstance()).getDevices(false);
                Logger.d(TAG,"SCAN:device count=" + list.size());
                if (list.size() > 0) {
                    // The flag is set before the SDK call, so stopScanPen can end this scan.
                    mScanning = true;
                    mPenCommAgent.FindAllDevices(Integer.MAX_VALUE, bleScanListener);
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy; this registration is what delivers
        // ActionEvent and AutoScanNotifyEvent to this service.
        EventBus.getDefault().register(this);
        deviceRepository = DeviceRepository.getInstance(LocalDeviceDataSource.getInstance());
        Logger.d(TAG, "onCreate: ");
        // The handler must exist before initBle registers callbacks that post to it, and before
        // startScanPenIfNeed posts the scan.
        mHandler = new MessageHandler(this);

        // Scanning starts only when the device supports both Bluetooth and BLE.
        if (initBle()) {
            startScanPenIfNeed();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(TAG, "onBind: ");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d(TAG, "onUnbind: ");
        // Unbinding disconnects the pen and asks the service to stop, so the link lasts only while
        // a client is bound.
        close();
        stopSelf();
        return super.onUnbind(intent);
    }


    /**
     * Passing null stops forwarding to any listener.
     */
    public void setOnDataReceiveListener(OnDataReceiveListener listener){
        mDataReceiveListener = listener;
    }

    /**
     * 初始化 SDK，并检测设备是否支持蓝牙与 BLE
     */
    public boolean initBle() {

            Logger.e(TAG, "initBle");
            // The log path and the agent are set up before the support checks, so mPenCommAgent is
            // non-null and the callback is registered even when this returns false.
            BLELogUtil.LOG_FILEPATH = StorageUtil.getInstance().getLogDir() + File.separator;
            mPenCommAgent = PenCommAgent.GetInstance(getApplication());

            /*  蓝牙笔信号监听
             */
            mPenCommAgent.setTQLPenSignalListener(mPenSignalCallback);

            //步骤 1 检测设备是否支持蓝牙
            //步骤 2 检测设备是否支持BLE
            if (!mPenCommAgent.isSupportBluetooth()) {
                //设备不支持蓝牙
                return false;
            }

            if (!mPenCommAgent.isSupportBLE()) {
                return false;
            }

            return true;

    }

    /**
     * Turns off low battery events until the next onConnected re-arms them.
     */
    public void gotLowBatteryNotification(){
        mIsNotifyLowBattery = false;
    }


    /**
     * 连接蓝牙设备
     *
     * @Param address   输入的蓝牙设备对应的MAC地址
     * @return boolean 此 gatt 连接是否被初始化
     */
    public Boolean connect(final String address) {
        // Returns false without any attempt when the address is null or initBle has not run.
        if (address == null
                || mPenCommAgent == null
                ) {
            return false;
        }

        // 曾经连接成功过
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mPenCommAgent.isConnect(address)) {
            return true;
        }
        return mPenCommAgent.connect(address);
    }

    /**
     * 断开蓝牙连接
     *
     * @return void
     */
    public void close() {
        if (mPenCommAgent == null) {
            return;
        }

        // Disconnects only a pen whose MAC was reported. The address is cleared either way, so a
        // later connect to that address goes through the agent again.
        if (mBluetoothDeviceAddress != null) {
            mPenCommAgent.disconnect(mBluetoothDeviceAddress);
        }
        mBluetoothDeviceAddress = null;
    }

    public void showToast(String msg,boolean isLong){
        // Toasty draws the toast, with this service as the context.
        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toasty.normal(this, msg, duration).show();
    }

    /**
     * Holds the service weakly so a queued message does not keep a destroyed service in memory;
     * each case checks the reference before showing a toast, and unknown codes are ignored.
     */
    static class MessageHandler extends Handler {
        private WeakReference<BluetoothLEService> mServiceWeakRef;

        public MessageHandler(BluetoothLEService service) {
            mServiceWeakRef = new WeakReference<BluetoothLEService>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_SUCCESS:
                    if (mServiceWeakRef != null && mServiceWeakRef.get() != null)
                        mServiceWeakRef.get().showToast(mServiceWeakRef.get().getString(R.string.device_connected),true);
                    break;
                case MSG_DISCONNECT:
                    if (mServiceWeakRef == null || mServiceWeakRef.get() == null) {
                        return;
                    }

                    mServiceWeakRef.get().showToast(mServiceWeakRef.get().getString(R.string.disconnected),true);
                    break;
            }
        }
    }

    /**
     * Removing every callback and message stops a queued scan or toast from running after
     * destruction. A running scan is stopped, and the pen agent lets go of this service.
     */
    @Override
    public void onDestroy() {
        Logger.i(TAG, " service  onDestroy: ");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopScanPen();
        if (mPenCommAgent != null) {
            mPenCommAgent.setTQLPenSignalListener(null);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onActionNotify(ActionEvent event) {
        // Codes 2 and 3 close the pen connection, codes 0 and 1 only pass a flag to
        // toggleNotification, and any other code is ignored.
        switch (event.getAction()) {
            case 0:
                toggleNotification(true);
                break;
            case 1:
                toggleNotification(false);
                break;
            case 2:
                toggleNotification(false);
                close();
                break;
            case 3:
                close();
                break;
        }
    }

    private void toggleNotification(boolean show){
    }

    /**
     * Does nothing while the pen is connected. Otherwise stopScanPen clears mScanning and any
     * queued run, so the runnable posted right after starts a fresh scan without delay.
     */
    public void startScanPenIfNeed(){
        if (!NoteApplication.getInstance().isPenConnected()) {
            stopScanPen();
            mHandler.post(mScanRunnable);
        }
    }
    /**
     * Removes a queued scan run first, then ends the SDK scan only if one was started; when
     * nothing is scanning, the call only removes the queued run.
     */
    private void stopScanPen(){
        mHandler.removeCallbacks(mScanRunnable);
        Logger.d(TAG,"stopScanPen");
        if (mScanning && mPenCommAgent != null) {
            Logger.d(TAG, "stopScanPen :false");
            mScanning = false;
            mPenCommAgent.stopFindAllDevices();
        }
    }

    /**
     * This runs on an EventBus background thread, but the scan is still started through mHandler,
     * so the runnable runs on the handler's thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAutoScanNotify(AutoScanNotifyEvent event) {
        mAutoScanEnabled = event.isEnable();
        Logger.d(TAG, "onAutoScanNotify:enable=" + mAutoScanEnabled);
        // Turning auto scan off ends the current scan and stops later rescans after a disconnect.
        // Turning it on queues a scan after 1500 ms unless the pen is already connected.
        if (!event.isEnable()) {
            stopScanPen();
        }else { //如果还没有连接的话
            if (!NoteApplication.getInstance().isPenConnected()){
                Logger.d(TAG,"onAutoScanNotify:start to scan:"+ mScanning);
                stopScanPen();
                mHandler.postDelayed(mScanRunnable,AUTO_SCAN_INTERVAL);
            }
        }
    }

}
