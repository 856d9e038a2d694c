package com.soltania.dev.faenote.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity_;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.repo.NoteGroupRepository;

import io.objectbox.Box;
import io.objectbox.relation.ToMany;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;

/**
 * Singleton that signs in to Google Drive and syncs the local ObjectBox database with a Drive file
 * named data.mdb. The mBase* boxes come from the local store (ObjectBox.get()), and the other
 * boxes come from the downloaded store (ObjectBox.getServerBoxStore()).
 */
public class GoogleFolderUtil {
    private static GoogleFolderUtil INSTANCE;

    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final String TAG = "GoogleFolderUtil";
    /**
     * Set only after a successful sign-in. While it is null, queryUpData, createFile, readFile and
     * saveFile do nothing.
     */
    public static DriveServiceHelper mDriveServiceHelper;
    /**
     * Id of the Drive data.mdb file, set by the query or by createFile. Each query clears it first,
     * so a file deleted on Drive since the last query is created again.
     */
    private String mOpenFileId;

    private DriveServiceListener mDriveServiceListener;
    Box<DeviceEntity> mDeviceEntityBox;
    Box<NoteGroupEntity> mNoteGroupBox;
    Box<NoteEntity> mNoteBox;
    Box<DotEntity> mDotEntityBox;

    Box<DeviceEntity> mBaseDeviceEntityBox;
    Box<NoteGroupEntity> mBaseNoteGroupBox;
    Box<NoteEntity> mBaseNoteBox;
    Box<DotEntity> mBaseDotEntityBox;

    /**
     * True while the group in hand has no local match and is added as new; cleared for each group,
     * so later groups are looked up again.
     */
    private boolean noteGroupNoDataBool;


