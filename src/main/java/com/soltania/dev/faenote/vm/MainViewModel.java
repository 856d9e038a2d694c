/*
 * Drives the main note list and background pen reconnection. loadNoteCellsAsync builds NoteCell
 * rows on an io thread from note groups and ungrouped notes filtered by noteType, and publishes
 * them to mNoteCellList. While that runs, the inherited loading flag blocks overlapping loads.
 * Deletion, merge and move change the repositories and post ChangedBookData on the EventBus so
 * other screens can refresh. Pen scanning is gated by mScanning: startScanPenIfNeed only scans
 * when at least one device is stored, and the scan listener connects to any result whose address
 * matches a stored device.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Optional;
import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.event.ChangedBookData;
import com.soltania.dev.faenote.event.LiveEvent;
import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.vo.NoteCell;
import com.soltania.dev.faenote.util.Logger;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainViewModel extends BaseViewModel {

    private static final String TAG = MainViewModel.class.getSimpleName();

    private final NoteRepository mNoteRepository;
    private final DeviceRepository mDeviceRepository;
    private final NoteGroupRepository mNoteGroupRepository;

    /**
     * Scan state shared by startScanPenIfNeed, stopScanPen and the scan-failure callback; the
     * constructor sets it to false.
     */
    private final MutableLiveData<Boolean> mScanning = new MutableLiveData<>();
    private final PenCommAgent mAgent;
    private final MutableLiveData<List<NoteCell>> mNoteCellList = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> mDeleteCompletedEvent = new MutableLiveData<>();
    /**
     * Book filter read by the background load at the moment it runs, so setNoteType must be called
     * before loadNoteCellsAsync to take effect.
     */
    private int noteType;

    public MainViewModel(Application application,
                         NoteRepository noteRepository,
                         DeviceRepository deviceRepository,
                         NoteGroupRepository noteGroupRepository) {
        super(application);

        mNoteRepository = noteRepository;
        mDeviceRepository = deviceRepository;
        mNoteGroupRepository = noteGroupRepository;
        mAgent = PenCommAgent.GetInstance(application);
        mScanning.setValue(false);
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public boolean isScanning() {
        // A null LiveData value counts as not scanning.
        return Optional.fromNullable(mScanning.getValue()).or(false);
    }

    public MutableLiveData<Boolean> getScanning() {
        return mScanning;
    }

    public MutableLiveData<LiveEvent<Boolean>> getDeleteCompletedEvent() {
        return mDeleteCompletedEvent;
    }

    public MutableLiveData<List<NoteCell>> getNoteCellList() {
        return mNoteCellList;
    }

    public void updateNote(NoteEntity noteEntity) {
        mNoteRepository.updateNote(noteEntity);
    }

    public void deleteFile(String path) {
        // Null or empty paths are skipped and a missing file is ignored, so notes without images
        // can be passed straight in.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void saveNote(NoteEntity noteEntity) {
        mNoteRepository.addNote(noteEntity);
    }

    public void loadNoteCellsAsync() {
        // Returns at once while a load is in flight; the flag is cleared on both success and
        // error, so a failed load does not block later ones.
        if (isLoading()) {
            return;
        }
        loading.setValue(true);

        Single.<List<NoteCell>>create(emitter -> {
            List<NoteCell> noteCellList = new ArrayList<>();

            // Folders are added before ungrouped notes, so in the published list every folder cell
            // comes before every note cell.
            List<NoteGroupEntity> noteGroups = mNoteGroupRepository.getNoteGroups();
            for (NoteGroupEntity noteGroup : noteGroups) {
                // With noteType 9999 every group is listed; otherwise a group matches when its
                // book id equals noteType, and noteType 1 also takes groups whose book id is 0.
                if (noteType == 9999) {
                    noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_FOLDER, noteGroup, false));
                } else if (noteType == noteGroup.getBookId() || (noteType == 1 && noteGroup.getBookId() == 0)) {
                    noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_FOLDER, noteGroup, false));
                }
            }
            List<NoteEntity> noteEntities = mNoteRepository.getUngroupNotes();
            // Ungrouped notes use a different rule for noteType 1: a note is kept unless its book
            // id is 2, 3, 4, 5 or 6, so a note with book id 0 or 7 is listed but one with book id
            // 3 is not; any other noteType except 9999 needs an exact book id match. Notes with
            // non-null content become EDIT cells, the rest FILE cells.
            for (NoteEntity note : noteEntities) {
                if (noteType == 9999) {
                    if (note.getContent() != null) {
                        noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_EDIT, note, false));
                    } else {
                        noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_FILE, note, false));
                    }
                } else if (noteType == note.getBookId()
                        || (noteType == 1 && note.getBookId() != 2 && note.getBookId() != 3 && note.getBookId() != 4
                        && note.getBookId() != 6 && note.getBookId() != 5)) {
                    if (note.getContent() != null) {
                        noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_EDIT, note, false));
                    } else {
                        noteCellList.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_FILE, note, false));
                    }
                }
            }
            emitter.onSuccess(noteCellList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteCells -> {
                    // Runs on the main thread after observeOn, so setValue is allowed here.
                    mNoteCellList.setValue(noteCells);
                    loading.setValue(false);
                }, error -> {
                    Logger.e(TAG, error.toString());
                    loading.setValue(false);
                });
    }

    public void deleteNoteCellAsync(List<NoteCell> noteCellList) {
        Completable.create(emitter -> {
            for (NoteCell cell : noteCellList) {
                // Only checked cells are removed; for a folder, the image files of each note in
                // the group are deleted before the group itself is deleted through the repository.
                if (cell.isChecked()) {
                    if (cell.getCellType() == NoteCell.NOTE_CELL_TYPE_FOLDER) {
                        for (NoteEntity noteEntity : ((NoteGroupEntity) cell.getAttachEntity()).notes) {
                            deleteFile(noteEntity.getDotsImagePath());
                            deleteFile(noteEntity.getThumbnailPath());
                        }
                        mNoteGroupRepository.deleteNoteGroup((NoteGroupEntity) cell.getAttachEntity());
                    } else {
                        NoteEntity noteEntity = (NoteEntity) cell.getAttachEntity();
                        deleteFile(noteEntity.getDotsImagePath());
                        deleteFile(noteEntity.getThumbnailPath());
                        mNoteRepository.deleteNote(noteEntity);
                    }
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // On success, ChangedBookData is posted and the delete event carries true; on
                    // error, only the delete event is sent, carrying false, and no ChangedBookData
                    // is posted.
                    EventBus.getDefault().post(new ChangedBookData());
                    mDeleteCompletedEvent.postValue(new LiveEvent<>(true));
                }, error -> mDeleteCompletedEvent.postValue(new LiveEvent<>(false)));
    }

    public NoteEntity getNote(int bookId, int pageId) {
        return mNoteRepository.getNote(bookId, pageId);
    }

    /**
     * Runs synchronously on the caller's thread: a new group named from the default folder string
     * takes the primary note's book id and is added to the repository before either note points at
     * it.
     */
    public NoteGroupEntity mergeNote(NoteEntity primary, NoteEntity merge) {
        //新建一个笔记组
        NoteGroupEntity defaultGroup = new NoteGroupEntity();
        defaultGroup.setName(getApp().getString(R.string.default_folder_name));
        defaultGroup.setBookId(primary.getBookId());
        mNoteGroupRepository.addNoteGroup(defaultGroup);

        primary.setNoteGroup(defaultGroup);
        merge.setNoteGroup(defaultGroup);
        mNoteRepository.updateNote(primary);
        mNoteRepository.updateNote(merge);
        // The group is updated after both notes are saved with it, and only then is
        // ChangedBookData posted.
        mNoteGroupRepository.updateNoteGroup(defaultGroup);

        EventBus.getDefault().post(new ChangedBookData());

        return defaultGroup;
    }

    /**
     * 移动笔记到到另外的笔记组里
     */
    public void moveToFolder(NoteEntity dropNote, NoteGroupEntity dragGroup) {
        // The note is reassigned and saved; its previous group is not touched here.
        dropNote.setNoteGroup(dragGroup);
        mNoteRepository.updateNote(dropNote);

        EventBus.getDefault().post(new ChangedBookData());
    }

    public void saveTempDot(Dot dot) {
        if (mNoteRepository != null) {
            TempDotEntity tmpDot = PaperUtils.dot2TempDotEntity(dot);
            mNoteRepository.addTempDot(tmpDot);
        }
    }

    public boolean hasConnectDevice() {
        // True when the repository returns at least one device for getDevices(false).
        return mDeviceRepository.getDevices(false).size() > 0;
    }

    public void startScanPenIfNeed() {
        // Returns early when a scan is already running, so repeated calls start only one scan.
        boolean scanning = Optional.fromNullable(mScanning.getValue()).or(false);
        if (scanning) {
            return;
        }
        // Scanning is skipped entirely when no device is stored, since the listener would have
        // nothing to match.
        if (mDeviceRepository.getDevices(false).size() > 0) {
            // The flag is set before FindAllDevices is called with Integer.MAX_VALUE as the
            // duration, so the scan runs until stopScanPen or a scan failure.
            mScanning.setValue(true);
            //一直扫描
            mAgent.FindAllDevices(Integer.MAX_VALUE, bleScanListener);
        }
    }

    public void stopScanPen() {
        // A call while not scanning does nothing; otherwise the flag is cleared before the agent
        // stops scanning.
        boolean scanning = Optional.fromNullable(mScanning.getValue()).or(false);
        if (!scanning) {
            return;
        }

        mScanning.setValue(false);
        mAgent.stopFindAllDevices();
    }

    private final BLEScanner.OnBLEScanListener bleScanListener = new BLEScanner.OnBLEScanListener() {
        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logger.d(TAG, "onScanResult:" + device.getAddress());
            // Each scan result is compared case-insensitively against every stored MAC address,
            // and connect is called for each match; the returned flag is only logged.
            List<DeviceEntity> list = mDeviceRepository.getDevices(false);
            for (int i = 0; i < list.size(); i++) {
                DeviceEntity deviceEntity = list.get(i);
                Logger.d("Enum address:" + deviceEntity.getMacAddress());
                if (deviceEntity.getMacAddress().equalsIgnoreCase(device.getAddress())) {
                    boolean ret = mAgent.connect(device.getAddress());
                    Logger.d("Connect address:" + device.getAddress() + ",result=" + ret);
                }
            }
        }

        @Override
        public void onScanFailed(BLEException ex) {
            // postValue is used because this callback may arrive off the main thread; clearing the
            // flag lets startScanPenIfNeed start again.
            mScanning.postValue(false);
        }
    };
}
