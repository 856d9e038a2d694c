/*
 * Shows one notebook page and draws pen strokes onto a DrawView, storing each stroke point through
 * EditNoteViewModel. Strokes come live from the pen, in bulk from an offline download, or replayed
 * from storage. It also handles finger erasing, pinch zoom and drag, renaming, and sharing the
 * page as an image or PDF. Every dot takes one path: handleDot checks the dot and switches page
 * when needed, then sendDot and sendDotDown call drawSubFountainPen3 to draw it and saveData to
 * store it. These steps share the current book and page IDs, the stroke counter gPIndex, the g_
 * curve points and the page size BG_WIDTH/BG_HEIGHT. onBeforeLoadView must choose the note, book
 * and page before onAfterLoadView sizes the page, and fitActualDimension, calcBackgroundSize and
 * setupPageView must run in that order.
 */
package com.soltania.dev.faenote.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.collect.Lists;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.databinding.ActivityEditNoteBinding;
import com.soltania.dev.faenote.dialog.EasyDialog;
import com.soltania.dev.faenote.dialog.EasyInputDialog;
import com.soltania.dev.faenote.event.ChangedBookData;
import com.soltania.dev.faenote.event.ChangedBookID;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.NoteFileChangedEvent;
import com.soltania.dev.faenote.event.PenBatteryNotifyEvent;
import com.soltania.dev.faenote.interfaces.OnDataReceiveListener;
import com.soltania.dev.faenote.service.BluetoothLEService;
import com.soltania.dev.faenote.util.BookSize;
import com.soltania.dev.faenote.util.ConstantUtil;
import com.soltania.dev.faenote.util.DrawViewUtil;
import com.soltania.dev.faenote.util.OnGestureListener;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.util.ScaleDragDetector;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.vm.EditNoteViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.widget.DrawView;
import com.soltania.dev.faenote.widget.PersonalDialog;
import com.soltania.dev.faenote.widget.PersonalizePopup;
import com.soltania.dev.sdk.common.LifecycleHandler;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;
import com.soltania.dev.sdk.common.util.SystemUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑笔记 - 写字、修改等等
 */