    public static GoogleFolderUtil getInstance() {
        // Creates the instance lazily; the lock is taken only while INSTANCE is still null.
        if (INSTANCE == null) {
            synchronized (NoteGroupRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GoogleFolderUtil();
                }
            }
        }
        return INSTANCE;
    }

    private GoogleFolderUtil() {
    }

    /**
     * 开始谷歌登陆页面
     *
     * @param activity
     */
    public void requestSignIn(Activity activity, DriveServiceListener driveServiceListener) {
        // The result comes back through the activity's onActivityResult with REQUEST_CODE_SIGN_IN,
        // so the activity must forward it to onActivityResult here. The DRIVE_FILE scope limits
        // Drive access to files this app creates or opens.
        this.mDriveServiceListener = driveServiceListener;
        Log.i(TAG, "Requesting sign-in");

        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * 到谷歌网页登录成功后 返回结果接口
     *
     * @param requestCode
     * @param resultCode
     * @param resultData
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                } else {
                    if (mDriveServiceListener != null) {
                        // A cancelled sign-in hands back no data, so there is no result to read.
                        GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(resultData);
                        Status status = signInResult == null ? null : signInResult.getStatus();
                        String statusMessage = status == null ? null : status.getStatusMessage();
                        // With no status message, the failure text falls back to the result code
                        // and the intent's data string.
                        if (statusMessage == null || statusMessage.isEmpty())
                            mDriveServiceListener.handleSignInResult(false, " Login failed  resultCode = " + resultCode + " / resultData = " + (resultData == null ? null : resultData.getDataString()));
                        else
                            mDriveServiceListener.handleSignInResult(false, " resultCode = " + resultCode + " / message = " + statusMessage);
                    }
                }

                break;
        }
    }

    /**
     * Handles the {@code result} of a completed sign-in activity initiated from {@link
     * #requestSignIn(Activity, DriveServiceListener)}.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    NoteApplication.getInstance(), Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Drive API Migration")
                                    // The setting "drive_root_url" points the client at another
                                    // Drive server.
                                    .setRootUrl((String) SPUtils.get(NoteApplication.getInstance(), "drive_root_url", Drive.DEFAULT_ROOT_URL))
                                    .build();
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

                    // Stores the value 1 under "google_drive" once the Drive client is ready.
                    SPUtils.put(NoteApplication.getInstance(), "google_drive", 1);
                    if (mDriveServiceListener != null) {
                        mDriveServiceListener.handleSignInResult(true, "");
                    }
                })
                .addOnFailureListener(exception -> {
                    Log.e(TAG, "Unable to sign in.", exception);
                    if (mDriveServiceListener != null) {
                        mDriveServiceListener.handleSignInResult(false, exception.getMessage());
                    }
                });
    }

    /**
     * Queries the Drive REST API for files visible to this app and syncs the data file, creating it if missing.
     */
    public void queryUpData(DriveServiceListener driveServiceListener) {
        this.mDriveServiceListener = driveServiceListener;
        // Without a signed-in helper, no query runs and the listener is never called.
        if (mDriveServiceHelper != null) {
            Log.i(TAG, "Querying for files.");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        mOpenFileId = null;
                        for (File file : fileList.getFiles()) {
                            String name = file.getName();
                            // Names are trimmed before the match. Each match runs syncDataFile, so
                            // with several matching files each one is synced in turn and the last
                            // id stays in mOpenFileId.
                            if (name.trim().equals("data.mdb")) {
                                mOpenFileId = file.getId();
                                syncDataFile();
                            }
                        }
                        // A file is created only when no data.mdb was found.
                        if (mOpenFileId == null) {
                            createFile();
                        }

                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Unable to query files.", exception));
        }
    }

    /**
     * 保存文件
     */

    private void saveFile() {
        if (mDriveServiceHelper == null || mOpenFileId == null) {
            return;
        }
        // Uploads the whole database file, read fully into memory.
        String dataFilePath = NoteApplication.getInstance().getFilesDir() + "/objectbox/objectbox/data.mdb";
        Log.i(TAG, "saving " + mOpenFileId);
        try {
            byte[] bytes = readStream(dataFilePath);
            // The result is reported when the upload ends.
            mDriveServiceHelper.saveFile(mOpenFileId, bytes).addOnSuccessListener(result -> {
                SPUtils.put(NoteApplication.getInstance(), "drive_synced", true);
                if (mDriveServiceListener != null) {
                    mDriveServiceListener.saveFileResult(true);
                }
            }).addOnFailureListener(exception -> {
                Log.e(TAG, "Unable to save file via REST.", exception);
                if (mDriveServiceListener != null) {
                    mDriveServiceListener.saveFileResult(false);
                }
            });
        } catch (Exception ec) {
            Log.e(TAG, "Unable to save file via REST.", ec);
        }
    }

    private byte[] readStream(String filePath) throws Exception {
        java.io.File file = new java.io.File(filePath);
        // The buffer is sized from the file length at the time of the call.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
        buf.read(bytes, 0, bytes.length);
        buf.close();
        return bytes;
    }

    /**
     * Creates a new file via the Drive REST API.
     */
    private void createFile() {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Creating a file.");

            mDriveServiceHelper.createFile()
                    .addOnSuccessListener(fileId -> {
                        // The id is stored before saveFile, because saveFile returns early while
                        // it is null.
                        mOpenFileId = fileId;
                        saveFile();
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't create file.", exception));
        }
    }

    /**
     * 本地是否有数据文件 检查是否 需要保存本地文件还是谷歌的文件
     */
    public void syncDataFile() {
        // With no local database file, or a fresh one (no notes, never backed up or restored), the
        // Drive copy is downloaded and merged. Otherwise the local file overwrites the Drive copy.
        String dataFilePath = NoteApplication.getInstance().getFilesDir() + "/objectbox/objectbox/data.mdb";
        java.io.File dataFile = new java.io.File(dataFilePath);
        if (!dataFile.exists() || (getNoteBox().isEmpty() && !(Boolean) SPUtils.get(NoteApplication.getInstance(), "drive_synced", false))) {
            readFile();
        } else {
            saveFile();
        }
    }


    /**
     * 读取谷歌存储的文件里的数据
     */
    private void readFile() {
        if (mDriveServiceHelper != null) {
            Log.e(TAG, "Reading 保存文件去... file " + mOpenFileId);
            mDriveServiceHelper.readFile(mOpenFileId)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;
                        // The merge runs only when the helper reports "success", on an io thread.
                        // Any other content leaves the local store untouched.
                        if (content.equals("success")) {
                            Schedulers.io().scheduleDirect(this::initServerBoxStore);
                        }
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't read file.", exception));
        }
    }

    /**
     * Order: open the downloaded store, copy devices, copy groups with their notes, copy notes
     * that have no group, then upload the merged local file. The one-second sleep blocks the
     * calling thread, so this runs off the main thread.
     */
    public void initServerBoxStore() {
        Log.e(TAG, "Reading 解析文件 ... file " + mOpenFileId);
        ObjectBox.initServerBoxStore(NoteApplication.getInstance());
        initBox();

        List<DeviceEntity> mDeviceEntitys = mBaseDeviceEntityBox.getAll();
        // Devices are copied only when the local device table is empty; otherwise the downloaded
        // devices are skipped.
        if (mDeviceEntitys == null || mDeviceEntitys.size() == 0) {
            List<DeviceEntity> mList = mDeviceEntityBox.getAll();
            for (DeviceEntity mDeviceEntity : mList) {
                DeviceEntity mBaseDeviceEntity = new DeviceEntity(mDeviceEntity.getMacAddress(), mDeviceEntity.getConnectedAt());
                mBaseDeviceEntityBox.put(mBaseDeviceEntity);
            }
        }

        // Groups are processed in ascending updatedAt order.
        List<NoteGroupEntity> mGroups = mNoteGroupBox.query().order(NoteGroupEntity_.updatedAt).build().find();
        syncFolder(mGroups);
        List<NoteEntity> mNoteEntitys = mNoteBox.getAll();
        synchronizeFiles(mNoteEntitys);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        saveFile();
        Log.e(TAG, "Reading 解析文件结束 ... file " + mOpenFileId);
    }


    public Box<NoteGroupEntity> getNoteGroupBox() {
        // Creates the local box lazily. initBox also sets this field.
        if (mBaseNoteGroupBox == null) {
            mBaseNoteGroupBox = ObjectBox.get().boxFor(NoteGroupEntity.class);
            return mBaseNoteGroupBox;
        } else {
            return mBaseNoteGroupBox;
        }
    }

    public Box<NoteEntity> getNoteBox() {
        if (mBaseNoteBox == null) {
            mBaseNoteBox = ObjectBox.get().boxFor(NoteEntity.class);
            return mBaseNoteBox;
        } else {
            return mBaseNoteBox;
        }
    }

    public Box<DotEntity> getDotEntityBox() {
        if (mBaseDotEntityBox == null) {
            mBaseDotEntityBox = ObjectBox.get().boxFor(DotEntity.class);
            return mBaseDotEntityBox;
        } else {
            return mBaseDotEntityBox;
        }
    }


    /**
     * Needs ObjectBox.initServerBoxStore to have run first, because every other line reads from
     * the downloaded store.
     */
    private void initBox() {
        mDeviceEntityBox = ObjectBox.getServerBoxStore().boxFor(DeviceEntity.class);
        mBaseDeviceEntityBox = ObjectBox.get().boxFor(DeviceEntity.class);
        mNoteGroupBox = ObjectBox.getServerBoxStore().boxFor(NoteGroupEntity.class);
        mBaseNoteGroupBox = ObjectBox.get().boxFor(NoteGroupEntity.class);
        mNoteBox = ObjectBox.getServerBoxStore().boxFor(NoteEntity.class);
        mBaseNoteBox = ObjectBox.get().boxFor(NoteEntity.class);
        mDotEntityBox = ObjectBox.getServerBoxStore().boxFor(DotEntity.class);
        mBaseDotEntityBox = ObjectBox.get().boxFor(DotEntity.class);
    }


    /**
     * 同步文件夹
     *
     * @param mListGroups 新数据
     */
    private void syncFolder(List<NoteGroupEntity> mListGroups) {
        for (NoteGroupEntity mNoteGroup : mListGroups) {
            noteGroupNoDataBool = false;
            // Groups other than the mood and weekly-note folders are always copied as new local
            // groups. For those two, the notes are appended to an existing local group with the
            // same bookId and name. If there is none, a new group is added and the flag is set
            // for it.
            if (noteGroupNoDataBool || (!mNoteGroup.getName().equals(NoteApplication.getInstance().getString(R.string.folder_name_mood)) && !mNoteGroup.getName().equals(NoteApplication.getInstance().getString(R.string.folder_name_weekly_note)))) {
                addNoteGroup(mNoteGroup);
            } else {
                List<NoteGroupEntity> mGroupsList = mBaseNoteGroupBox.query().equal(NoteGroupEntity_.bookId, mNoteGroup.getBookId()).equal(NoteGroupEntity_.name, mNoteGroup.getName()).build().find();
                if (mGroupsList == null || mGroupsList.size() == 0) {
                    noteGroupNoDataBool = true;
                    addNoteGroup(mNoteGroup);
                } else {
                    NoteGroupEntity mBaseNoteGroup = mGroupsList.get(0);
                    ToMany<NoteEntity> notes = mNoteGroup.notes;
                    if (notes.size() > 0) {
                        synchronizeFiles(mBaseNoteGroup, notes);
                    }
                }
            }
        }
    }

    private void addNoteGroup(NoteGroupEntity mNoteGroup){
        // Only the name and bookId are copied, so the put creates a new local row rather than
        // reusing the downloaded id.
        NoteGroupEntity mBaseNoteGroup = new NoteGroupEntity(mNoteGroup.getName(), mNoteGroup.getBookId());
        mBaseNoteGroupBox.put(mBaseNoteGroup);
        ToMany<NoteEntity> notes = mNoteGroup.notes;
        if (notes.size() > 0) {
            synchronizeFiles(mBaseNoteGroup, notes);
        }
    }




    /**
     * 同步文件笔记信息
     *
     * @param noteGroup 目标文件夹
     * @param notes     要复制的笔记
     */
    private void synchronizeFiles(NoteGroupEntity noteGroup, ToMany<NoteEntity> notes) {
        // Each note becomes a new local NoteEntity linked to the target group, and its dots are
        // copied too. The group is put once more after the last note. Callers skip empty lists.
        for (int j = 0; j < notes.size(); j++) {
            NoteEntity mServerNote = notes.get(j);
            NoteEntity mNote = new NoteEntity(mServerNote.getBookId(), mServerNote.getPageId(), mServerNote.getName(), mServerNote.getThumbnailPath(), mServerNote.getDotsImagePath(), mServerNote.getContent());
            mNote.setNoteGroup(noteGroup);
            mBaseNoteBox.put(mNote);
            //保存点数据
            ToMany<DotEntity> dots = mServerNote.dots;
            if (dots != null) {
                mergePointData(mNote, dots);
            }
            if (j == (notes.size() - 1)) {
                mBaseNoteGroupBox.put(noteGroup);
            }
        }
    }

    /**
     * 同步文件笔记信息
     *
     * @param mListNote 笔记
     */
    private void synchronizeFiles(List<NoteEntity> mListNote) {
        for (int j = 0; j < mListNote.size(); j++) {
            NoteEntity mServerNote = mListNote.get(j);
            NoteGroupEntity noteGroup = mServerNote.getNoteGroup();
            // Only notes with no group are copied here, because grouped notes were already copied
            // through syncFolder.
            if (noteGroup == null) {
                NoteEntity mNote = new NoteEntity(mServerNote.getBookId(), mServerNote.getPageId(), mServerNote.getName(), mServerNote.getThumbnailPath(), mServerNote.getDotsImagePath(), mServerNote.getContent());
                mBaseNoteBox.put(mNote);
                //保存点数据
                ToMany<DotEntity> dots = mServerNote.dots;
                if (dots != null) {
                    mergePointData(mNote, dots);
                }
            }
        }
    }

    /**
     * 合并笔迹点数据
     *
     * @param note    目标笔记
     * @param mDotOld 旧笔迹点数据
     */
    private void mergePointData(NoteEntity note, ToMany<DotEntity> mDotOld) {
        // Each dot is copied and put one at a time, linked to the new local note.
        for (DotEntity mDot : mDotOld) {
            DotEntity mDotNew = new DotEntity(mDot.getBookId(), mDot.getPageId(), mDot.getMode(), mDot.getWidthIndex(), mDot.getColorIndex(), mDot.getDotType(), mDot.getX(), mDot.getY(), mDot.getZ(), mDot.getDrewAt());
            mDotNew.setNote(note);
            mBaseDotEntityBox.put(mDotNew);
        }
    }

    /**
     * 谷歌登录及网盘保存结果回调
     */
    public interface DriveServiceListener {
        /**
         * 是否已登陆到谷歌账号
         *
         * @param success
         * @param message
         */
        void handleSignInResult(boolean success, String message);

        /**
         * 保存本地数据到谷歌网盘 结果
         *
         * @param success
         */
        void saveFileResult(boolean success);
    }
}
