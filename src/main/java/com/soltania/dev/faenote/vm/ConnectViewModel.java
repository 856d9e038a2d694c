/*
 * Drives the pen connection screen: it scans for Bluetooth LE devices through the pen SDK agent,
 * keeps each device once in an observable list, and connects to the chosen one on a background
 * thread. Progress lives in one ObservableInt that moves between the STATUS_ constants. startScan,
 * the scan callbacks, connect and connectFinished all write it, and only connectFinished sets
 * success. It also seeds default note folders as pairs of groups per book id, and keeps one stored
 * device row in step with the connected pen.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.event.ShowConnectFragmentEvent;
import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.util.SPUtils;
import com.soltania.dev.faenote.util.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectViewModel extends BaseViewModel {
    private static final String TAG = ConnectViewModel.class.getSimpleName();

    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_SCANNING = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_SCAN_FINISHED = 3;
    public static final int STATUS_CONNECT_SUCCESS = 4;
    public static final int STATUS_CONNECT_FAIL = 5;

    private ObservableInt mStatus = new ObservableInt();
    private ObservableList<BluetoothDevice> mDeviceList = new ObservableArrayList<>();
    /**
     * Holds the addresses already in mDeviceList so that repeat scan results are dropped; both
     * lists must be cleared together, as rescan does.
     */
    private List<String> mAddressList = new ArrayList<>();

    private PenCommAgent mAgent;

    private final NoteRepository mNoteRepository;

    private final DeviceRepository mDeviceRepository;

    private final NoteGroupRepository mNoteGroupRepository;

    public ConnectViewModel(Application application,
                            DeviceRepository deviceRepository,
                            NoteGroupRepository noteGroupRepository,
                            NoteRepository noteRepository) {
        super(application);
        mAgent = PenCommAgent.GetInstance(application);
        mNoteRepository = noteRepository;

        mDeviceRepository = deviceRepository;
        mNoteGroupRepository = noteGroupRepository;

        mStatus.set(STATUS_NOT_STARTED);

    }

    public void onNextButtonClick(View view) {
        EventBus.getDefault().post(new ShowConnectFragmentEvent(1));
    }

    /**
     * Needs both the adapter switched on and LE support; connect does nothing when this is false.
     */
    public boolean isBluetoothEnabled() {
        return mAgent.isBluetoothEnable() && mAgent.isSupportBLE();
    }

    public void startScan() {
        // Ends any running scan so that calls don't stack up; found devices are kept, so only
        // rescan starts from an empty list.
        stopScan();
        mStatus.set(STATUS_SCANNING);
        try {
            mAgent.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                @Override
                public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                    // A device reported many times during one scan is added only the first time
                    // its address is seen.
                    if (!mAddressList.contains(bluetoothDevice.getAddress())) {
                        mAddressList.add(bluetoothDevice.getAddress());
                        mDeviceList.add(bluetoothDevice);
                        Logger.e(TAG, "onScanResult:thread=" + Thread.currentThread().getName());
                    }
                }

                @Override
                public void onScanFailed(BLEException e) {
                    Logger.e(TAG, "onScanFailed:status =" + mStatus.get());

                    stopScan();

                    // Only an active scan is marked finished, so a failure that arrives after
                    // connect has set STATUS_CONNECTING leaves that stage in place.
                    if (mStatus.get() == STATUS_SCANNING) {
                        mStatus.set(STATUS_SCAN_FINISHED);
                    }
                }
            });
        } catch (Exception e) {
            // A scan that fails to start ends as one that found nothing.
            Logger.e(TAG, e.toString());
            mStatus.set(STATUS_SCAN_FINISHED);
        }
    }

    public void stopScan() {
        mAgent.stopFindAllDevices();
    }

    public void rescan() {
        stopScan();
        mAddressList.clear();
        mDeviceList.clear();
        startScan();
    }


    /**
     * On an empty folder table, creates books 1 to 6 with two groups each, 12 in all, and returns
     * them; if any folder exists it writes nothing and returns an empty list.
     */
    public List<NoteGroupEntity> createDefaultFoldersIfNeed() {
        Logger.d(TAG, "createDefaultFoldersIfNeed");
        List<NoteGroupEntity> groupEntities = new ArrayList<>();
       List<NoteGroupEntity> entities = mNoteGroupRepository.getNoteGroups();
        if (entities.size() == 0) {
            for (int i=0;i<6;i++){
                setNoteGroupEntity(groupEntities, i);
            }
        }
        return groupEntities;
    }
    /**
     * Returns all stored groups. When books 1, 2 and 5 exist but 6 does not, it also adds the pair
     * for book 6 (setNoteGroupEntity with 5 gives bookId 6) and sets a flag in SPUtils. With no
     * stored groups it returns an empty list.
     */
    public List<NoteGroupEntity> createDefaultFoldersIfNeed_New() {
        List<NoteGroupEntity> groupEntities = new ArrayList<>();
        List<NoteGroupEntity> entities = mNoteGroupRepository.getNoteGroups();
        if (entities.size() != 0) {
            groupEntities.addAll(entities);
            boolean first = false;
            boolean second = false;
            boolean five = false;
            boolean six = false;
            for (NoteGroupEntity entity : groupEntities) {
                if (entity.getBookId() == 1) {
                    first = true;
                }
                if (entity.getBookId() == 2) {
                    second = true;
                }
                if (entity.getBookId() == 5) {
                    five = true;
                }
                if (entity.getBookId() == 6) {
                    six = true;
                }

            }
            if (first && second && five && !six) {
                setNoteGroupEntity(groupEntities, 5);
                SPUtils.put(NoteApplication.getInstance(), "3.0.0_add_blue",true);
            }
        }
        return groupEntities;
    }
    /**
     * Writes pairs for books 2 to 6 (i runs from 1 to 5 and bookId is i+1), 10 groups, on every
     * call without checking what is already stored.
     */
    public List<NoteGroupEntity> createDefaultFoldersIfNeed2() {
        Logger.d(TAG, "createDefaultFoldersIfNeed");
        List<NoteGroupEntity> groupEntities = new ArrayList<>();
        for (int i=1;i<6;i++){
            setNoteGroupEntity(groupEntities, i);
        }
        return groupEntities;
    }


    public void saveNote(NoteEntity note) {
        mNoteRepository.addNote(note);
    }
    public List<NoteEntity> getNotes(){
        return  mNoteRepository.getNotes();

    }


    public int getDevicesSize() {
        return mDeviceRepository.getDevices().size();
    }

    public int getDevicesSize(boolean isOrderByASC) {
        return mDeviceRepository.getDevices(isOrderByASC).size();
    }

    public List<NoteGroupEntity> getNoteGroups() {
        return mNoteGroupRepository.getNoteGroups();
    }

    /**
     * Stores two groups with bookId i+1, one named for weekly notes and one for mood, and appends
     * both to the caller's list; i=0 gives bookId 1 for both.
     */
    public void setNoteGroupEntity(List<NoteGroupEntity> group, int i) {

            NoteGroupEntity entity = new NoteGroupEntity();
        entity.setName(getApplication().getString(R.string.folder_name_weekly_note));
        entity.setBookId(i+1);
            mNoteGroupRepository.addNoteGroup(entity);
            group.add(entity);
            NoteGroupEntity entity2 = new NoteGroupEntity();
        entity2.setBookId(i+1);
        entity2.setName(getApplication().getString(R.string.folder_name_mood));
            mNoteGroupRepository.addNoteGroup(entity2);

            group.add(entity2);
        }

    public void updateNoteGroup(NoteGroupEntity group) {
        mNoteGroupRepository.updateNoteGroup(group);
    }

    public NoteGroupEntity getNoteGroup(long groupId) {
        return mNoteGroupRepository.getNoteGroup(groupId);
    }

    /**
     * The only place that sets STATUS_CONNECT_SUCCESS; the caller reports the final outcome here.
     */
    public void connectFinished(boolean result) {
        mStatus.set(result ? STATUS_CONNECT_SUCCESS : STATUS_CONNECT_FAIL);
    }

    /**
     * Does nothing when Bluetooth is off, LE is unsupported, or the device is null or has no
     * address.
     */
    public void connect(BluetoothDevice device) {
        if (isBluetoothEnabled()) {
            if (device != null && !TextUtils.isEmpty(device.getAddress())) {
                Logger.d(TAG, "connect:status =" + mStatus.get());
                // Status is set before the scan stops, so a late scan failure sees
                // STATUS_CONNECTING and keeps it.
                mStatus.set(STATUS_CONNECTING);
                stopScan();
                // The blocking agent.connect runs on an io thread and its result is handled on the
                // main thread. A false result marks failure. A true result leaves
                // STATUS_CONNECTING until connectFinished is called, and an error is only logged,
                // which leaves the status at connecting.
                Single.create((SingleEmitter<Boolean> emitter)
                        -> emitter.onSuccess(mAgent.connect(device.getAddress())))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                                    Logger.d(TAG, "Connect result:" + String.valueOf(b));
                                    if (!b) {
                                        mStatus.set(STATUS_CONNECT_FAIL);
                                    }
                                }
                                ,
                                e -> {
                                    Logger.e(TAG, e.toString());
                                });
            }

        }
    }

    public ObservableList<BluetoothDevice> getDeviceList() {
        return mDeviceList;
    }

    public ObservableInt getStatus() {
        return mStatus;
    }

    /**
     * Keeps one device record: the first stored row is overwritten, or a new row is added when
     * none exist, with the pen name and MAC address taken from the PenStatus instance.
     */
    public void updateDevice() {
        List<DeviceEntity> devices = mDeviceRepository.getDevices();
        DeviceEntity d;
        if (devices == null || devices.size() == 0) {
            d = new DeviceEntity();
        } else {
            d = devices.get(0);
        }

        d.setMacName(PenStatus.GetInstance().mPenName);
        d.setMacAddress(PenStatus.GetInstance().mPenMac);

        if (devices == null || devices.size() == 0) {
            mDeviceRepository.addDevice(d);

        } else {
            mDeviceRepository.updateDevice(d);
        }
    }
}