public class EditNoteActivity extends BasePenCommActivity<ActivityEditNoteBinding>
        implements PersonalDialog.OnPenWidthChangedListener, OnGestureListener, PersonalDialog.OnEraserClickListener,
        View.OnClickListener, PersonalizePopup.OnStyleItemSelectedListener {
    private static final String TAG = EditNoteActivity.class.getSimpleName();

    boolean mIsEditMode = false;
    boolean mNeedSyncOfflineData = false;//是否同步离线笔记
    //使用笔的情况下，需要显示的书籍页面
    @Autowired(name = "book_id")
    int mTransmitBookID = -1;
    /**
     * Filled by ARouter.inject in onBeforeLoadView from the page_id extra. -1 means none was
     * given; together with the book ID it selects the note to show, or creates one.
     */
    @Autowired(name = "page_id")
    int mCurPageID = -1;

    //继续上次笔记
    @Autowired(name = "note_id")
    long mNoteId = -1;
    /**
     * Book of the page on screen. It is seeded from mTransmitBookID or from the loaded note, and
     * handleDot replaces it when a dot arrives for another book. While it stays -1,
     * onAfterLoadView skips page setup.
     */
    private int mCurBookID = -1;
    /**
     * Position of the current point within a stroke, read by drawSubFountainPen3. It is 0 at
     * pen-down and rises with each move or up. It is -1 when no stroke is open, and handleDot then
     * turns the next dot into a pen-down.
     */
    private int gPIndex = -1;

    /**
     * Reused for every curve segment; drawSubFountainPen3 rewinds it before building each
     * segment's outline.
     */
    protected Path mDrawPath = new Path();

    private static final int REQUEST_CODE_REQUEST_PERMISSION = 100;
    /**
     * Storage permissions that must be granted before the share dialog opens.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Scale and offset applied to every point in drawSubFountainPen3. They stay 1 and 0 here,
     * because zoom and drag move the container through canvasMatrix rather than redrawing the
     * strokes.
     */
    private float gScale = 1.0f;
    private float gOffsetX = .0f;
    private float gOffsetY = .0f;
    /**
     * Screen size in pixels. It is read in onBeforeLoadView and again in onConfigurationChanged,
     * and used for the page and popup sizes.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Pixel origin and size of the page area. calcBackgroundSize sets them, and every pen-to-pixel
     * conversion uses them.
     */
    private int A5_X_OFFSET;
    private int A5_Y_OFFSET;
    private int BG_WIDTH;
    private int BG_HEIGHT;
    /**
     * Paper width and height in the units PaperUtils.getBookSize returns. fitActualDimension
     * replaces them for each book; these defaults apply only until then.
     */
    private double A5_WIDTH = 182.86;
    private double A5_HEIGHT = 256.0f;

    /**
     * Paper distance per pen coordinate unit. The paper size divided by this gives the pen range
     * mapped onto the page, e.g. 182.86 / 1.524 ≈ 119.99 units across BG_WIDTH.
     */
    private final double XDIST_PER_UNIT = 1.524;
    private final double YDIST_PER_UNIT = 1.524;
    /**
     * Current ink as an ARGB int. Preferences and the style popup may store a small palette index
     * instead, which colorChangVersion turns into ARGB before drawing.
     */
    private int mColor = Color.parseColor("#000000");
    private int mPenWidthIndex = 0;
    private int mEraserSizeIndex = 0;
    private int mBgIndex;
    /**
     * Stroke width in pixels. 0 means not fixed yet; sendDot and loadExistDots then derive it from
     * the width index and the dot's force.
     */
    private float mPenWidth;
    /**
     * Set when the page has changes whose strokes-only image still has to be saved. It is volatile
     * because the background offline save also sets it.
     */
    private volatile boolean mSaveImageEnabled = false;
    @Nullable
    private NoteEntity mCurrentNote;
    private EasyDialog mConnectPenDialog;
    private AlertDialog mShareDialog;
    private EditNoteViewModel mViewModel;
    private EasyDialog mDeleteOfflineDataDialog;
    private EasyInputDialog mRenameDialog;
    private PersonalizePopup mPersonalizePopup;
    private PopupWindow mMorePopup, mOfflineDataMenuPopup;
    private RelativeLayout mFloatBtn;
    private RelativeLayout.LayoutParams floatLayoutParams;
    private int lastX, lastY;
    private ImageView ivFloatButton;
    private boolean isSelectImage = true, isSelectPdf = false;//主要用来做导出页面时的单选/多选判断
    private int mFloatBtnHeight;
    private int mFloatBtnWidth;
    private boolean isEraser = false;
    /**
     * Eraser radius in pixels. It is set from the eraser size index before each finger erase and
     * from the stored index when erasures are replayed.
     */
    private float fingerRadius = 20;
    private int popWidth;
    private int popHeight;
    private String shareFileName;
    private String shareThumbnailPath;
    private boolean mIsUpdatingOffline;
    private boolean mNeedUpdateDotImage;
    /**
     * Pixel position of the last pen-down or move dot. sendDotDown uses it for a pen-up dot whose
     * x or y is 0.
     */
    private float mov_x;
    private float mov_y;
    /**
     * Curve state for drawSubFountainPen3: points 0 to 3 with their widths p, the half-width
     * direction vectors v01 and v21, the normals n0 and n2 that offset the outline, and the norm
     * used for scaling.
     */
    private float g_x0, g_y0, g_p0, g_x1, g_y1, g_p1, g_x2, g_y2, g_p2, g_x3, g_y3, g_p3, g_n_x0, g_n_y0, g_n_x2, g_n_y2, g_vx01, g_vy01,
            g_vx21, g_vy21, g_norm;
    /**
     * saveData adds this to brush dot times, so pen timestamps are stored as instants measured
     * from this base.
     */
    Long time2010 = 1262275200000L; //2010-1-1 0:0:0.000的时间戳(ms级)
    /**
     * Pages touched during an offline download, each with the temp image to store when the sync
     * finishes. The background save removes entries while the UI thread adds them.
     */
    private List<CacheOfflinePage> mCachedOfflinePages;
    /**
     * Paper backgrounds chosen by mBgIndex. The index comes from preferences (default 5) or the
     * style popup, and must stay below the array length of 6.
     */
    private int[] bgImgIds = {R.drawable.note_bg_yellow, R.drawable.note_bg_gray, R.drawable.note_bg_sky,
            R.drawable.note_bg_bamboo, R.drawable.note_bg_black, R.drawable.note_bg_white};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_note;
    }

    private BluetoothLEService mBluetoothLEService;

    /**
     * Delivers MSG_SYNC_OFFLINE_DATA_FINISH, which collapses the end-of-sync signals from the
     * progress and finished callbacks into one call.
     */
    private MessageHandler mHandler = null;
    private final static int MSG_SYNC_OFFLINE_DATA_FINISH = 0;
    /**
     * Offline dots collected during a download. saveCachedOfflinePagesAsync writes them in one
     * batch, holding the list's own lock.
     */
    private final List<DotEntity> mOfflineDots = new ArrayList<>();

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();

        // Registers for the service's data callbacks. onResume registers again each time the
        // activity returns.
        mBluetoothLEService = getApp().getBluetoothLEService();
        if (mBluetoothLEService != null) {
            mBluetoothLEService.setOnDataReceiveListener(mOnDataReceiveListener);
        }

        initView();
        initListener();

        // With no note, or a note on books 1 to 6, the page is drawn. A note on any other book ID
        // is moved to book 1 and saved, and no page is drawn.
        if (mCurrentNote == null || mCurrentNote.getBookId() == 1 || mCurrentNote.getBookId() == 2 ||
                mCurrentNote.getBookId() == 3 || mCurrentNote.getBookId() == 4 || mCurrentNote.getBookId() == 6 || mCurrentNote.getBookId() == 5
        ) {
            // Skipped while mCurBookID is -1, i.e. when no book was passed or found.
            if (mCurBookID >= 0) {
                // The paper size must be loaded before calcBackgroundSize reads it. Passing -1 as
                // the previous book forces the reload.
                fitActualDimension(mCurBookID, -1);
                calcBackgroundSize();
                setupPageView(mCurBookID, mCurPageID);
            }

            if (mNeedSyncOfflineData) {
                startToTransferOfflineData();
            }
        } else {
            mCurrentNote.setBookId(1);
            mViewModel.saveNote(mCurrentNote);
        }
        if (mCurrentNote != null) {
            mViewModel.saveNote(mCurrentNote);
        }
    }

    @Override
    public void onBeforeLoadView() {
        // Restores the user's last pen width, colour, eraser size and paper background from
        // preferences.
        mPenWidthIndex = SharedPreferenceUtil.getInt(this, "pen_width_index", 0);
        mColor = SharedPreferenceUtil.getInt(this, "color_index", 0);
        mEraserSizeIndex = SharedPreferenceUtil.getInt(this, "erase_range", 0);
        mBgIndex = SharedPreferenceUtil.getInt(this, "bg_index", 5);
        // The stored colour may be a palette index, so it is converted to ARGB at once.
        colorChangVersion();

        mWidth = SystemUtil.getScreenWidth(this);
        mHeight = SystemUtil.getScreenHeight(this);

        mAgent = PenCommAgent.GetInstance(getApplication());
        mViewModel = obtainViewModel(this);
        // The background save walks and empties this list while the UI thread adds to it.
        mCachedOfflinePages = new CopyOnWriteArrayList<>();
        // Injection must come before the checks below, which read the routed book, page and note
        // IDs.
        ARouter.getInstance().inject(this);

        if (mTransmitBookID != -1 && mCurBookID == -1) {
            mCurBookID = mTransmitBookID;
        }
        // Book 5 is landscape, so the menu popups take a quarter of the width and a third of the
        // height; other books take half the width and a fifth of the height. Height is at least
        // 500 px, e.g. a 2340 px tall screen gives 468, raised to 500.
        if (mCurBookID == 5) {
            popWidth = mWidth / 4;
            popHeight = mHeight / 3;
        } else {
            popWidth = mWidth / 2;
            popHeight = mHeight / 5;
        }
        if (popHeight < 500) {
            popHeight = 500;
        }

        // A note ID given without a book loads that note and takes its book and page. The result
        // is used without a null check, so the ID must exist.
        if (mNoteId > 0 && mCurBookID == -1) {
            mCurrentNote = mViewModel.getNoteById(mNoteId);
            mCurBookID = mCurrentNote.getBookId();
            setViewOrientation();
            mCurPageID = mCurrentNote.getPageId();
        } else if ((mCurBookID >= 0 && mCurPageID >= 0)) {
            setViewOrientation();
            // A known book and page select the note. If none exists, a titled one is created and a
            // sticky NoteFileChangedEvent with code 0 announces it.
            mCurrentNote = mViewModel.getNote(mCurBookID, mCurPageID);
            if (mCurrentNote == null) {
                mCurrentNote = mViewModel.createNewNote(mCurBookID, mCurPageID, ConstantUtil.generateDefaultTitle(this));
                EventBus.getDefault().postSticky(new NoteFileChangedEvent(0, Lists.newArrayList(mCurrentNote)));
            }
        }

        // Created last, after the note and page are known.
        mHandler = new MessageHandler(this);
    }

    //本地版颜色向蓝牙版颜色转换，转出#000000 格式，所以查询ConstantUtil.getPaintColor
    private void colorChangVersion() {
        // Values 1 to 7 count as palette indices and become the ARGB from
        // ConstantUtil.getPaintColor, and 0 becomes opaque black. Any other value is kept as an
        // ARGB colour, so calling this twice does no harm, e.g. black 0xFF000000 is negative as an
        // int and stays unchanged.
        if (mColor >= 1 && mColor <= 7) {
            mColor = Color.parseColor( ConstantUtil.getPaintColor(mColor));
        } else if (mColor == 0) {
            mColor = 0xFF000000;
        }
    }

    /**
     * Book 5 is shown in landscape and every other book in portrait. The orientation is changed
     * only when the requested orientation is the opposite fixed value. In that case
     * isOrientationChanging holds off drawing until the configuration change arrives. ChangedBookID
     * is posted on every call.
     */
    private void setViewOrientation() {
        if (mCurBookID == 5) {//想要数独横屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                isOrientationChanging = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                isOrientationChanging = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The title is refreshed here because a page switch can bring in a different note.
        if (mDataBinding != null && mDataBinding.topBar != null && mDataBinding.topBar.tvTitle != null && mCurrentNote != null) {
            mDataBinding.topBar.tvTitle.setText(mCurrentNote.getName());
        }
        EventBus.getDefault().post(new ChangedBookID(mCurBookID));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusChanged(DeviceStatusChangedEvent event) {
        // Icon levels on the pen button: 0 not connected, 1 connected, 2 low battery. onResume and
        // onReceivePenBattery set the same levels.
        int connectionStatus = event.getStatus();
        if (connectionStatus == PenManager.STATUS_CONNECTED) {
            mDataBinding.topBar.ivRight.setImageLevel(1);
        } else if (connectionStatus == PenManager.STATUS_DISCONNECTED
                || connectionStatus == PenManager.STATUS_CONNECT_FAILED) {
            // A disconnect or failed connection abandons any offline download. Its dialogs close,
            // the pending offline dots and cached pages are dropped, and the open stroke is ended.
            dismissDeleteOfflineDataDialog();
            dismissOfflineDataMenuPopup();
            mDataBinding.topBar.ivRight.setImageLevel(0);
            synchronized (mOfflineDots) {
                mOfflineDots.clear();
            }
            mCachedOfflinePages.clear();
            gPIndex = -1;

            // If a download was in progress, its half-drawn strokes are cleared and the page is
            // redrawn from the stored note.
            if (mIsUpdatingOffline) {
                mDataBinding.drawView.clear();
                showCurrentPage();
                mIsUpdatingOffline = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenBattery(PenBatteryNotifyEvent event) {
        if (getApp().getPenManager().isLowBattery()) {
            mDataBinding.topBar.ivRight.setImageLevel(2);
        } else {
            mDataBinding.topBar.ivRight.setImageLevel(1);
        }
    }


    /**
     * Data callbacks from BluetoothLEService. Only the offline-download events are handled here;
     * the other callbacks are empty.
     */
    private OnDataReceiveListener mOnDataReceiveListener = new OnDataReceiveListener() {
        @Override
        public void onReceiveOIDSize(int size) {

        }

        @Override
        public void onOfflineDataReceive(Dot dot) {
            // Posted to the UI thread because handleDot touches views and the shared drawing
            // state.
            runOnUiThread(() -> handleDot(dot, true));
        }

        @Override
        public void onReceivePenMac(String mac) {

        }

        @Override
        public void onReceivePenBtFirmware(String firmware) {

        }

        @Override
        public void onReceivePenType(String type) {

        }

        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {

        }

        @Override
        public void onOfflineDataNum(int offlineNum) {

        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onReceivePenBattery(int battery, boolean isCharging) {

        }

        @Override
        public void onWriteCmdResult(int value) {

        }

        @Override
        public void onReceivePenColor(int color) {

        }

        @Override
        public void onReceivePenLED(int led) {

        }

        @Override
        public void onDataReceive(Dot dot) {

        }

        @Override
        public void onFinishedOfflineDown(boolean isFinish) {
            Logger.d(TAG, "onFinishedOfflineDown:" + isFinish);
            // Removing any queued message before posting makes the finish step run once, 200 ms
            // after the last finish or full-progress signal, whichever comes last.
            mHandler.removeMessages(MSG_SYNC_OFFLINE_DATA_FINISH);
            mHandler.sendEmptyMessageDelayed(MSG_SYNC_OFFLINE_DATA_FINISH, 200);
        }

        @Override
        public void onStartOfflineDownload(boolean isStart) {
            // A download counts as offline updating only while the pen manager has transfer
            // enabled; handleDot keeps the progress dialog up in that state.
            if (getApp().getPenManager().isTransferOfflineDataEnabled() && isStart) {
                mIsUpdatingOffline = true;
            }
        }

        @Override
        public void onStopOfflineDownload(boolean isSuccess) {
            mIsUpdatingOffline = false;
        }

        @Override
        public void onReceiveOfflineProgress(int progress) {
            runOnUiThread(() -> {
                showProgress(progress);
                // Progress above 99, i.e. 100 or more, schedules the same debounced finish as
                // onFinishedOfflineDown.
                if (progress > 99) {
                    mHandler.removeMessages(MSG_SYNC_OFFLINE_DATA_FINISH);
                    mHandler.sendEmptyMessageDelayed(MSG_SYNC_OFFLINE_DATA_FINISH, 200);
                }
            });
        }
    };

    @Override
    protected void onStart() {
        // Marked before super.onStart so the flag is already set while the activity starts.
        getApp().setInEditPage(true);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, so the service's data listener points at this activity
        // whenever it is in front.
        if (mBluetoothLEService != null) {
            mBluetoothLEService.setOnDataReceiveListener(mOnDataReceiveListener);
        }
        if (!getApp().isPenConnected()) {
            mDataBinding.topBar.ivRight.setImageLevel(0);
        } else if (getApp().getPenManager().isLowBattery()) {
            mDataBinding.topBar.ivRight.setImageLevel(2);
        } else {
            mDataBinding.topBar.ivRight.setImageLevel(1);
        }
        // Draws any stored temp dots and in-memory cached dots, then clears them.
        renderTempOrCachedDots();
    }


    /**
     * Created once and reused. Before each show, the selected width, eraser size and background
     * are refreshed from the current indices; the popup drops down below the bottom bar.
     */
    private void showPersonalizePopup() {
        if (mPersonalizePopup == null) {
            mPersonalizePopup = new PersonalizePopup(this, mWidth, SystemUtil.dip2px(this, 250));
            mPersonalizePopup.setAnimationStyle(R.style.LeftToRightAnimation);
            mPersonalizePopup.setOnStyleItemSelectedListener(this);
        }
        mPersonalizePopup.setCurrentFontSelectedIndex(mPenWidthIndex);
        mPersonalizePopup.setCurrentEraserSelectedIndex(mEraserSizeIndex);
        mPersonalizePopup.setCurrentBgSelectedIndex((mBgIndex));
        mPersonalizePopup.showAsDropDown(mDataBinding.llBottom, 0, 0);
    }

    /**
     * Snapshots the whole content area (paper background plus strokes) at the page size and stores
     * it as the note's large image. Nothing is stored if the snapshot fails.
     */
    private void saveCurrentNote() {
        Bitmap bitmap = snapshotView(mDataBinding.llContent, mDataBinding.rlPage.getWidth(), mDataBinding.rlPage.getHeight());
        if (bitmap != null) {
            mViewModel.saveBigDotsImage(mCurrentNote, bitmap);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. It returns null when the
     * drawing cache is null or either size is 0 or less. The drawing cache serves only for that
     * check and is released before returning.
     */
    private Bitmap snapshotView(View view, int width, int height) {
        long timeMillis = System.currentTimeMillis();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap imageBitMap = view.getDrawingCache();
        Bitmap bitmap = null;
        if (imageBitMap != null && width > 0 && height > 0) {
            Logger.d(TAG, "snapshotView:w=" + imageBitMap.getWidth() + ",h=" + imageBitMap.getHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view is laid out at the target size from the origin, so draw fills exactly width
            // × height.
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }
        view.setDrawingCacheEnabled(false);
        Logger.d(TAG, "snapshotView: spent " + (System.currentTimeMillis() - timeMillis) + " ms!");
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Two saves happen here: the large content image whenever a note is open, and the
        // strokes-only image only if the page changed. After the second save the flag is cleared
        // and ChangedBookData is posted.
        if (mCurrentNote != null) {
            saveCurrentNote();
        }
        if (mCurrentNote != null && mSaveImageEnabled) {
            ViewGroup.LayoutParams layout = mDataBinding.drawView.getLayoutParams();
            // The layout params hold BG_WIDTH × BG_HEIGHT, set in setupPageView, so the image
            // matches the page size.
            Bitmap bitmap = snapshotView(mDataBinding.drawView, layout.width, layout.height);
            if (bitmap != null) {
                mViewModel.saveDotsImage(mCurrentNote, bitmap);
                mSaveImageEnabled = false;
                EventBus.getDefault().post(new ChangedBookData());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getApp().setInEditPage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The note is dropped first, and then every dialog and popup still open is dismissed.
        mCurrentNote = null;
        dismissAllCoverWidget();
    }

    /**
     * The shared factory builds the ViewModel, and ViewModelProvider scopes it to the activity so
     * it survives configuration changes.
     */
    public static EditNoteViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(EditNoteViewModel.class);
    }

    private ScaleDragDetector scaleDragDetector;
    /**
     * Sets up the top bar's icons, title style and note name, and the gesture detector.
     */
    private void initView() {

        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.ivRight.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvTitle.setTextColor(SystemUtil.getColor(this, R.color.primaryWhite));
        mDataBinding.topBar.tvTitle.setBackgroundResource(R.drawable.bg_title);
        if (mCurrentNote != null) {
            mDataBinding.topBar.tvTitle.setText(mCurrentNote.getName());
        }
        // The detector reports pinch and drag back to this activity's onScale and onDrag through
        // OnGestureListener.
        scaleDragDetector = new ScaleDragDetector(this, this);
    }

    private void initListener() {
        // Opens the rename dialog prefilled with the title as shown.
        mDataBinding.topBar.tvTitle.setOnClickListener(view -> showRenameDialog(mDataBinding.topBar.tvTitle.getText().toString()));

        // The pen button opens the pen page when connected and the connect guide otherwise.
        mDataBinding.topBar.ivRight.setOnClickListener(view -> {
            if (NoteApplication.getInstance().isPenConnected()) {
                //设备连接页
                ARouter.getInstance().build("/app/pen").navigation();
            } else {
                //设备连接提示页
                ARouter.getInstance().build("/app/pen/connect").navigation();
            }
        });
        // The folder button closes this page and opens the main list.
        mDataBinding.rlFolder.setOnClickListener(view -> {
            finish();
            ARouter.getInstance().build("/app/main").navigation();
        });

        mDataBinding.rlPersonal.setOnClickListener(view -> showPersonalizePopup());

        mDataBinding.rlPlayback.setOnClickListener(view -> {

            // Replay is offered only when the note has at least one dot, and it opens for the
            // current book and page.
            if (mCurrentNote != null && mCurrentNote.dots.size() > 0) {
                Logger.d("Huz playback isEmptyDot false");
                ARouter.getInstance()
                        .build("/app/note/replay")
                        .withInt("book_id", mCurBookID)
                        .withInt("page_id", mCurPageID)
                        .navigation();
            } else {
                showToast(getString(R.string.can_not_replay));
            }
        });
        mDataBinding.rlMore.setOnClickListener(view -> showMorePopup());
        // Finger erasing is handled on the outer container and zoom/drag on the inner scaled
        // layout. Each listener checks isEraser, so only one of them acts at a time.
        mDataBinding.rlContainer.setOnTouchListener(eraserTouchListener);
        mDataBinding.scaleReLayout.setOnTouchListener(scaleDragTouchListener);
        // In eraser mode the back arrow leaves eraser mode instead of closing the page.
        mDataBinding.topBar.ivLeft.setOnClickListener(view -> {
            if (isEraser) {
                exitEraserMode();
            } else {
                finish();
            }
        });
    }

    private void dismissAllCoverWidget() {
        dismissProgress();
        dismissShareDialog();
        dismissDeleteOfflineDataDialog();
        dismissRenameDialog();
        dismissConnectPenDialog();
        dismissPersonalizePopup();
        dismissMorePopup();
        dismissOfflineDataMenuPopup();
    }

    /**
     * Rebuilds each stored TempDotEntity into a Dot and runs it through handleDot, so page
     * switching and saving apply as for live dots. The temp rows are deleted afterwards, then the
     * in-memory cache is drawn.
     */
    public void renderTempOrCachedDots() {
        List<TempDotEntity> temps = mViewModel.getTempDotList();
        if (temps != null && temps.size() > 0) {
            Logger.d("renderTempOrCachedDots:temp dot size=" + temps.size());
            Dot dot;
            for (TempDotEntity dotEntity : temps) {
                dot = new Dot();
                dot.Counter = dotEntity.getCounter();
                dot.SectionID = dotEntity.getSectionID();
                dot.OwnerID = dotEntity.getOwnerID();
                dot.BookID = dotEntity.getBookID();
                dot.PageID = dotEntity.getPageID();
                dot.x = dotEntity.getX();
                dot.y = dotEntity.getY();
                dot.fx = dotEntity.getFx();
                dot.fy = dotEntity.getFy();
                dot.type = dotEntity.getType();
                dot.force = dotEntity.getForce();
                dot.angle = dotEntity.getAngle();
                dot.timelong = dotEntity.getTime();
                Logger.d("renderTempOrCachedDots:temp dot counter=" + dot.Counter + ",type=" + dot.type);
                // Passed as a live dot, so each replayed temp dot is also stored through
                // saveNewDot.
                handleDot(dot, false);
            }
            mViewModel.deleteTempDots(temps);
        }
        renderCachedDots();
    }

    /**
     * Draws the ViewModel's cached dots through handleDot and then clears the cache.
     */
    private void renderCachedDots() {
        List<Dot> cachedDots = mViewModel.getCachedDotList();
        if (cachedDots != null && cachedDots.size() > 0) {
            int size = cachedDots.size();
            Logger.d(TAG, "renderCachedDots:SIZE = " + size);
            for (int i = 0; i < size; i++) {
                Dot cache = cachedDots.get(i);
                // The first cached dot is forced to pen-down, so drawing starts a fresh curve
                // instead of joining one left open.
                if (i == 0) {
                    cache.type = Dot.DotType.PEN_DOWN;
                }
                Logger.d("renderCachedDots:dot counter=" + cache.Counter + ",type=" + cache.type);
                handleDot(cache, false);
            }
            mViewModel.clearCachedDots();
        }
    }

    /**
     * Draws stored dots straight onto the given DrawView without storing them again. Pen
     * coordinates are mapped to pixels with the current page and paper size, so calcBackgroundSize
     * must have run.
     */
    public void loadExistDots(DrawView drawView, List<DotEntity> dots, boolean isNoSave) {
        Dot.DotType type;

        int size = dots.size();
        Logger.d("loadExistDots:dots=" + size);
        for (int i = 0; i < size; i++) {
            DotEntity dot = dots.get(i);
            int bookID = dot.getBookId();
            int pageID = dot.getPageId();
            int color = dot.getColorIndex();

            float convertX = DrawViewUtil.convertPoint(dot.getX(), BG_WIDTH, A5_WIDTH,
                    XDIST_PER_UNIT, A5_X_OFFSET);
            float convertY = DrawViewUtil.convertPoint(dot.getY(), BG_HEIGHT, A5_HEIGHT,
                    YDIST_PER_UNIT, A5_Y_OFFSET);

            // The width is fixed from the first dot while mPenWidth is 0 and then reused for every
            // later dot.
            if (mPenWidth == 0.0f) {
                mPenWidth = DrawViewUtil.convertPenWidth(dot.getWidthIndex(), (int) dot.getZ());
            }
            if (color == 0) {
                color = Color.BLACK;
            }

            type = dot.getDotType();
            // Eraser dots are drawn in the eraser colour with the radius of their stored size
            // index and a fixed force; brush dots use their own colour and force.
            if (dot.getMode() == DotMode.ERASER) {
                float eraserRadius = ConstantUtil.getEraserRadius(dot.getWidthIndex());
                drawSubFountainPen3(drawView, ConstantUtil.ERASER_COLOR, gScale, gOffsetX, gOffsetY,
                        eraserRadius, convertX, convertY, 600, 0, 0, type);
            } else {
                drawSubFountainPen3(drawView, color, gScale, gOffsetX, gOffsetY, mPenWidth,
                        convertX, convertY, (int) dot.getZ(), dot.getX(), dot.getY(), type);
            }
        }
        drawView.invalidate();
        // Closes any open stroke, and marks the page as changed when at least one dot was drawn.
        gPIndex = -1;
        mSaveImageEnabled = size > 0;
    }


    /**
     * Replays every stored dot of the note through the live drawing path. This leaves mColor and
     * fingerRadius set to the last dot's values until handleDot reads the preferences again;
     * mPenWidth is cleared, so the next live dot takes the chosen width.
     */
    private void showCurrentPage() {
        // Requires a note; without one, the stored dots of the page shown are drawn through
        // loadExistDots instead.
        if (mCurrentNote != null) {
            String path = mCurrentNote.getDotsImagePath();
            if (mIsUpdatingOffline) {
                String tempPath = findOfflineTempDotsImagePath();
                if (!TextUtils.isEmpty(tempPath)) {
                    path = tempPath;
                    new File(path).exists();
                }
            }

            // Each stored entity is rebuilt into a Dot. The absolute position in ab_x/ab_y, not
            // x/fx, is what gets mapped to pixels here.
            if (mCurrentNote.dots != null) {
                DotEntity entity;
                Dot dot;
                for (int i = 0, size = mCurrentNote.dots.size(); i < size; i++) {
                    entity = mCurrentNote.dots.get(i);
                    dot = new Dot();
                    dot.BookID = mCurBookID;
                    dot.PageID = mCurPageID;
                    dot.x = (int) (entity.getX() - 1);
                    dot.y = (int) (entity.getY() - 1);
                    dot.fx = (int) (entity.getX() - (entity.getX()-1));
                    dot.fy = (int) (entity.getY() - (entity.getY()-1));
                    dot.color = entity.getColorIndex();

                    mColor = entity.getColorIndex();
                    if (mColor == 0) {
                        mColor = Color.BLACK;
                    }

                    dot.ab_x = entity.getX();
                    dot.ab_y = entity.getY();
                    dot.force = (int) entity.getZ();
                    dot.angle = 0;
                    dot.timelong = System.currentTimeMillis();
                    dot.type = entity.getDotType();

                    float convertX = DrawViewUtil.convertPoint(dot.ab_x, BG_WIDTH, A5_WIDTH,
                            XDIST_PER_UNIT, A5_X_OFFSET);
                    float convertY = DrawViewUtil.convertPoint(dot.ab_y, BG_HEIGHT, A5_HEIGHT,
                            YDIST_PER_UNIT, A5_Y_OFFSET);
                    // isNoSave makes saveData build each dot but store nothing, so replaying does
                    // not duplicate the note's dots.
                    isNoSave = true;

                    // Each replayed dot uses its own stored pixel width; a stored 0 falls back to
                    // 3.
                    mPenWidth = entity.getWidth();
                    if (mPenWidth == 0.0f) {
                        mPenWidth = 3.0f;
                    }

                    // Erasures map their dot type to a MotionEvent action and take the same path
                    // as finger erasing, with the radius from the stored size index.
                    if (entity.getMode() == DotMode.ERASER) {
                        int action = MotionEvent.ACTION_MOVE;
                        if (dot.type == Dot.DotType.PEN_DOWN) {
                            action = MotionEvent.ACTION_DOWN;
                        } else if (dot.type == Dot.DotType.PEN_UP) {
                            action = MotionEvent.ACTION_UP;
                        }
                        fingerRadius = ConstantUtil.getEraserRadius(entity.getWidthIndex());
                        sendEraserColorDot(dot.ab_x, dot.ab_y, action, convertX, convertY, mCurBookID, mCurPageID);
                    } else {
                        // Goes through sendDot, which drops the dot while an orientation change is
                        // pending.
                        sendDot(dot, false, dot.force, dot.ab_x, dot.ab_y, convertX, convertY);
                    }
                }

                dismissLoading();
            }
        } else {
            // No note is open: the dots stored for the page shown, if any, are drawn.
            NoteEntity pageNote = mViewModel.getNote(mCurBookID, mCurPageID);
            // Only drawn when a note exists for that book and page.
            if (pageNote != null) {
                loadExistDots(mDataBinding.drawView, pageNote.dots, false);
            }
        }
        mPenWidth = 0.0f;
    }

    /**
     * Lays out the page: printed page image, paper background and page number. The background,
     * page container and DrawView are sized to BG_WIDTH × BG_HEIGHT, the strokes are cleared, and
     * showCurrentPage redraws the stored ones. calcBackgroundSize must run first.
     */
    private void setupPageView(int bookId, int pageId) {
        int resId = PaperUtils.getBackgroundImageIdentifier(this, bookId, pageId);
        Logger.d(TAG, "setupPageView:bookid =" + bookId + ",pageid=" + pageId + " / backgroundImageIdentifier = " + resId + " / 2131165284");
        // The two book-0 background resources hide the printed layer instead of showing it.
        if (resId == R.drawable.bg_book_0_front) {
            mDataBinding.ivPageBg.setVisibility(View.INVISIBLE);
        } else if (resId == R.drawable.bg_book_0_back) {
            mDataBinding.ivPageBg.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.ivPageBg.setVisibility(View.VISIBLE);
            mDataBinding.ivPageBg.setImageResource(resId);
        }

        // mBgIndex must be a valid index into bgImgIds (0 to 5).
        mDataBinding.ivPageBgImg.setImageResource(bgImgIds[mBgIndex]);

        // The page number is shown only where PaperUtils allows it, and its text is set only for a
        // page ID of 0 or more.
        if (PaperUtils.isShowPageNo(bookId, pageId)) {

            mDataBinding.tvPageNo.setVisibility(View.VISIBLE);
            PaperUtils.changePageNoLayout(mDataBinding.tvPageNo, bookId, pageId);
            if (pageId >= 0) {
                mDataBinding.tvPageNo.setText(String.format("%d", PaperUtils.getPageNo(bookId, pageId)));
            }
        } else {
            mDataBinding.tvPageNo.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams ivPageBgParams = mDataBinding.ivPageBg.getLayoutParams();
        ivPageBgParams.width = BG_WIDTH;
        ivPageBgParams.height = BG_HEIGHT;
        mDataBinding.ivPageBg.setLayoutParams(ivPageBgParams);

        FrameLayout.LayoutParams rdParams = new FrameLayout.LayoutParams(BG_WIDTH,
                BG_HEIGHT);

        mDataBinding.rlPage.setLayoutParams(rdParams);
        // Clearing before setBitmapSize drops the old page's strokes; showCurrentPage then redraws
        // the stored ones at the new size.
        mDataBinding.drawView.clear();

        mDataBinding.drawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        mDataBinding.drawView.setLayoutParams(layoutParams);
        mDataBinding.drawView.requestLayout();
        mDataBinding.rlPage.requestLayout();

        showCurrentPage();
    }


    /**
     * Rounds to the nearest pixel, e.g. 110 dp at density 2.75 gives 302.5 + 0.5, so 303.
     */
    public int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Fits the paper's aspect ratio to the screen: first full width, then, if the height would
     * exceed the screen height minus 110 dp, full available height with a narrower width. Example
     * with the default 182.86 × 256 paper on a 1080 × 2340 screen at density 2.75: 1080 × 256 /
     * 182.86 ≈ 1512, below 2340 − 303 = 2037, so the page is 1080 × 1512.
     */
    public void calcBackgroundSize() {
        try {

            //宽度占满
            BG_WIDTH = mWidth;
            //高度等比例
            BG_HEIGHT = (int) Math.round((double) BG_WIDTH * A5_HEIGHT / A5_WIDTH);

            //高度过大，调整为高度占满,然后缩小宽度
            if (BG_HEIGHT > mHeight - dp2px(110)) {
                // Height-bound case: the width follows the same ratio, so the page keeps the
                // paper's shape.
                BG_HEIGHT = mHeight - dp2px(110);
                BG_WIDTH = (int) Math.round((double) BG_HEIGHT * A5_WIDTH / A5_HEIGHT);
            }

            // Book 5 always takes the screen height minus 180 dp and the matching width,
            // overriding the result above.
            if (mCurBookID == 5) {//想要数独横屏
                BG_HEIGHT = mHeight - dp2px(180);
                BG_WIDTH = (int) Math.round((double) BG_HEIGHT * A5_WIDTH / A5_HEIGHT);
            }

            // Both page offsets end at 0, so pixel and pen coordinates share the page's top-left
            // corner as origin.
            A5_X_OFFSET = (mWidth - BG_WIDTH) / 2;
            A5_X_OFFSET = 0;


            int measuredHeight = mDataBinding.rlContainer.getMeasuredHeight();
            int bottomHeight = mDataBinding.llBottom.getMeasuredHeight();

            int statusBarHeight = SystemUtil.getStatusBarHeight(this);

            Logger.d(TAG, " x 边距 measuredHeight " + measuredHeight + " statusBarHeight " + statusBarHeight + "  BG_HEIGHT = " + BG_HEIGHT + " bottomHeight " + bottomHeight);

            statusBarHeight = statusBarHeight == 0 ? 86 : statusBarHeight;
            int yOffset = (mHeight - measuredHeight - bottomHeight - statusBarHeight - BG_HEIGHT);
            Logger.d(TAG, "x 边  距  yOffset = " + yOffset);

            A5_Y_OFFSET = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the paper size of bookID from PaperUtils only when it differs from prevBookID; passing
     * -1 forces a reload.
     */
    private void fitActualDimension(int bookID, int prevBookID) {
        Logger.i(TAG, "fitActualDimension:bookID = " + bookID + ",prevBookID = " + prevBookID);
        if (bookID != prevBookID) {
            BookSize entity = PaperUtils.getBookSize(bookID);
            A5_WIDTH = entity.getWidth();
            A5_HEIGHT = entity.getHeight();
        }

        Logger.i(TAG, "fitActualDimension:A5_WIDTH = " + A5_WIDTH + ", A5_HEIGHT = " + A5_HEIGHT);
    }

    /**
     * 添加悬浮Button
     */
    @SuppressLint("InflateParams")
    private void addFloatBtn(RelativeLayout rlContainer) {
        // Inflates the round eraser cursor with wrap-content params; handleMotionEventForErase
        // later moves it by changing the margins.
        mFloatBtn = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.floating_button, null, false);
        ivFloatButton = mFloatBtn.findViewById(R.id.iv_float_button);
        Logger.d("Huz fingerRadius " + fingerRadius);
        floatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContainer.addView(mFloatBtn, floatLayoutParams);
    }


    /**
     * Dropping the references makes the next erase touch inflate a fresh cursor.
     */
    private void removeFloatBtn() {
        mDataBinding.rlContainer.removeView(mFloatBtn);
        mFloatBtn = null;
        ivFloatButton = null;
    }

    /**
     * In eraser mode, down, move and up touches are consumed, and the page is marked changed when
     * a note is open. Otherwise it returns false so the touch reaches the zoom layout.
     */
    View.OnTouchListener eraserTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isEraser) {
                if (mCurrentNote != null) {
                    mSaveImageEnabled = true;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                    handleMotionEventForErase(v, event);
                }
                return true;
            }
            return false;
        }
    };

    View.OnTouchListener scaleDragTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In eraser mode the zoom layout ignores touches and leaves them to the eraser
            // listener.
            if (isEraser) return false;


            if (MotionEvent.obtain(event).getActionMasked() != MotionEvent.ACTION_DOWN) {
                if (scaleDragDetector.isScaling() == true || scaleDragDetector.isDragging() == true || event.getPointerCount() >= 1) {
                    scaleDragDetector.onTouchEvent(event);
                }

            } else {

                scaleDragDetector.onTouchEvent(event);
            }

            return true;
        }
    };


    /**
     * When true, saveData builds each DotEntity but stores nothing. showCurrentPage sets it for
     * replay, and handleDot and handleMotionEventForErase clear it.
     */
    boolean isNoSave = false;

    /**
     * Turns a finger touch into an eraser dot. It picks the cursor image by eraser size, shows the
     * cursor, draws and stores the erasure at the touch point, and centres the cursor on the
     * finger.
     */
    @SuppressLint("InflateParams")
    public void handleMotionEventForErase(View v, MotionEvent event) {
        isNoSave = false;
        long currentTime = System.currentTimeMillis();
        long timeDistance = 0;
        timeDistance = currentTime - time2010;
        float draw_x = 0;
        float draw_y = 0;
        if (mFloatBtn == null)
            addFloatBtn((RelativeLayout) v);

        // Eraser sizes 0, 1 and 2 pick the small, medium and large cursor images; any other index
        // keeps the previous image.
        if (mEraserSizeIndex == 0) {
            ivFloatButton.setImageResource(R.drawable.circle_small);
        } else if (mEraserSizeIndex == 1) {
            ivFloatButton.setImageResource(R.drawable.circle_mid);
        } else if (mEraserSizeIndex == 2) {
            ivFloatButton.setImageResource(R.drawable.circle_large);
        }

        // The radius is set before drawing so the erased circle matches the chosen size.
        fingerRadius = ConstantUtil.getEraserRadius(mEraserSizeIndex);

        // The cursor's size is known only after layout, so it is read in a posted runnable. Until
        // then the size stays 0, and the cursor's corner, not its centre, sits at the finger.
        if (mFloatBtn.getVisibility() == View.GONE) {
            mFloatBtn.setVisibility(View.VISIBLE);
            getFloatButtonLayoutParam();
        }

        float eventX = event.getX();
        float eventY = event.getY();

        int action = event.getAction();

        int page_id = mCurPageID;
        int book_id = mCurBookID;

        // Touches above or below the container are dropped; the horizontal position is not
        // checked.
        if (eventY < 0 || eventY > v.getHeight()) {
            Logger.d(TAG, "clearFormFingerAndShowButton: eventY is invalid:" + eventY);
            return;
        }

        draw_x = eventX;
        draw_y = eventY;
        sendEraserColorDot(eventX, eventY, action, draw_x, draw_y, book_id, page_id);

        lastX = (int) eventX;
        lastY = (int) eventY;
        Logger.d("Huz lastY " + lastY);
        // Subtracting half the measured size centres the cursor on the finger.
        floatLayoutParams.leftMargin = lastX - (mFloatBtnWidth / 2);
        floatLayoutParams.topMargin = lastY - (mFloatBtnHeight / 2);

        Logger.d("Huz click y " + lastY + " " + mFloatBtnHeight);
        mFloatBtn.setLayoutParams(floatLayoutParams);
    }

    /**
     * Draws an erasure at the pixel position in the eraser colour and radius, and stores it as an
     * ERASER dot at the matching pen coordinate cut to two decimals. The dot type follows the
     * action (down, move, up), and any other action is ignored. An up hides the cursor.
     */
    private void sendEraserColorDot(float eventX, float eventY, int action,
                                    float draw_x, float draw_y, int book_id, int page_id) {
        // Example with the default paper on a 1080 px wide page: x = 540 px maps to 119.99 × 540 /
        // 1080 ≈ 59.99. That splits into 59 and 99 and is rejoined as 59.99.
        int[] pointXs = splitFloat(draw_x, 0);
        int[] pointYs = splitFloat(draw_y, 1);

        float pointX = joiningTogether(pointXs[0], pointXs[1]);
        float pointY = joiningTogether(pointYs[0], pointYs[1]);

        Log.i(TAG, "clearFormFingerAndShowButton: pointX" + pointX + "/ pointY " + pointY + ",convertX =" + draw_x + ",convertY =" + draw_y);

        if (action == MotionEvent.ACTION_DOWN) {
            Dot.DotType type = Dot.DotType.PEN_DOWN;
            //用擦除色覆盖笔迹，更新UI
            drawSubFountainPen3(mDataBinding.drawView, ConstantUtil.ERASER_COLOR, gScale, gOffsetX,
                    gOffsetY, (int) fingerRadius, draw_x, draw_y, 600, 0, 0, type);
            //更新数据库
            saveData(book_id, page_id, DotMode.ERASER, 0, type, mColor, mEraserSizeIndex,
                    pointX, pointY, System.currentTimeMillis(), false);
        } else if (action == MotionEvent.ACTION_MOVE) {
            Dot.DotType type = Dot.DotType.PEN_MOVE;
            drawSubFountainPen3(mDataBinding.drawView, ConstantUtil.ERASER_COLOR, gScale, gOffsetX,
                    gOffsetY, (int) fingerRadius, draw_x, draw_y, 600, 0, 0, type);
            saveData(book_id, page_id, DotMode.ERASER, 0, type, mColor, mEraserSizeIndex,
                    pointX, pointY, System.currentTimeMillis(), false);
        } else if (action == MotionEvent.ACTION_UP) {
            Dot.DotType type = Dot.DotType.PEN_UP;
            drawSubFountainPen3(mDataBinding.drawView, ConstantUtil.ERASER_COLOR, gScale, gOffsetX,
                    gOffsetY, (int) fingerRadius, draw_x, draw_y, 600, 0, 0, type);
            saveData(book_id, page_id, DotMode.ERASER, 0, type, mColor, mEraserSizeIndex,
                    pointX, pointY, System.currentTimeMillis(), false);
            // Hiding rather than removing the cursor lets the next down reuse it;
            // handleMotionEventForErase shows it again.
            if (mFloatBtn != null) {
                mFloatBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The runnable runs after the next layout pass, so getWidth and getHeight return the measured
     * cursor size.
     */
    private void getFloatButtonLayoutParam() {
        mFloatBtn.post(() -> {
            mFloatBtnWidth = mFloatBtn.getWidth(); //获取宽度
            mFloatBtnHeight = mFloatBtn.getHeight(); //获取高度
            Logger.d("mFloatBtn.getWidth()===" + mFloatBtn.getWidth() + "mFloatBtn.getHeight()" + mFloatBtn.getHeight());
        });
    }

    /**
     * Splits the pen coordinate of a pixel value into its whole part and a two-digit fraction.
     * Mode 0 is x, mode 1 is y, any other mode gives 0. The casts truncate toward zero, so a
     * negative value gives negative parts.
     */
    private int[] splitFloat(float number, int mode) {
        int[] splitedInt = new int[2];
        float pointCoordinate;
        if (mode == 0) {
            pointCoordinate = screenCoordinate2PointCoordinate(number, 0);
        } else if (mode == 1) {
            pointCoordinate = screenCoordinate2PointCoordinate(number, 1);
        } else {
            pointCoordinate = 0.0f;
        }
        splitedInt[0] = (int) pointCoordinate;
        splitedInt[1] = ((int) (pointCoordinate * 100)) % 100;
        return splitedInt;
    }

    /**
     * Reverses splitFloat, e.g. 12 and 34 give 12.34.
     */
    private float joiningTogether(int integer, int decimals) {
        return integer + (float) decimals / (float) 100;
    }


    /**
     * Maps a pixel on the page to pen units: the pen range (paper size / distance per unit) times
     * the pixel's share of the page size. Any mode other than 0 or 1 returns -1.
     */
    private float screenCoordinate2PointCoordinate(float screenCoordinate, int mode) {
        float pointCoordinate;
        if (mode == 0) {
            pointCoordinate = ((float) A5_WIDTH / (float) XDIST_PER_UNIT) * (screenCoordinate - (float) A5_X_OFFSET) / (float) BG_WIDTH;
        } else if (mode == 1) {
            pointCoordinate = ((float) A5_HEIGHT / (float) YDIST_PER_UNIT) * (screenCoordinate - (float) A5_Y_OFFSET) / (float) BG_HEIGHT;
        } else {
            return -1.0f;
        }
        return pointCoordinate;
    }


    /**
     * Entry point for every pen dot, whether live, offline or replayed. It drops invalid or
     * ignored dots, forces a stroke to start with pen-down, leaves eraser mode and closes
     * overlays, and switches page when the dot belongs elsewhere. It then converts the position to
     * pixels and passes the dot to sendDot.
     */
    public void handleDot(Dot dot, boolean isOffline) {
        int force = dot.force;
        int bookID = dot.BookID;
        int pageID = dot.PageID;
        boolean isDiff = false;
        boolean isBookDiff = false;
        // isBookDiff triggers a paper-size recompute, and isDiff (book or page differs) triggers a
        // page switch.
        if (bookID != mCurBookID || pageID != mCurPageID) {
            isBookDiff = bookID != mCurBookID ? true : false;
            isDiff = true;       //与当前书页不同
        }

        Logger.d(TAG, "handleDot:dot counter=" + dot.Counter + ",type=" + dot.type);
        // The checks run in order: negative book or page, then ignored page, then negative force;
        // each drop returns before any state changes.
        if (bookID < 0 || pageID < 0) {
            Logger.w(TAG, " BookID or PageID invalid!");
            return;
        }
        if (PaperUtils.isIgnorePage(bookID, pageID)) {
            Logger.w(TAG, "Book(" + bookID + ":" + pageID + ") is ignored!");
            return;
        }

        if (force < 0) {
            Logger.w(TAG, "handleDot: force is invalid!");
            return;
        }

        // drawSubFountainPen3 needs a first point. A move arriving when no stroke is open (gPIndex
        // −1) therefore becomes the start of a new stroke.
        if (gPIndex == -1 && dot.type != Dot.DotType.PEN_DOWN) {
            Logger.d(TAG, "handleDot:first dot type must be down!");
            dot.type = Dot.DotType.PEN_DOWN;
        }

        // A pen dot ends finger erasing, so the two never mix on the page.
        if (isEraser) {
            exitEraserMode();
        }

        // During an offline download the progress dialog stays up.
        if (!mIsUpdatingOffline) {
            dismissProgress();
        }

        // Any dialog or popup is closed so it does not cover the writing.
        dismissShareDialog();
        dismissDeleteOfflineDataDialog();
        dismissRenameDialog();
        dismissConnectPenDialog();
        dismissPersonalizePopup();
        dismissMorePopup();
        dismissOfflineDataMenuPopup();

        // For live dots leaving a page, the page's strokes-only image is saved if it changed, and
        // a sticky change event with code 2 is posted. The page being written on is then marked as
        // changed.
        if (!isOffline) {


            //当前页与接收到的bookid、pageid对比不同时（一本书内不同页、不同本书）先存储当前页内容，再更新数据
            if (isDiff) {
                if (mCurrentNote != null) {
                    if (mSaveImageEnabled) {
                        mViewModel.saveDotsImage(mCurrentNote, snapshotView(mDataBinding.drawView,
                                mDataBinding.drawView.getLayoutParams().width,
                                mDataBinding.drawView.getLayoutParams().height));
                        mViewModel.updateNote(mCurrentNote);
                    }
                    EventBus.getDefault().postSticky(new NoteFileChangedEvent(2, Lists.newArrayList(mCurrentNote)));
                }
            }

            mSaveImageEnabled = true;
        }


        // The old book is passed as the previous one, so the paper size reloads before
        // calcBackgroundSize uses it.
        if (isBookDiff) {
            fitActualDimension(bookID, mCurBookID);
            calcBackgroundSize();
        }


        if (isDiff) {
            // The old page is snapshotted before the IDs and note are swapped.
            saveCurrentNote();
            mCurBookID = bookID;
            mCurPageID = pageID;

            // For offline dots, the old page's strokes are written to its temp image before moving
            // on.
            if (isOffline) {
                //保存当前离线页图片，并更新数据
                saveCacheOfflineBitmapIfExist();
            }
            // Finds the note of the new page; if none exists, one is created below.
            mCurrentNote = mViewModel.getNote(mCurBookID, mCurPageID);

            // This can request a new orientation and set isOrientationChanging, in which case
            // sendDot drops this dot and later ones until onConfigurationChanged.
            setViewOrientation();
            // A new page gets a fresh titled note, and a sticky event with code 0 announces it.
            if (mCurrentNote == null) {
                mCurrentNote = mViewModel.createNewNote(mCurBookID, mCurPageID, ConstantUtil.generateDefaultTitle(this));
                mDataBinding.topBar.tvTitle.setText(mCurrentNote.getName());
                EventBus.getDefault().postSticky(new NoteFileChangedEvent(0, Lists.newArrayList(mCurrentNote)));
            }

            // Registers the new page, so its image is stored when the sync ends.
            if (isOffline) {
                addCacheOfflinePageIfNotExist();
            }

            // The new page is cleared and its stored strokes redrawn before this dot is drawn on
            // it.
            setupPageView(mCurBookID, mCurPageID);
        }

        // DrawViewUtil.numeric builds the pen coordinate from x/fx and y/fy. convertPoint then
        // maps it to pixels with the current page and paper size.
        float cur_x = DrawViewUtil.numeric(dot.x, dot.fx);
        float cur_y = DrawViewUtil.numeric(dot.y, dot.fy);

        float convertX = DrawViewUtil.convertPoint(cur_x, BG_WIDTH, A5_WIDTH,
                XDIST_PER_UNIT, A5_X_OFFSET);
        float convertY = DrawViewUtil.convertPoint(cur_y, BG_HEIGHT, A5_HEIGHT,
                YDIST_PER_UNIT, A5_Y_OFFSET);

        // Rereading the preferences restores the chosen colour and width index after a replay has
        // overwritten mColor.
        mPenWidthIndex = SharedPreferenceUtil.getInt(this, "pen_width_index", 0);
        mColor = SharedPreferenceUtil.getInt(this, "color_index", 0);

        colorChangVersion();
        // Cleared so this dot is stored.
        isNoSave = false;
        sendDot(dot, isOffline, force, cur_x, cur_y, convertX, convertY);
    }

    /**
     * While an orientation switch is pending (isOrientationChanging), dots are not drawn or stored,
     * because the page size is about to be recomputed. The pen width is fixed from the first dot's
     * force only while it is still 0; after that it changes only through the width setting.
     */
    private void sendDot(Dot dot, boolean isOffline, int force, float cur_x, float cur_y, float convertX, float convertY) {
        if (isOrientationChanging) {
            return;
        }
        // The colour is converted again because callers set mColor directly, e.g. from the style
        // popup with a palette index.
        colorChangVersion();
        // While mPenWidth is 0, the width is taken from the width index and this dot's force.
        if (mPenWidth == 0.0f) {
            mPenWidth = DrawViewUtil.convertPenWidth(mPenWidthIndex, force);
        }

        if (mColor == 0) {
            mColor = Color.BLACK;
        }
        sendDotDown(dot, isOffline, force, cur_x, cur_y, convertX, convertY);
    }

    private boolean isOrientationChanging = false;//屏幕方向切换后为 true，此时不绘制笔迹

    /**
     * Draws and stores one brush dot by type. Pen-down and move record the pixel position in
     * mov_x/mov_y. A pen-up with x or y equal to 0 reuses that last position, so the stroke closes
     * at its last drawn point. Move and up invalidate the view.
     */
    private void sendDotDown(Dot dot, boolean isOffline, int force, float cur_x, float cur_y, float convertX, float convertY) {
        if (dot.type == Dot.DotType.PEN_DOWN) {

            drawSubFountainPen3(mDataBinding.drawView, mColor, gScale, gOffsetX, gOffsetY, mPenWidth, convertX, convertY, force, cur_x, cur_y, dot.type);
            saveData(dot.BookID, dot.PageID, DotMode.BRUSH, dot.force, dot.type, mColor, mPenWidthIndex, cur_x, cur_y, dot.timelong, isOffline);
            this.mov_x = convertX;
            this.mov_y = convertY;
        } else if (dot.type == Dot.DotType.PEN_MOVE) {
            this.mov_x = convertX;
            this.mov_y = convertY;
            drawSubFountainPen3(mDataBinding.drawView, mColor, gScale, gOffsetX, gOffsetY, mPenWidth, convertX, convertY, force, cur_x, cur_y, dot.type);
            mDataBinding.drawView.invalidate();

            saveData(dot.BookID, dot.PageID, DotMode.BRUSH, dot.force, dot.type, mColor, mPenWidthIndex, cur_x, cur_y, dot.timelong, isOffline);
        } else {
            if (dot.x == 0 || dot.y == 0) {
                convertX = mov_x;
                convertY = mov_y;
            }
            drawSubFountainPen3(mDataBinding.drawView, mColor, gScale, gOffsetX, gOffsetY, mPenWidth, convertX, convertY, force, cur_x, cur_y, dot.type);
            saveData(dot.BookID, dot.PageID, DotMode.BRUSH, dot.force, dot.type, mColor, mPenWidthIndex, cur_x, cur_y, dot.timelong, isOffline);
            mDataBinding.drawView.invalidate();
        }
    }

    /**
     * Builds a DotEntity and stores it unless isNoSave is set. Live dots are stored one by one
     * through saveNewDot; offline dots go to mOfflineDots for the batch save. Brush dots store the
     * width index and pixel width, and erasures store the eraser size index in both fields.
     */
    private void saveData(int bookID, int pageID, DotMode drawMode, int force,
                          Dot.DotType type, int color, int widthIndex, float x, float y, long timeMillis, boolean isOfflineMode) {
        // Brush times are offsets added to time2010, e.g. 1000 becomes 1262275201000 ms; eraser
        // times are already wall-clock values and are used as given.
        Date date = new Date(drawMode == DotMode.BRUSH ? timeMillis + time2010 : timeMillis);
        DotEntity dot = new DotEntity();
        dot.setBookId(bookID);
        dot.setPageId(pageID);
        dot.setMode(drawMode);
        if (drawMode == DotMode.BRUSH) {
            dot.setWidthIndex(widthIndex);
            dot.setWidth(mPenWidth);
        } else {
            dot.setWidthIndex(mEraserSizeIndex);
            dot.setWidth(mEraserSizeIndex);
        }
        dot.setColorIndex(color);
        dot.setX(x);
        dot.setY(y);
        dot.setZ(force);
        dot.setDotType(type);
        dot.setDrewAt(date);
        dot.setNote(mCurrentNote);
        // The entity is built even when it is not stored, so callers can set isNoSave without
        // other changes.
        if (isNoSave) {
            return;
        }

        // mOfflineDots is also written by the background save, which locks on the list, so the
        // add locks on it too.
        if (!isOfflineMode) {
            mViewModel.saveNewDot(mCurrentNote, dot);
        } else {
            synchronized (mOfflineDots) {
                mOfflineDots.add(dot);
            }
        }

    }

    // code for fountain pen drawing effect
    private void drawSubFountainPen3(DrawView drawView, int color, float scale, float offsetX,
                                     float offsetY, float penWidth, float convertX, float convertY,
                                     int force, float cur_x, float cur_y, Dot.DotType type) {
        // Any exception while drawing is printed and the point is skipped, so one bad point does
        // not stop the stroke.
        try {
            // The colour is set on the view's shared paint for every point, since eraser and brush
            // dots use the same paint.
            drawView.setPaintColor(color);

            // gPIndex drives the curve: pen-down resets it to 0, and move and up advance it by
            // one; other types leave it.
            if (type == Dot.DotType.PEN_DOWN) {
                gPIndex = 0;
            } else if (type == Dot.DotType.PEN_MOVE) {
                gPIndex++;
            } else if (type == Dot.DotType.PEN_UP) {
                gPIndex++;
            }

            // First point: only a tiny dot is drawn; its position and width start the curve.
            if (gPIndex == 0) {
                g_x0 = convertX * scale + offsetX + 0.1f;
                g_y0 = convertY * scale + offsetY;
                g_p0 = penWidth;
                drawView.getCanvas().drawCircle(g_x0, g_y0, 0.5f, drawView.getPaint());
            } else if (gPIndex == 1) {
                // Second point: stores the direction from point 0 to point 1, scaled to half of
                // point 0's width (the norm is doubled), and its normal n0; nothing is drawn yet.
                g_x1 = convertX * scale + offsetX + 0.1f;
                g_y1 = convertY * scale + offsetY;
                g_p1 = penWidth;
                g_vx01 = g_x1 - g_x0;
                g_vy01 = g_y1 - g_y0;
                // The small constant keeps the norm above 0 when two points coincide. Example:
                // from (0,0) to (10,0) with width 4, the norm is 20, v01 = (2, 0) and n0 = (0,
                // −2).
                g_norm = (float) Math.sqrt(g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f) * 2;
                g_vx01 = g_vx01 / g_norm * g_p0;
                g_vy01 = g_vy01 / g_norm * g_p0;
                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;
            } else if (gPIndex > 1 && gPIndex < 10000) {
                // Later points: the midpoint of points 1 and 3 becomes point 2, so each segment
                // runs from the previous midpoint to the new one with point 1 as its control
                // point.
                g_x3 = convertX * scale + offsetX + 0.1f;
                g_y3 = convertY * scale + offsetY;
                g_p3 = penWidth;
                //中点取值
                g_x2 = (g_x1 + g_x3) / 2;
                g_y2 = (g_y1 + g_y3) / 2;
                // The end width is the average of the control point's width and the new width, so
                // the thickness changes smoothly.
                g_p2 = (g_p1 + penWidth) / 2;

                Logger.d(TAG, " drawSubFountainPen3  g_p2 =" + g_p2);
                // v21 points from the midpoint back to point 1, scaled to half of p2, and n2 is
                // its normal.
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2;
                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                // The outline is a closed shape: one side offset by +n from point 0 to point 2, a
                // rounded cap at 2, the other side offset by −n back to 0, and a cap at 0. It is
                // drawn with the view's paint.
                mDrawPath.rewind();
                mDrawPath.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0);
                mDrawPath.cubicTo(g_x1 + g_n_x0, g_y1 + g_n_y0, g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2);
                mDrawPath.cubicTo(g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21, g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21, g_x2 - g_n_x2, g_y2 - g_n_y2);
                mDrawPath.cubicTo(g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0, g_x0 - g_n_x0, g_y0 - g_n_y0);
                mDrawPath.cubicTo(g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01, g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01, g_x0 + g_n_x0, g_y0 + g_n_y0);
                drawView.getCanvas().drawPath(mDrawPath, drawView.getPaint());

                // On pen-up, a straight line covers the gap from point 1 to the final point, and
                // gPIndex −1 marks the stroke as ended.
                if (type == Dot.DotType.PEN_UP) {
                    drawView.getPaint().setStrokeWidth(g_p3);
                    drawView.getCanvas().drawLine(g_x1, g_y1, g_x3, g_y3, drawView.getPaint());
                    gPIndex = -1;
                }
                // Shift: the midpoint becomes the new start and the newest point the new control
                // point. The direction is negated so it again points away from point 0, which
                // keeps consecutive segments joined.
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;

                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;

                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;
                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;
            } else if (gPIndex >= 10000) {
                // After 10000 points of one stroke, the newest point is the segment end, with no
                // midpoint, and the points are not shifted afterwards.
                g_x2 = convertX * scale + offsetX + 0.1f;
                g_y2 = convertY * scale + offsetY;
                g_p2 = penWidth;
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2;
                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                mDrawPath.rewind();
                mDrawPath.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0);
                mDrawPath.cubicTo(g_x1 + g_n_x0, g_y1 + g_n_y0, g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2);
                mDrawPath.cubicTo(g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21, g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21, g_x2 - g_n_x2, g_y2 - g_n_y2);

                mDrawPath.cubicTo(g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0, g_x0 - g_n_x0, g_y0 - g_n_y0);
                mDrawPath.cubicTo(g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01, g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01, g_x0 + g_n_x0, g_y0 + g_n_y0);

                drawView.mCanvas.drawPath(mDrawPath, drawView.getPaint());
                if (type == Dot.DotType.PEN_UP) {
                    drawView.getPaint().setStrokeWidth(g_p3);
                    drawView.getCanvas().drawLine(g_x1, g_y1, g_x3, g_y3, drawView.getPaint());
                    gPIndex = -1;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a colour string such as "#000000". An unparsable string is logged and the paint keeps
     * its colour.
     */
    public void setPenColor(DrawView drawView, String sColor) {
        try {
            drawView.setPaintColor(Color.parseColor(sColor));
        } catch (Exception e) {
            Logger.e(TAG, "setPenColor 异常" + e.getMessage() + "  color " + sColor);
        }
    }

    /**
     * Live pen dots arrive here. While the app has temp-dot saving enabled, the first dot switches
     * it off and replays the stored temp and cached dots; that call does not draw the incoming dot
     * itself.
     */
    @Override
    protected void onProcessDot(Dot dot) {
        Logger.d(TAG, "onProcessDot: dot counter=" + dot.Counter);
        if (getApp().isSaveTempDotEnabled()) {
            getApp().setSaveTempDotEnabled(false);
            renderTempOrCachedDots();
        } else {
            handleDot(dot, false);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Items of the more popup and the offline-data popup. Actions that need the pen fall
            // back to the connect dialog when none is connected.
            case R.id.pop_offline_data:
                if (getApp().isPenConnected()) {
                    if (getApp().getPenManager().isHasOfflineData()) {
                        showOfflineDataMenuPopup();

                    } else {
                        dismissMorePopup();
                        showToast(getString(R.string.empty_offline_data));
                    }
                } else {
                    dismissMorePopup();
                    showConnectPenDialog();
                }
                break;
            case R.id.pop_share:
                dismissMorePopup();
                requestPermissionsIfNeed();
                break;
            case R.id.pop_ll_recognition:
                dismissMorePopup();

                // The dot list is handed over through a static field on RecognitionActivity. A
                // missing or empty list shows a toast instead of opening it.
                Intent intent = new Intent(EditNoteActivity.this, RecognitionActivity.class);
                RecognitionActivity.dotsList = mCurrentNote == null ? null : mCurrentNote.dots;
                if (RecognitionActivity.dotsList == null || RecognitionActivity.dotsList.size() <= 0)
                    showToast(getResources().getString(R.string.no_data_recognition));
                else {
                    startActivity(intent);
                }
                break;
            case R.id.pop_about:
                dismissMorePopup();
                gotoPage(AboutActivity.class);

                break;
            case R.id.pop_pen_parameter:
                dismissMorePopup();
                if (getApp().isPenConnected()) {
                    gotoPage(PenPeremeterActivity.class);
                } else {
                    showConnectPenDialog();
                }
                break;
            // Getting data closes both popups; the dialog opens only when the pen reports offline
            // data.
            case R.id.tv_get_data:
                dismissMorePopup();
                dismissOfflineDataMenuPopup();
                if (getApp().isPenConnected()) {
                    if (getApp().getPenManager().isHasOfflineData()) {
                        showOfflineDataDialog();
                    }
                } else {
                    showConnectPenDialog();
                }

                break;
            // Clearing asks for confirmation first; the removal itself happens in the dialog's
            // confirm handler.
            case R.id.tv_clear_data:
                dismissMorePopup();
                dismissOfflineDataMenuPopup();
                if (getApp().isPenConnected()) {
                    showDeleteOfflineDataDialog();
                } else {
                    showConnectPenDialog();
                }
                break;


        }
    }

    /**
     * Sharing needs storage read and write. When they are missing, a request is made, and the
     * dialog opens later from onRequestPermissionsResult.
     */
    private void requestPermissionsIfNeed() {
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            showToast(getResources().getString(R.string.read_permission_info));
            EasyPermissions.requestPermissions(this, /*要请求这两个权限*/ getResources().getString(R.string.permissions_warning), REQUEST_CODE_REQUEST_PERMISSION, PERMISSIONS);
            return;
        }

        showShareDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked before opening the share dialog; EasyPermissions is
        // then given the result for its own callbacks.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showShareDialog();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Full-width dialog at the bottom, choosing image (the default) or PDF. Next snapshots the
     * page and opens a share chooser. A new dialog is built on every call.
     */
    private void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        builder.setView(view);
        mShareDialog = builder.create();
        Window dialogWindow = mShareDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.color_bar);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mShareDialog.show();

        // The two options exclude each other: choosing one clears the other flag and swaps the
        // check marks.
        view.findViewById(R.id.rl_share_image).setOnClickListener(v -> {
            isSelectImage = true;
            isSelectPdf = false;
            view.findViewById(R.id.iv_select_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_select_pdf).setVisibility(View.INVISIBLE);
        });
        view.findViewById(R.id.rl_share_pdf).setOnClickListener(v -> {
            isSelectImage = false;
            isSelectPdf = true;
            view.findViewById(R.id.iv_select_image).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_select_pdf).setVisibility(View.VISIBLE);
        });
        // Image: the snapshot is written to the output folder under a time-stamped name, then
        // shared as a JPEG stream.
        view.findViewById(R.id.btn_share_next).setOnClickListener(v -> {
            if (isSelectImage) {
                shareFileName = "share-" + System.currentTimeMillis() + ".jpg";
                shareThumbnailPath = StorageUtil.getInstance().getOutputFilePath(shareFileName);

                mViewModel.saveImageToFile(snapshotView(mDataBinding.llContent, mDataBinding.rlPage.getWidth(), mDataBinding.rlPage.getHeight()), shareThumbnailPath);

                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri imageUri = null;

                // From Android N, when the target SDK is also N or later, the file is inserted
                // into MediaStore and that content URI is shared. Otherwise a plain file URI is
                // used.
                if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), shareThumbnailPath, shareFileName, null));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    imageUri = Uri.fromFile(new File(shareThumbnailPath)); // 旧方法
                }

                intent.setType("image/*"); // 设置分享内容的类型
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "分享轻松记"));
            } else {
                // PDF: the page snapshot is PNG-encoded, placed on one A4 page, and shared through
                // FileProvider.
                byte[] bytes = BitmapToBytes(snapshotView(mDataBinding.llContent, mDataBinding.rlPage.getLayoutParams().width, mDataBinding.rlPage.getLayoutParams().height));

                shareFileName = "share-" + System.currentTimeMillis() + ".pdf";
                String pdfPath = StorageUtil.getInstance().getOutputFilePath(shareFileName);

                imgTransformPdf(bytes, pdfPath);

                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = getUriForFile(EditNoteActivity.this, new File(pdfPath));

                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "分享轻松记"));

            }
        });

    }

    private void dismissShareDialog() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    /**
     * The package name is the FileProvider authority, so the manifest's provider must declare
     * exactly that authority.
     */
    private static Uri getUriForFile(Context context, File file) {
        String authority = context.getPackageName();
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Log.e(TAG, "onSuccess: 文件路径：" + authority);
        Log.e(TAG, "onSuccess: 文件路径：" + uri.toString());
        Log.e(TAG, "onSuccess: 文件路径：" + file.toString());

        return uri;
    }

    /**
     * Sets the zoom layout to the identity matrix so erase touches map straight onto page pixels.
     * canvasMatrix itself is kept, and the next drag or zoom after leaving eraser mode applies it
     * again.
     */
    private void enterEraserMode() {
        isEraser = true;
        mDataBinding.scaleReLayout.setAnimationMatrix(new Matrix());
        mDataBinding.rlContainer.setEnableIntercept(true);
        Toast.makeText(this, getString(R.string.enter_eraser), Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the cursor and stops the container intercepting touches, so zoom and drag work
     * again.
     */
    private void exitEraserMode() {
        isEraser = false;
        removeFloatBtn();
        mDataBinding.rlContainer.setEnableIntercept(false);
        Toast.makeText(this, getString(R.string.exit_eraser), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClearClick() {
    }


    /**
     * The bitmap must not be null. PNG is lossless, so the quality value has no effect.
     */
    public static byte[] BitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    @Override
    public void onCloseClick() {
    }


    /**
     * Writes the image as a one-page A4 PDF with zero margins, scaled to fit while keeping its
     * aspect ratio. The document is closed in finally even when writing fails.
     */
    public void imgTransformPdf(byte[] imgBuffer, String pdfPath) {
        Logger.d("Huz pdf imgTransformPdf");
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.open();
            document.newPage();
            Image image = Image.getInstance(imgBuffer);
            image.scaleToFit(new Rectangle(PageSize.A4));//大小
            document.add(image);// 添加一个图像
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Huz pdf Exception " + e);
        } finally {
            document.close();// 关闭文档
        }
    }

    /**
     * A new popup is built on every call, sized by popWidth/popHeight. It drops below the bottom
     * bar, shifted so its right edge meets the screen's right edge.
     */
    @SuppressLint("InflateParams")
    private void showMorePopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.more_layout, null);
        mMorePopup = new PopupWindow(menuView, popWidth, popHeight, false);
        mMorePopup.setOutsideTouchable(true);
        mMorePopup.setBackgroundDrawable(new ColorDrawable(0));
        mMorePopup.setFocusable(true);
        mMorePopup.setAnimationStyle(R.style.RightToLeftAnimation);

        RelativeLayout popOfflineData = menuView.findViewById(R.id.pop_offline_data);
        RelativeLayout popShare = menuView.findViewById(R.id.pop_share);
        RelativeLayout popPenParameter = menuView.findViewById(R.id.pop_pen_parameter);
        RelativeLayout popAbout = menuView.findViewById(R.id.pop_about);
        RelativeLayout llRecognition = menuView.findViewById(R.id.pop_ll_recognition);

        popOfflineData.setOnClickListener(this);
        popShare.setOnClickListener(this);
        popPenParameter.setOnClickListener(this);
        popAbout.setOnClickListener(this);
        llRecognition.setOnClickListener(this);

        // The About entry is hidden, though its click handler stays wired.
        popAbout.setVisibility(View.GONE);
        mMorePopup.showAsDropDown(mDataBinding.llBottom, mWidth - popWidth, 0);
    }

    private void dismissMorePopup() {
        if (mMorePopup != null) {
            mMorePopup.dismiss();
            mMorePopup = null;
        }
    }

    /**
     * A focusable popup half the height of the more popup, centred on the window.
     */
    @SuppressLint("InflateParams")
    private void showOfflineDataMenuPopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.offlinedata_layout, null);
        mOfflineDataMenuPopup = new PopupWindow(menuView, popWidth, popHeight / 2, true);
        mOfflineDataMenuPopup.setOutsideTouchable(true);
        mOfflineDataMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
        mOfflineDataMenuPopup.setFocusable(true);
        mOfflineDataMenuPopup.setAnimationStyle(R.style.RightToLeftAnimation);

        TextView popOfflineData = menuView.findViewById(R.id.tv_get_data);
        TextView popClearData = menuView.findViewById(R.id.tv_clear_data);

        popOfflineData.setOnClickListener(this);
        popClearData.setOnClickListener(this);

        mOfflineDataMenuPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);

        Logger.d("Huz showOfflineDataPop show");
    }

    private void dismissOfflineDataMenuPopup() {
        if (mOfflineDataMenuPopup != null) {
            mOfflineDataMenuPopup.dismiss();
            mOfflineDataMenuPopup = null;
        }
    }

    /**
     * Built once and reused until dismissed. Confirming removes the pen's offline data only if the
     * pen is still connected, then clears the has-data flag.
     */
    private void showDeleteOfflineDataDialog() {
        if (mDeleteOfflineDataDialog == null) {
            mDeleteOfflineDataDialog = new EasyDialog.Builder(this)
                    .setMessage(R.string.delete_data_message)
                    .setPositiveButton(R.string.confirm)
                    .setNegativeButton(R.string.cancel)
                    .setOnButtonClickListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (getApp().isPenConnected()) {
                                mAgent.RemoveOfflineData();
                                getApp().getPenManager().setHasOfflineData(false);
                                showToast(getString(R.string.deleted_successfully));
                            }

                        }
                        dialog.dismiss();
                    })
                    .create();
        }
        // Showing on a finishing activity's window is skipped.
        if (!isFinishing()) {
            mDeleteOfflineDataDialog.show();
        }

    }

    private void dismissDeleteOfflineDataDialog() {
        if (mDeleteOfflineDataDialog != null) {
            mDeleteOfflineDataDialog.dismiss();
            mDeleteOfflineDataDialog = null;
        }
    }

    /**
     * Built once. Confirming opens the pen connect page, and either button closes the dialog.
     */
    protected void showConnectPenDialog() {
        if (mConnectPenDialog == null) {
            mConnectPenDialog = new EasyDialog.Builder(this)
                    .setMessage(getString(R.string.connect_message))
                    .setPositiveButton(R.string.connect)
                    .setNegativeButton(R.string.cancel)
                    .setOnButtonClickListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ARouter.getInstance().build("/app/pen/connect").navigation();
                        }
                        dialog.dismiss();
                    })
                    .create();
        }
        if (!isFinishing()) {
            mConnectPenDialog.show();
        }
    }

    private void dismissConnectPenDialog() {
        if (mConnectPenDialog != null) {
            mConnectPenDialog.dismiss();
            mConnectPenDialog = null;
        }
    }

    /**
     * With force 0 the width depends only on the index. Because the result is non-zero, sendDot
     * keeps it for the following dots.
     */
    @Override
    public void onPenWidthChanged(int index) {
        mPenWidthIndex = index;
        mPenWidth = DrawViewUtil.convertPenWidth(mPenWidthIndex, 0);
        Logger.d("Huz onPenWidthChanged " + mPenWidthIndex);
        SharedPreferenceUtil.putInt(this, "pen_width_index", mPenWidthIndex);
    }

    /**
     * Switches into eraser mode the same way enterEraserMode does, then stores the new eraser
     * size.
     */
    @Override
    public void onEraserRangeChanged(int index) {
        Logger.d("Huz onEraserRangeChanged");
        isEraser = true;
        mDataBinding.scaleReLayout.setAnimationMatrix(new Matrix());
        mDataBinding.rlContainer.setEnableIntercept(true);
        Toast.makeText(this, getString(R.string.enter_eraser), Toast.LENGTH_SHORT).show();
        mEraserSizeIndex = index;
        SharedPreferenceUtil.putInt(this, "erase_range", mEraserSizeIndex);
    }


    /**
     * Unlike the other dismiss methods it keeps the reference, so showPersonalizePopup reuses the
     * same popup.
     */
    private void dismissPersonalizePopup() {
        if (mPersonalizePopup != null) {
            mPersonalizePopup.dismiss();
        }
    }

    /**
     * Built with the name current at that time. Saving a changed name updates the title and the
     * note and posts a sticky event with code 2. The dialog is then dropped, so the next call
     * builds one with the current name.
     */
    private void showRenameDialog(String name) {
        if (mRenameDialog == null) {
            mRenameDialog = new EasyInputDialog.Builder(this)
                    .setTitle(R.string.rename_note_name)
                    .setLabel(R.string.note_name)
                    .setInputText(name)

                    .setInputHintText(getString(R.string.pls_type_new_name))
                    .setPositiveButton(R.string.save)
                    .setOnButtonClickListener((dialog, which) -> {
                        Logger.d(TAG, "rename dialog:" + which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (!mDataBinding.topBar.tvTitle.getText().toString().equals(dialog.getInputText())) {
                                mDataBinding.topBar.tvTitle.setText(dialog.getInputText());
                                if (mCurrentNote != null) {
                                    mCurrentNote.setName(mDataBinding.topBar.tvTitle.getText().toString());
                                    mViewModel.saveNote(mCurrentNote);
                                    EventBus.getDefault().postSticky(new NoteFileChangedEvent(2, Lists.newArrayList(mCurrentNote)));
                                }
                            }
                        }
                        dismissRenameDialog();
                    })
                    .setCancelable(true)
                    .create();
        }
        mRenameDialog.show();
    }

    private void dismissRenameDialog() {
        if (mRenameDialog != null) {
            mRenameDialog.dismiss();
            mRenameDialog = null;
        }
    }

    /**
     * styleType 0 sets colour, 1 pen width, 2 eraser size (and enters eraser mode), 3 paper
     * background; each choice is stored in preferences.
     */
    @Override
    public void onStyleItemSelected(int styleType, int index, int position) {
        Logger.d(TAG, "onStyleItemSelected:style type=" + styleType + ",index=" + index);
        switch (styleType) {
            case 0:
                // The index is stored as given; colorChangVersion turns a palette index into ARGB
                // before the next dot is drawn.
                mColor = index;
                SharedPreferenceUtil.putInt(this, "color_index", mColor);
                SharedPreferenceUtil.putInt(this, "color_offset", position);
                break;
            case 1:
                mPenWidthIndex = index;
                mPenWidth = DrawViewUtil.convertPenWidth(mPenWidthIndex, 0);
                SharedPreferenceUtil.putInt(this, "pen_width_index", mPenWidthIndex);
                break;
            case 2:
                mEraserSizeIndex = index;
                SharedPreferenceUtil.putInt(this, "erase_range", mEraserSizeIndex);
                dismissPersonalizePopup();
                enterEraserMode();
                break;
            case 3:
                mBgIndex = index;
                SharedPreferenceUtil.putInt(this, "bg_index", mBgIndex);
                // The new paper background shows at once, without redrawing the strokes.
                mDataBinding.ivPageBgImg.setImageResource(bgImgIds[mBgIndex]);
                break;
            default:
                break;
        }
    }

    private void setCurrentEraserWidth() {
    }

    //离线批量保存图片（批量存储也就保存了书页图片）
    private void saveCacheOfflineBitmapIfExist() {
        // Writes the strokes-only snapshot of the current note's page to a temp file named
        // noteId_bookId_pageId.png, e.g. 12_1_3.png, and records the path on the cached page.
        // Pages not in the cache are skipped.
        if (mCurrentNote == null) return;
        CacheOfflinePage cacheOfflinePage = null;
        for (CacheOfflinePage page : mCachedOfflinePages) {
            if (page.bookId == mCurrentNote.getBookId() && page.pageId == mCurrentNote.getPageId()) {
                cacheOfflinePage = page;
                break;
            }
        }
        if (cacheOfflinePage != null) {
            long timeMillis = System.currentTimeMillis();
            String imagePath = String.format("%d_%d_%d.png", cacheOfflinePage.noteId, cacheOfflinePage.bookId, cacheOfflinePage.pageId);
            imagePath = StorageUtil.getInstance().getTempFilePath(imagePath);
            mViewModel.saveImageToFile(snapshotView(mDataBinding.drawView,
                    mDataBinding.drawView.getLayoutParams().width,
                    mDataBinding.drawView.getLayoutParams().height), imagePath);
            cacheOfflinePage.tmpDotsImagePath = imagePath;
            Logger.d(TAG, "saveCacheOfflineBitmapIfExist:save image spent " + (System.currentTimeMillis() - timeMillis) + " ms!");
        }
    }

    /**
     * Registers the current page once, with its note ID and position. mCurrentNote must be set;
     * handleDot sets it just before calling this.
     */
    private void addCacheOfflinePageIfNotExist() {
        CacheOfflinePage cacheOfflinePage = null;
        for (CacheOfflinePage page : mCachedOfflinePages) {
            if (page.bookId == mCurBookID && page.pageId == mCurPageID) {
                cacheOfflinePage = page;
                break;
            }
        }
        if (cacheOfflinePage == null) {
            cacheOfflinePage = new CacheOfflinePage();
            cacheOfflinePage.noteId = mCurrentNote.getId();
            cacheOfflinePage.bookId = mCurrentNote.getBookId();
            cacheOfflinePage.pageId = mCurrentNote.getPageId();
            mCachedOfflinePages.add(cacheOfflinePage);
        }
    }

    /**
     * Runs on an IO thread. It moves each cached page's temp image into its note through
     * saveOfflineDotsImage, collects the updated notes, writes all offline dots in one batch, and
     * posts one sticky change event for the updated notes.
     */
    private Completable saveCachedOfflinePagesAsync() {
        return Completable.create(e -> {
            List<NoteEntity> affectedNotes = new ArrayList<>();
            if (mCachedOfflinePages.size() > 0) {
                NoteEntity note;
                for (CacheOfflinePage cacheOfflinePage : mCachedOfflinePages) {
                    note = mViewModel.saveOfflineDotsImage(cacheOfflinePage.noteId, cacheOfflinePage.tmpDotsImagePath);
                    if (note != null) {
                        affectedNotes.add(note);
                    }
                    // Only the pages saved here go, so one added meanwhile stays for the next save.
                    mCachedOfflinePages.remove(cacheOfflinePage);
                }
            } else {
                // With no cached pages, the current page is marked changed, so the completion
                // handler saves its image.
                mSaveImageEnabled = true;
            }

            // Saving and clearing under the same lock as saveData's add means no dot lands between
            // the save and the clear.
            synchronized (mOfflineDots) {
                mViewModel.saveDots(mOfflineDots);
                mOfflineDots.clear();
            }
            if (affectedNotes.size() > 0) {
                EventBus.getDefault().postSticky(new NoteFileChangedEvent(2, affectedNotes));
            }
            e.onComplete();
        });
    }

    /**
     * Returns null when no note is open or its page is not cached.
     */
    private String findOfflineTempDotsImagePath() {
        if (mCurrentNote != null) {
            for (CacheOfflinePage page : mCachedOfflinePages) {
                if (page.bookId == mCurrentNote.getBookId() && page.pageId == mCurrentNote.getPageId()) {
                    return page.tmpDotsImagePath;
                }
            }
        }
        return null;
    }

    /**
     * Runs from the handler after the debounced finish. It saves the current page's temp snapshot
     * and then runs the batch save in the background. Back on the main thread it saves the current
     * page image if changed, clears the pen's data, resets the offline flags and draws any cached
     * dots.
     */
    public void handleSyncOfflineDataFinish() {

        if (mCurrentNote != null) {
            CacheOfflinePage cacheOfflinePage = null;
            for (CacheOfflinePage page : mCachedOfflinePages) {
                if (page.bookId == mCurrentNote.getBookId() && page.pageId == mCurrentNote.getPageId()) {
                    cacheOfflinePage = page;
                    break;
                }
            }
            // The page being shown has not been left, so its temp image is written here; handleDot
            // writes the others when their page is left.
            if (cacheOfflinePage != null) {
                String imagePath = String.format("%d_%d_%d.png", cacheOfflinePage.noteId, cacheOfflinePage.bookId, cacheOfflinePage.pageId);
                imagePath = StorageUtil.getInstance().getTempFilePath(imagePath);
                Bitmap bitmap = snapshotView(mDataBinding.drawView,
                        mDataBinding.drawView.getLayoutParams().width,
                        mDataBinding.drawView.getLayoutParams().height);
                if (bitmap != null) {
                    mViewModel.saveImageToFile(bitmap, imagePath);
                    cacheOfflinePage.tmpDotsImagePath = imagePath;
                }
            }
        }

        saveCachedOfflinePagesAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Runs on the main thread because snapshotView draws views.
                    if (mCurrentNote != null && mSaveImageEnabled) {

                        Bitmap bitmap = snapshotView(mDataBinding.drawView,
                                mDataBinding.drawView.getLayoutParams().width,
                                mDataBinding.drawView.getLayoutParams().height);
                        if (bitmap != null) {
                            mViewModel.saveDotsImage(mCurrentNote, bitmap);
                            mSaveImageEnabled = false;
                        }
                    }
                    dismissProgress();
                    // The pen's offline data is removed only after everything is stored, and only
                    // while it is still connected.
                    if (getApp().isPenConnected()) {
                        mAgent.RemoveOfflineData();
                    }
                    mIsUpdatingOffline = false;
                    getApp().getPenManager().setHasOfflineData(false);
                    getApp().getPenManager().setTransferOfflineDataEnabled(false);
                    // Dots cached during the sync are drawn last, once the offline state has been
                    // cleared.
                    renderCachedDots();
                }, e -> Logger.e(TAG, e.toString()));
    }

    /**
     * Recomputes the screen-dependent sizes and clears isOrientationChanging so drawing resumes. It
     * forces a paper-size reload and rebuilds the page from the stored dots, since the DrawView
     * bitmap is recreated at the new size.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Popup sizes follow the new screen size, as in onBeforeLoadView.
        super.onConfigurationChanged(newConfig);

        mWidth = SystemUtil.getScreenWidth(this);
        mHeight = SystemUtil.getScreenHeight(this);
        if (mCurBookID == 5) {
            popWidth = mWidth / 4;
            popHeight = mHeight / 3;
        } else {
            popWidth = mWidth / 2;
            popHeight = mHeight / 5;
        }

        if (popHeight < 400) {
            popHeight = 400;
        }
        // Cleared before the page rebuild, so the dots replayed through setupPageView are not
        // dropped by sendDot.
        isOrientationChanging = false;
        fitActualDimension(mCurBookID, -1);
        calcBackgroundSize();
        setupPageView(mCurBookID, mCurPageID);
    }


    /**
     * One page touched by an offline download: its note, book and page, and the temp image path,
     * filled in when the page is left or the sync ends.
     */
    static class CacheOfflinePage {
        public long noteId;
        public int bookId;
        public int pageId;
        public String tmpDotsImagePath;
    }

    @Override
    public void onDrag(Float dx, Float dy) {
        //图片拖拽移动
        onDragAction(dx, dy);
    }

    /**
     * Moves the zoom matrix by the drag, then clamps it to the page bounds; always returns false.
     */
    private boolean onDragAction(Float dx, Float dy) {
        canvasMatrix.postTranslate(dx, dy);

        checkMatrixBounds("drag", canvasMatrix);
        return false;
    }

    @Override
    public void onFling(Float startX, Float startY, Float velocityX, Float velocityY) {

    }

    @Override
    public void onScale(Float scale, Float focusX, Float focusY) {
        onScaleAction(scale, focusX, focusY);
    }

    private float scaleFactor;
    /**
     * Bounds of the zoom factor read by onScaleAction.
     */
    private final Float minScale = 1.0f;
    private final Float maxScale = 2.5f;

    /**
     * Keeps zoom between 1.0 and 2.5. A step applies only if it moves away from the limit already
     * reached, and it is trimmed to land on the limit. Example: at zoom 2.0 a step of 1.5 would
     * give 3.0, so it becomes 2.5 / 2.0 = 1.25.
     */
    private boolean onScaleAction(Float scale, Float focusX, Float focusY) {
        float zoom = getCurScaleFactor();
        if ((zoom < maxScale && scale > 1.0f) || (zoom > minScale && scale < 1.0f)) {
            if (scale * zoom < minScale) {
                scale = minScale / zoom;
            }
            if (scale * zoom > maxScale) {
                scale = maxScale / zoom;
            }

            scaleFactor = scale;
            canvasMatrix.postScale(scale, scale, focusX, focusY);
            checkMatrixBounds("Scale", canvasMatrix);
        }
        return false;
    }

    /**
     * Accumulated zoom and drag of the page container, applied as its animation matrix.
     */
    private Matrix canvasMatrix = new Matrix();

    /**
     * Page rectangle after the matrix, in the container's pixels.
     */
    private RectF getDisplayRect(Matrix canvasMartix) {
        RectF rect = new RectF();
        rect.set(0, 0, Float.valueOf(BG_WIDTH), Float.valueOf(BG_HEIGHT));
        canvasMartix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the page covering its own area. A gap at the top or bottom is closed. Horizontally, a
     * page no wider than BG_WIDTH is pinned left, and a wider one may leave no gap at either side.
     */
    private boolean checkMatrixBounds(String matrixCaller, Matrix canvasMatrix) {
        RectF rect = getDisplayRect(canvasMatrix);

        float deltaX = 0;
        float deltaY = 0;

        float viewHeight = BG_HEIGHT;

        float viewWidth = BG_WIDTH;

        float height = rect.height();
        float width = rect.width();
        if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        } else deltaY = 0;

        // For book 5 the left edge may move left up to three times the overflow, and the right
        // side is not clamped. Example: 1000 px zoomed to 2000 px allows left down to −3000.
        if (mCurBookID == 5) {

            if (width <= viewWidth) {
                //cmd: 左负右正
                deltaX = -rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else {
                float xMin = -(width - viewWidth) * 3.0f;
                if (xMin > rect.left) {
                    deltaX = -rect.left + xMin;
                }
            }

        } else {
            if (width <= viewWidth) {
                deltaX = -rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            } else {
                deltaX = 0;
            }
        }


        // The correction is folded into the same matrix. In eraser mode it is kept but not shown,
        // since erase touches use the identity matrix.
        canvasMatrix.postTranslate(deltaX, deltaY);
        if (!isEraser) {
            mDataBinding.scaleReLayout.setAnimationMatrix(canvasMatrix);
        }

        return true;
    }

    /**
     * Only uniform scaling and translation are applied to the matrix, so MSCALE_X is the zoom.
     */
    private float getCurScaleFactor() {
        float[] values = new float[9];
        canvasMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Holds the activity weakly and checks it before use, so a pending delayed message does not
     * keep a destroyed activity reachable.
     */
    private static class MessageHandler extends LifecycleHandler {
        private WeakReference<EditNoteActivity> mActivityRef;

        public MessageHandler(EditNoteActivity activity) {
            super(activity);
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC_OFFLINE_DATA_FINISH:
                    if (mActivityRef.get() != null) {
                        mActivityRef.get().handleSyncOfflineDataFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
