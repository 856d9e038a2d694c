package com.soltania.dev.faenote.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.dialog.EasyDialog;
import com.soltania.dev.faenote.event.LowBatteryNotifyEvent;
import com.soltania.dev.faenote.event.OfflineDataChangedEvent;
import com.soltania.dev.faenote.event.ReceiveDotEvent;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.service.BluetoothLEService;
import com.soltania.dev.faenote.util.GoogleFolderUtil;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.faenote.util.PaperUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: what the pen sends while the screen is in front (dots, low battery,
 * offline data), and the Google Drive sign-in and backup.
 */
public abstract class BasePenCommActivity<V extends ViewDataBinding> extends BaseDataBindingActivity<V> {
    private static final String TAG = BasePenCommActivity.class.getSimpleName();

    protected PenCommAgent mAgent;
    private boolean mIsResumed = false;
    private boolean mEditActivityStarted = false;
    private EasyDialog mOfflineDataDialog;

    private final GoogleFolderUtil.DriveServiceListener mDriveServiceListener = new GoogleFolderUtil.DriveServiceListener() {
        @Override
        public void handleSignInResult(boolean success, String message) {
            Logger.d(TAG, "handleSignInResult:" + success + " " + message);
            if (success) {
                googleSaveFile();
            }
        }

        @Override
        public void saveFileResult(boolean success) {
            Logger.d(TAG, "saveFileResult:" + success);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses reach the pen from onBeforeLoadView on, so the agent is set before it runs.
        mAgent = PenCommAgent.GetInstance(getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAfterLoadView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        mEditActivityStarted = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    protected void onDestroy() {
        dismissOfflineDataDialog();
        super.onDestroy();
    }

    protected NoteApplication getApp() {
        return (NoteApplication) getApplication();
    }

    /**
     * Dots reach only the screen in front. While the temp-dot flag is set they are kept in the
     * store too, for the editor that is opening to draw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDot(ReceiveDotEvent event) {
        if (!mIsResumed) {
            return;
        }
        if (getApp().isSaveTempDotEnabled()) {
            saveTempDot(event.getDot());
        }
        onProcessDot(event.getDot());
    }

    /**
     * On every screen but the editor: the first dot of a page opens that page in the editor, which
     * draws the dots kept so far.
     */
    protected void onProcessDot(Dot dot) {
        if (!getApp().isSaveTempDotEnabled()) {
            saveTempDot(dot);
            getApp().setSaveTempDotEnabled(true);
        }
        if (dot.PageID != -1 && !mEditActivityStarted) {
            mEditActivityStarted = true;
            NoteEntity noteEntity = NoteRepository.getInstance(LocalNoteDataSource.getInstance()).getNote(dot.BookID, dot.PageID);
            dismissOfflineDataDialog();
            ARouter.getInstance().build("/app/note/edit")
                    .withBoolean("is_edit_mode", noteEntity != null)
                    .withInt("book_id", dot.BookID)
                    .withInt("page_id", dot.PageID)
                    .withLong("note_id", noteEntity != null ? noteEntity.getId() : 0)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        }
    }

    private void saveTempDot(Dot dot) {
        NoteRepository.getInstance(LocalNoteDataSource.getInstance()).addTempDot(PaperUtils.dot2TempDotEntity(dot));
    }

    /**
     * Sticky, so a warning posted while no screen was there is shown by the next one. The first
     * screen to take it removes it and tells the service, which then stops warning.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLowBatteryNotify(LowBatteryNotifyEvent event) {
        if (!EventBus.getDefault().removeStickyEvent(event)) {
            return;
        }
        showToast(getString(R.string.remain_battery) + getApp().getPenManager().getBattery() + "%", true);
        BluetoothLEService service = getApp().getBluetoothLEService();
        if (service != null) {
            service.gotLowBatteryNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineDataChanged(OfflineDataChangedEvent event) {
        PenManager penManager = getApp().getPenManager();
        if (mIsResumed && isRemindOfflineDataAvailable() && event.isHasOfflineData() && !penManager.isOfflineDataReminded()) {
            penManager.setOfflineDataReminded(true);
            showOfflineDataDialog();
        }
    }

    protected boolean isRemindOfflineDataAvailable() {
        return true;
    }

    /**
     * Asks whether to get the pen's offline notes. In the editor they are fetched into it; from
     * another screen the editor opens and fetches them.
     */
    public void showOfflineDataDialog() {
        dismissOfflineDataDialog();
        mOfflineDataDialog = new EasyDialog.Builder(this)
                .setMessage(R.string.offline_data_message)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm)
                .setOnButtonClickListener((dialog, which) -> {
                    dismissOfflineDataDialog();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (getApp().isInEditPage()) {
                            startToTransferOfflineData();
                        } else {
                            ARouter.getInstance().build("/app/note/edit")
                                    .withBoolean("need_sync_offline_data", true)
                                    .navigation();
                        }
                    }
                })
                .create();
        if (!isFinishing()) {
            mOfflineDataDialog.show();
        }
    }

    public void dismissOfflineDataDialog() {
        if (mOfflineDataDialog != null) {
            mOfflineDataDialog.dismiss();
            mOfflineDataDialog = null;
        }
    }

    /**
     * The editor's download listener takes the strokes only while the transfer is enabled.
     */
    public void startToTransferOfflineData() {
        getApp().getPenManager().setTransferOfflineDataEnabled(true);
        mAgent.startOfflineDataTransfer();
    }

    public void requestSignIn() {
        GoogleFolderUtil.getInstance().requestSignIn(this, mDriveServiceListener);
    }

    public void googleSaveFile() {
        GoogleFolderUtil.getInstance().queryUpData(mDriveServiceListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleFolderUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 控制窗口透明度
     */
    protected void setAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
}
