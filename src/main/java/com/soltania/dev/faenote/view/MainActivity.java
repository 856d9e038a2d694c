/*
 * Runs the app's main screen: a two-column grid of notes and folders for the chosen notebook type,
 * filled from MainViewModel's LiveData, with a trailing empty cell that starts a new note. Header
 * buttons switch to an edit mode. Its checked cells can be deleted through the view model, or
 * combined into one stitched JPEG or a multi-page A4 PDF for the share chooser after a
 * storage-permission check. A long-press drag onto another cell moves a note into a folder or
 * merges two notes. Pen input arrives through mOnDataReceiveListener, and EventBus connection and
 * battery events set the right-hand icon level. onAfterLoadView must run before onStart, which
 * dereferences mViewModel.
 */
package com.soltania.dev.faenote.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.soltania.dev.faenote.adapter.MainTopAdapter;
import com.soltania.dev.faenote.adapter.NoteCellAdapter;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.ActivityMainBinding;
import com.soltania.dev.faenote.dialog.EasyDialog;
import com.soltania.dev.faenote.event.ChangedBookData;
import com.soltania.dev.faenote.event.ChangedBookID;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.NoteFolderChangedEvent;
import com.soltania.dev.faenote.event.PenBatteryNotifyEvent;
import com.soltania.dev.faenote.event.ServiceStatusChangedEvent;
import com.soltania.dev.faenote.event.UpdateEvent;
import com.soltania.dev.faenote.interfaces.OnDataReceiveListener;
import com.soltania.dev.faenote.util.DataUtil;
import com.soltania.dev.faenote.util.ImageUtil;
import com.soltania.dev.faenote.util.SPUtils;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.vm.ConnectViewModel;
import com.soltania.dev.faenote.vm.MainViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.vo.NoteCell;
import com.soltania.dev.faenote.widget.InsetItemDecoration;
import com.soltania.dev.faenote.widget.OnRecyclerItemClickListener;
import com.soltania.dev.faenote.widget.UpdateDialog;
import com.soltania.dev.sdk.common.LifecycleHandler;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Header, edit-bar and connect buttons all share the single onClick below, which dispatches on
 * view id. Storage-permission results come back through the EasyPermissions callbacks at the end
 * of the class.
 */
public class MainActivity extends BasePenCommActivity<ActivityMainBinding> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int AUTO_SCAN_INTERVAL = 2500;

    private static final int REQUEST_CODE_REQUEST_PERMISSION = 100;
    /**
     * Read and write storage are requested together before sharing, and hasPermissions checks both
     * at once.
     */
    private static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Notebook-type dropdown. It is built once in onAfterLoadView, and showTitleSelectDialog does
     * nothing while it is still null.
     */
    private PopupWindow mMorePopup;
    /**
     * Root view inflated for the popup; it holds the RecyclerView that lists the notebook types.
     */
    View contentView;

    /**
     * Lets only the first pen dot carrying a page open the editor. It is set in onDataReceive and
     * cleared in onResume, so the next dot after returning to this screen can navigate again.
     */
    private boolean mEditActivityStarted = false;
    private boolean mIsEnableAutoConnect = true;
    private PenCommAgent mAgent;
    private MessageHandler mHandler;
    /**
     * Same list object the adapter shows, so adapter positions index straight into it. When
     * non-empty it ends with the add cell. It stays null until the first LiveData emission.
     */
    private List<NoteCell> mNoteCellList = null;
    private MainViewModel mViewModel;
    private ConnectViewModel mConnectViewModel;
    private NoteCellAdapter mCellAdapter;

    /**
     * Mirrors the select-all button label; onClick reads it to decide whether the next tap selects
     * or deselects.
     */
    private boolean mSelectedAll = false;
    /**
     * Checked cells in tap order. Its size is compared with the list size to update the select-all
     * label, and a non-empty list enables delete.
     */
    private final List<NoteCell> mSelectedCellList = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set on each long press and read by isLongPressDragEnabled, so a folder long press never
     * starts a drag.
     */
    private boolean mDragEnabled = false;
    /**
     * Adapter position where the current drag began, or -1 when no drag is in progress.
     */
    private int mSrcDragPos = -1;
    /**
     * Last target position reported by onMove during a drag, or -1. Together with mSrcDragPos it
     * decides the drop action at idle.
     */
    private int mDestDragPos = -1;
    /**
     * Dragged item view, kept so its 1.1 scale can be undone when the drag ends; the view holder
     * passed at idle carries no view.
     */
    private View mSrcDragView;

    /**
     * Share-format flags set by the two rows of the share dialog and read by its Next button. A
     * row tap leaves exactly one of them true.
     */
    private boolean isSelectImage = true;
    private boolean isSelectPdf = false;
    private String shareThumbnailPath;
    private String shareFileName;
    private AlertDialog mShareDialog;

    /**
     * Current notebook type passed to the view model and used as the "bookID" extra for new notes.
     * It starts at 1, and changes elsewhere keep it within 1 to 6.
     */
    private int noteType = 1;
    /**
     * Becomes true once the list reaches three cells with no device connected. From then on the
     * never-connected banner stays hidden for this activity, even if the list shrinks.
     */
    private boolean isNoShowView;
    //tip battery
    EasyDialog mLowBatteryDialog;
    /**
     * Time of the last low-battery dialog in milliseconds. It starts at 0, so the first reading
     * under 10% shows the dialog.
     */
    private long lastShowDialogTime;

    /**
     * Paths gathered by the merge button and reused across taps. They are read again after a
     * permission grant, so they must survive the permission round trip.
     */
    private List<String> bitmapPaths;

    //top more data
    private MainTopAdapter mainTopAdapter;
    private String path;
    /**
     * Only read in updateCallback, where progress is applied if a dialog exists.
     */
    private UpdateDialog updateDialog;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBeforeLoadView() {
        // Runs ARouter injection on this activity before its layout is loaded.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();

        // Both view models come from the same factory and are scoped to this activity, so later
        // calls return the same instances.
        mConnectViewModel = obtainConnectViewModel(MainActivity.this);
        //Create default folders when first launch this App.
        boolean add_blue = (boolean) SPUtils.get(NoteApplication.getInstance(), "3.0.0_add_blue", false);
        if (!add_blue) {
            mConnectViewModel.createDefaultFoldersIfNeed_New();
        }

        // The view model must exist before initRecyclerView, whose drag callback calls it. The
        // adapter made there must exist before the observer below calls setList.
        mViewModel = obtainViewModel(this);
        initRecyclerView();
        mHandler = new MessageHandler(this);

        // init Pen SDK
        mAgent = PenCommAgent.GetInstance(getApplication());
        // A non-zero init result is reported as missing Bluetooth support, and the screen still
        // finishes setting up.
        if (mAgent.init() != 0) {
            showToast(getString(R.string.bluetooth_not_support));
        }
        mDataBinding.tvLeft.setVisibility(View.VISIBLE);
        mDataBinding.tvLeft.setText(R.string.edit);
        mDataBinding.ivRight.setVisibility(View.VISIBLE);
        mDataBinding.ivRight.setOnClickListener(this);
        mDataBinding.tvLeft.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.btnConnect.setOnClickListener(this);
        mDataBinding.tvTitleLayout.setOnClickListener(this);

        // The type is set before observing so that the load started in onStart lists the right
        // notebook.
        mViewModel.setNoteType(noteType);
        mViewModel.getNoteCellList().observe(this, noteCells -> {

            // With no connected device the banner depends on size and history. For example, two
            // cells with isNoShowView still false show the banner, while three or more hide it for
            // good. The empty-text view is never shown in this branch.
            if (!mViewModel.hasConnectDevice()) {
                if (noteCells.size() >= 3) {
                    isNoShowView = true;
                    mDataBinding.llNeverConnect.setVisibility(View.GONE);
                } else {
                    if (isNoShowView) {
                        mDataBinding.llNeverConnect.setVisibility(View.GONE);
                    } else {
                        mDataBinding.llNeverConnect.setVisibility(View.VISIBLE);
                    }
                }
                mDataBinding.tvEmpty.setVisibility(View.GONE);
            } else {
                // With a device connected the banner is always hidden, and the empty-text view
                // appears only for a list of zero cells.
                if (noteCells.size() == 0) {
                    mDataBinding.llNeverConnect.setVisibility(View.GONE);
                    mDataBinding.tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.llNeverConnect.setVisibility(View.GONE);
                    mDataBinding.tvEmpty.setVisibility(View.GONE);
                }

            }
            mNoteCellList = noteCells;
            // trailing empty cell acts as the "add note" entry
            if (noteCells.size() > 0) {
                // The add cell is appended to the list the view model emitted, not to a copy. An
                // empty list gets no add cell, so the empty-state views stand alone.
                mNoteCellList.add(new NoteCell());
            }
            mCellAdapter.setList(mNoteCellList);
        });
        // Mirrors the view model's loading flag onto the shared loading indicator.
        mViewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showLoading(getString(R.string.loading));
            } else {
                dismissLoading();
            }
        });
        // A finished delete closes the loading indicator, leaves edit mode (which clears the
        // selection) and reloads the grid.
        mViewModel.getDeleteCompletedEvent().observe(this, booleanEvent -> {
            dismissLoading();
            setEditMode(false);
            mViewModel.loadNoteCellsAsync();
        });

        int google_drive = (int) SPUtils.get(this, "google_drive", 0);
        // A stored value of 1 under this key starts the inherited sign-in flow on each creation of
        // this screen.
        if (google_drive == 1) {
            //google drive
            requestSignIn();
        }
        // The notebook-type menu is built once for this screen.
        if (mMorePopup == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.window_toptobottom, null);
            mMorePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopup.setOutsideTouchable(true);
            // Transparent background. With outside-touchable and focusable set, a tap outside the
            // popup or the back key dismisses it.
            mMorePopup.setBackgroundDrawable(new ColorDrawable(0));
            mMorePopup.setFocusable(true);

            RecyclerView recyclerView = contentView.findViewById(R.id.top_to_bottom);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mainTopAdapter = new MainTopAdapter();
            recyclerView.setAdapter(mainTopAdapter);
            // Row order of this list is the position order that showTitleSelectDialog maps to note
            // types.
            mainTopAdapter.setList(DataUtil.getMainData());
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1 and returns the byte total; neither stream
     * is closed. For example, a 20000-byte source read in full chunks goes 8192, 8192, 3616 and
     * returns 20000.
     */
    public int copyAllBytes(InputStream src, OutputStream dest) throws IOException {
        int count = 0;
        byte[] buffer = new byte[8192];
        int c;
        while ((c = src.read(buffer)) != -1) {
            dest.write(buffer, 0, c);
            count += c;
        }
        return count;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent from the given context. startActivity throws
     * ActivityNotFoundException when no app handles the URI.
     */
    public static void openBrowser(Context aContext, String aURL) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(aURL);
        intent.setData(content_url);
        aContext.startActivity(intent);
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * EventBus delivers on the main thread, and the total and progress of each UpdateEvent are
     * passed to the update dialog when one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCallback(UpdateEvent event) {
        if (updateDialog != null) {
            updateDialog.setProgress(event.total, event.progress);
        }
    }

    /**
     * 获取本程序的版本号
     */
    public int getVersionCode() {
        // Returns 0 when the package lookup fails; the exception is only printed.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Two-column grid with a 10 dp inset around each cell, converted to pixels for the decoration.
     */
    private void initRecyclerView() {
        mCellAdapter = new NoteCellAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mDataBinding.recyclerView.setLayoutManager(layoutManager);

        mDataBinding.recyclerView.addItemDecoration(new InsetItemDecoration(SystemUtil.dip2px(this, 10)));
        mDataBinding.recyclerView.setAdapter(mCellAdapter);
        mCellAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Adapter positions index mNoteCellList directly because the adapter was given that
            // same list. A null attached entity marks the add cell.
            NoteCell noteCell = mNoteCellList.get(position);
            // click add_icon and create a new note
            if (noteCell.getAttachEntity() == null) {
                // A new note opens with the current notebook type as "bookID".
                Intent intent = new Intent(MainActivity.this, NoteEditActivity.class);
                intent.putExtra("bookID", noteType);
                startActivity(intent);
                return;
            }
            // In edit mode a tap toggles the cell's check flag and its entry in mSelectedCellList,
            // then redraws only that item.
            if (mCellAdapter.isEdit()) {
                if (noteCell.isChecked()) {
                    noteCell.setChecked(false);
                    mSelectedCellList.remove(noteCell);
                } else {
                    noteCell.setChecked(true);
                    mSelectedCellList.add(noteCell);
                }
                mCellAdapter.notifyItemChanged(position);
                // mNoteCellList includes the trailing add cell, which can't be checked, so it is
                // left out of this comparison.
                if (mSelectedCellList.size() == mNoteCellList.size() - 1) {
                    // For example, four notes plus the add cell give a list of five, so the label
                    // flips to deselect-all once four are checked.
                    mSelectedAll = true;
                    mDataBinding.tvSelectAll.setText(R.string.deselect_all);
                } else {
                    mSelectedAll = false;
                    mDataBinding.tvSelectAll.setText(R.string.select_all);
                }
            } else {
                // Outside edit mode the cell type picks the route: folders open folder detail by
                // group id, and edit-type notes open the write editor with book id and note id.
                // Any other note opens the plain editor with only its id. CLEAR_TOP reuses an
                // existing editor instance.
                if (noteCell.getCellType() == NoteCell.NOTE_CELL_TYPE_FOLDER) {
                    NoteGroupEntity noteGroupEntity = (NoteGroupEntity) noteCell.getAttachEntity();
                    ARouter.getInstance().build("/app/folderDetail")
                            .withLong("note_group_id", noteGroupEntity.getId())
                            .navigation();
                } else if (noteCell.getCellType() == NoteCell.NOTE_CELL_TYPE_EDIT) {
                    NoteEntity noteEntity = (NoteEntity) noteCell.getAttachEntity();
                    ARouter.getInstance().build("/app/note/edit/write")
                            .withBoolean("is_edit_mode", true)
                            .withInt("book_id", noteEntity.getBookId())
                            .withLong("note_id", noteEntity.getId())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                } else {
                    NoteEntity noteEntity = (NoteEntity) noteCell.getAttachEntity();
                    ARouter.getInstance().build("/app/note/edit")
                            .withBoolean("is_edit_mode", true)
                            .withLong("note_id", noteEntity.getId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                }
            }
        });
        mDataBinding.recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mDataBinding.recyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Reads the cell under the long press to decide whether ItemTouchHelper may begin
                // a drag.
                NoteCell noteCell = mCellAdapter.getItem(vh.getBindingAdapterPosition());
                Logger.d(TAG, "onItemLongClick:" + vh.getBindingAdapterPosition());
                // folders cannot be dragged
                mDragEnabled = noteCell.getCellType() != NoteCell.NOTE_CELL_TYPE_FOLDER;
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag in all four directions because the grid has two columns; a swipe flag of 0
                // turns swiping off, so onSwiped is never reached.
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            /**
             * 设置图片拖动
             * @return
             */
            @Override
            public boolean isLongPressDragEnabled() {
                // Gives ItemTouchHelper the decision made by the last long press, so folders stay
                // fixed.
                return mDragEnabled;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Items are never reordered while dragging. Only the latest target is recorded,
                // and returning false keeps the adapter list unchanged, so the drop action happens
                // in onSelectedChanged at idle.
                int from = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();
                Logger.d(TAG, "onMove:from=" + from + ",toPosition=" + toPosition);
                mDestDragPos = toPosition;
                return false; // 发生 Item 交换,true,否则为 false
            }

            /**
             * 判断是否可以扔在当前区域
             * @param recyclerView
             * @param current
             * @param target
             * @return
             */
            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
                Logger.d(TAG, "canDropOver:cur=" + current.getBindingAdapterPosition() + ",target=" + target.getBindingAdapterPosition());
                return super.canDropOver(recyclerView, current, target);
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                Logger.d(TAG, "onSelectedChanged:" + actionState);
                switch (actionState) {
                    case ItemTouchHelper.ACTION_STATE_DRAG:
                        // Drag start records the source position and view and enlarges the view by
                        // 10%.
                        mSrcDragPos = viewHolder.getBindingAdapterPosition();
                        mSrcDragView = viewHolder.itemView;
                        mSrcDragView.setScaleX(1.1f);
                        mSrcDragView.setScaleY(1.1f);
                        break;
                    case ItemTouchHelper.ACTION_STATE_IDLE:
                        // At idle nothing is done unless a drag began, some target was reported
                        // and the two positions differ.
                        if (mSrcDragPos >= 0 && mDestDragPos >= 0 && mSrcDragPos != mDestDragPos) {
                            NoteCell src = mCellAdapter.getItem(mSrcDragPos);
                            NoteCell dest = mCellAdapter.getItem(mDestDragPos);
                            // Dropping on or from the add cell, whose entity is null, does
                            // nothing. The source is cast to NoteEntity because folders cannot
                            // start a drag.
                            if (src.getAttachEntity() != null && dest.getAttachEntity() != null) {
                                int destCellType = dest.getCellType();
                                // For example, dragging the note at 2 onto a folder at 0 moves it
                                // into that folder, and dragging it onto a note at 3 merges the
                                // two notes. The list is then reloaded to show the result.
                                if (destCellType == NoteCell.NOTE_CELL_TYPE_FOLDER) {
                                    mViewModel.moveToFolder((NoteEntity) src.getAttachEntity(), (NoteGroupEntity) dest.getAttachEntity());
                                } else {
                                    mViewModel.mergeNote((NoteEntity) src.getAttachEntity(), (NoteEntity) dest.getAttachEntity());
                                }
                                mViewModel.loadNoteCellsAsync();
                            }
                        }
                        // Both positions are reset after every drag, whether or not an action ran,
                        // so a later drag starts clean.
                        mSrcDragPos = mDestDragPos = -1;
                        if (mSrcDragView != null) {
                            mSrcDragView.setScaleX(1.0f);
                            mSrcDragView.setScaleY(1.0f);
                            mSrcDragView = null;
                        }
                        break;
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Logger.d(TAG, "clearView:pos=" + viewHolder.getBindingAdapterPosition());
            }
        });
        // Attaching after the long-press listener has been added makes both listen to the same
        // grid.
        mItemTouchHelper.attachToRecyclerView(mDataBinding.recyclerView);
    }

    /**
     * Dismissing the share dialog here keeps its window from leaking after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Reloads the list each time the screen becomes visible, so changes made in other screens show
     * up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mViewModel.loadNoteCellsAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here lets the next pen dot with a page open the editor again.
        mEditActivityStarted = false;
        // The listener is set again on each resume, so this screen receives pen data while it is
        // in front.
        if (getApp().getBluetoothLEService() != null) {
            getApp().getBluetoothLEService().setOnDataReceiveListener(mOnDataReceiveListener);
            getApp().getBluetoothLEService().startScanPenIfNeed();
        }
        // Icon level 0 means disconnected, 1 means connected and 2 means connected with low
        // battery.
        if (!getApp().isPenConnected()) {
            mDataBinding.ivRight.setImageLevel(0);
        } else {
            if (getApp().getPenManager().isLowBattery()) {
                mDataBinding.ivRight.setImageLevel(2);
            } else {
                mDataBinding.ivRight.setImageLevel(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With both permissions already granted the share dialog opens at once. Otherwise the request
     * is made and the dialog opens from onRequestPermissionsResult.
     */
    private void requestPermissionsIfNeed() {
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            showToast(getResources().getString(R.string.read_permission_info));
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_warning), REQUEST_CODE_REQUEST_PERMISSION, PERMISSIONS);
        } else {
            showShareDialog(bitmapPaths);
        }
    }

    /**
     * Only the first result, read storage, is checked before the share dialog opens. The results
     * are then passed to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showShareDialog(bitmapPaths);
            }
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The shared factory lets the view model be built with the application; ViewModelProvider
     * returns the same instance for the same activity.
     */
    public static MainViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(MainViewModel.class);
    }

    public static ConnectViewModel obtainConnectViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(ConnectViewModel.class);
    }

    /**
     * Pen callbacks from the Bluetooth service. Battery readings and live dots change this screen,
     * and the offline data count is logged.
     */
    private final OnDataReceiveListener mOnDataReceiveListener = new OnDataReceiveListener() {
        @Override
        public void onReceivePenType(String type) {

        }

        @Override
        public void onReceiveOfflineProgress(int percent) {

        }

        @Override
        public void onReceivePenColor(int color) {

        }

        @Override
        public void onReceivePenMac(String mac) {

        }

        @Override
        public void onReceivePenLED(int led) {

        }

        @Override
        public void onReceivePenBtFirmware(String time) {

        }

        @Override
        public void onReceivePenAllStatus(PenStatus status) {

        }

        @Override
        public void onReceivePenBattery(int power, boolean isCharging) {
            // The reading is moved to the UI thread before any dialog is touched.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (power < 10) {
                        // Low battery is below 10%, shown at most once per 20 minutes (1,200,000
                        // ms). For example, a reading of 9% every minute shows the dialog once,
                        // then again 20 minutes later.
                        if ((System.currentTimeMillis() - lastShowDialogTime) > (20 * 60 * 1000)) {
                            lastShowDialogTime = System.currentTimeMillis();
                            showLowBatteryDialog(power);
                        }
                    }
                }
            });
        }

        @Override
        public void onReceiveOIDSize(int size) {

        }

        @Override
        public void onWriteCmdResult(int result) {

        }

        @Override
        public void onDataReceive(Dot dot) {
            // Each dot is saved as a temporary dot on the UI thread, including dots without a page
            // and dots after navigation.
            runOnUiThread(() -> {
                mViewModel.saveTempDot(dot);
                // A PageID of -1 never opens the editor. The first dot with a page sets the flag,
                // so later dots only get saved until onResume clears it.
                if (dot.PageID != -1 && !mEditActivityStarted) {
                    mEditActivityStarted = true;
                    // The existing note for this book and page is opened if there is one.
                    // Otherwise the editor gets is_edit_mode false and note_id 0.
                    NoteEntity noteEntity = mViewModel.getNote(dot.BookID, dot.PageID);
                    dismissOfflineDataDialog();
                    ARouter.getInstance().build("/app/note/edit")
                            .withBoolean("is_edit_mode", noteEntity != null)
                            .withInt("book_id", dot.BookID)
                            .withInt("page_id", dot.PageID)
                            .withLong("note_id", noteEntity != null ? noteEntity.getId() : 0)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                }

            });
        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onStartOfflineDownload(boolean success) {

        }

        @Override
        public void onFinishedOfflineDown(boolean isSuccess) {

        }

        @Override
        public void onOfflineDataNum(int num) {
            Logger.d(TAG, "onOfflineDataNum:" + num);
        }

        @Override
        public void onStopOfflineDownload(boolean success) {

        }

        @Override
        public void onOfflineDataReceive(Dot dot) {

        }
    };

    /**
     * Connected sets level 1, disconnected or failed sets level 0, and any other status leaves the
     * icon unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusChanged(DeviceStatusChangedEvent event) {
        int status = event.getStatus();
        Logger.d("Dbg onConnectStatusChanged " + status);
        if (status == PenManager.STATUS_CONNECTED) {
            mDataBinding.ivRight.setImageLevel(1);
        } else if (status == PenManager.STATUS_DISCONNECTED || status == PenManager.STATUS_CONNECT_FAILED) {
            mDataBinding.ivRight.setImageLevel(0);
        }
    }

    /**
     * A battery event sets level 2 for low battery and 1 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenBattery(PenBatteryNotifyEvent event) {
        if (getApp().getPenManager().isLowBattery()) {
            mDataBinding.ivRight.setImageLevel(2);
        } else {
            mDataBinding.ivRight.setImageLevel(1);
        }
    }

    /**
     * When the service becomes available, the listener is set on the service instance present at
     * that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceStatusChanged(ServiceStatusChangedEvent event) {
        if (event.isAvailable() && getApp().getBluetoothLEService() != null) {
            getApp().getBluetoothLEService().setOnDataReceiveListener(mOnDataReceiveListener);
        }
    }

    /**
     * A repeated or unchanged type is ignored, as is any id outside 1 to 6. For example, 3
     * switches and reloads the list, while 0 or 7 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedBookID(ChangedBookID changedBookID) {
        if (noteType == changedBookID.getBookId()) return;
        if (changedBookID.getBookId() > 0 && changedBookID.getBookId() < 7) {
            noteType = changedBookID.getBookId();
            mViewModel.setNoteType(changedBookID.getBookId());
            mViewModel.loadNoteCellsAsync();
        }
    }

    /**
     * Any book data change triggers the inherited file upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedData(ChangedBookData dataSave) {
        googleSaveFile();
    }

    /**
     * Because the subscription is sticky, the last posted folder event is also delivered at
     * registration, which causes a reload then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoteFolderChanged(NoteFolderChangedEvent event) {
        mViewModel.loadNoteCellsAsync();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // The right icon opens pen settings when connected and the connect screen
                // otherwise.
                if (NoteApplication.getInstance().isPenConnected()) {
                    ARouter.getInstance().build("/app/pen").navigation();
                } else {
                    ARouter.getInstance().build("/app/pen/connect").navigation();
                }
                break;
            case R.id.tv_left:
                // Edit mode is entered only when the adapter has cells; a second tap leaves it.
                if (!mCellAdapter.isEdit()) {
                    if (mCellAdapter.getData().size() > 0) {
                        setEditMode(true);
                    }
                } else {
                    setEditMode(false);
                }
                break;
            case R.id.tv_merge_all:
                // The path list is reused across merges, so it is created once and cleared on
                // later taps.
                if (bitmapPaths == null) {
                    bitmapPaths = new ArrayList();
                } else {
                    //every time clear list
                    bitmapPaths.clear();
                }

                // Collects the large image paths of checked note cells in list order; folders
                // (type 0) are skipped. The order of paths sets the top-to-bottom order of the
                // shared image.
                for (int i = 0, len = mNoteCellList.size(); i < len; i++) {
                    NoteCell cell = mNoteCellList.get(i);
                    int cellType = cell.getCellType();
                    if (cellType != NoteCell.NOTE_CELL_TYPE_FOLDER) {
                        if (cell.isChecked()) {
                            NoteEntity noteEntity = (NoteEntity) cell.getAttachEntity();
                            String bigImagePath = noteEntity.getBigImagePath();
                            bitmapPaths.add(bigImagePath);
                        }
                    }
                }
                // Goes on to the share dialog, either directly or after the permission result.
                requestPermissionsIfNeed();
                break;
            case R.id.tv_select_all:
                if (mSelectedAll) {
                    setSelectAll(false);
                } else {
                    setSelectAll(true);
                }
                break;
            case R.id.tv_delete:
                // Delete asks for confirmation only when something is checked.
                if (mSelectedCellList.size() > 0) {
                    showDeleteDialog();
                }
                break;
            case R.id.btn_connect:
                ARouter.getInstance().build("/app/pen/connect").navigation();
                break;
            case R.id.tv_title_layout:
                // Errors while showing the type popup are printed instead of reaching the click
                // handler.
                try {
                    showTitleSelectDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Silently returns for a null or empty path list. Otherwise it builds a full-width dialog at
     * the bottom of the screen, whose two rows pick the format and whose Next button builds and
     * shares the file.
     */
    private void showShareDialog(List<String> bitmapPaths) {
        if (bitmapPaths == null) return;
        if (bitmapPaths.size() == 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        TextView sharePdfTV = view.findViewById(R.id.share_pdf_tv);
        sharePdfTV.setText(getString(R.string._share_pdf));
        TextView shareImageTV = view.findViewById(R.id.share_image_tv);
        shareImageTV.setText(getString(R.string._share_image));
        builder.setView(view);
        mShareDialog = builder.create();
        Window window = mShareDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.color_bar);
        window.setGravity(Gravity.BOTTOM);
        mShareDialog.show();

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
        // The image route stitches the pages into one bitmap and writes it under a time-based file
        // name. Failure at either step shows the synthesis error.
        view.findViewById(R.id.btn_share_next).setOnClickListener(v -> {
            if (isSelectImage) {
                shareFileName = "share-" + System.currentTimeMillis() + ".jpg";
                shareThumbnailPath = StorageUtil.getInstance().getOutputFilePath(shareFileName);
                Bitmap bitmap = saveNewBitmap(bitmapPaths);
                if (bitmap == null) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                if (!saveImageToFile(bitmap, shareThumbnailPath)) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                Intent shareIntent = new Intent();
                //配置Intent ，并设置Action 为Intent.ACTION_SEND
                shareIntent.setAction(Intent.ACTION_SEND);
                Uri shareUri = null;
                if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        String imgUri = MediaStore.Images.Media.insertImage(getContentResolver(), shareThumbnailPath, shareFileName, null);
                        shareUri = imgUri == null ? null : Uri.parse(imgUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    shareUri = Uri.fromFile(new File(shareThumbnailPath));
                }
                // Nothing is shared when the image could not be put in the media store.
                if (shareUri == null) {
                    // insertImage returns null when the image could not be added, and the
                    // FileNotFoundException path also leaves the URI null.
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                //在 Intent 中设置分享文件的数据类型，这里是jpg图片
                shareIntent.setType("image/*");
                // 设置分享文件的 uri，这里为 shareUri
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // 最后调用系统的api 传入我们配置Intent, 并设置分享界面上方的菜单名
                startActivity(Intent.createChooser(shareIntent, "分享轻松记"));
            } else {
                // The PDF route writes one page per readable image under a time-based name.
                shareFileName = "share-" + System.currentTimeMillis() + ".pdf";
                String shareFilePath = StorageUtil.getInstance().getOutputFilePath(shareFileName);
                if (!imgTransformPdf(bitmapPaths, shareFilePath)) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                Intent shareIntent = new Intent();
                //配置Intent ，并设置Action 为Intent.ACTION_SEND
                shareIntent.setAction(Intent.ACTION_SEND);
                //由文件得到uri
                Uri shareUri = getUriForFile(MainActivity.this, new File(shareFilePath));
                //在 Intent 中设置分享文件的数据类型
                shareIntent.setType("application/pdf");
                // 设置分享文件的 uri，这里为 shareUri
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // 最后调用系统的api 传入我们配置Intent, 并设置分享界面上方的菜单名
                startActivity(Intent.createChooser(shareIntent, "分享轻松记"));
            }
        });

    }

    /**
     * Stacks the images top to bottom into one bitmap. It returns null for an empty list or when
     * the first image cannot be decoded, and images that fail to decode later are left out.
     */
    private Bitmap saveNewBitmap(List<String> bitmapPaths) {
        if (bitmapPaths == null || bitmapPaths.size() == 0) return null;
        String firstPath = bitmapPaths.get(0);
        //获取bitmap 第一张宽度
        Bitmap firstBitmap = BitmapFactory.decodeFile(firstPath);
        // The first image is decoded here only for the canvas width; the loop below decodes it
        // again.
        if (firstBitmap == null || firstBitmap.getWidth() == 0) return null;
        int finalHeight = 0;
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap bitmap;
        for (int i = 0; i < bitmapPaths.size(); i++) {
            String path = bitmapPaths.get(i);
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null || bitmap.getWidth() == 0) continue;
            if (bitmap == null || bitmap.getHeight() == 0) continue;
            bitmaps.add(bitmap);
            finalHeight += bitmap.getHeight();
        }
        // The height is the sum of the kept images' heights, and ARGB_8888 gives four bytes per
        // pixel. For example, a 1000 x 2600 canvas needs about 10.4 million bytes.
        Bitmap finalBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmap = bitmaps.get(i);
            // Every image is placed below the ones before it, at the sum of their heights. For
            // example, pages of 1000 px and 600 px and a page of 1000 px land at 0, 1000 and 1600 on
            // a 2600 px canvas. The canvas width is the first image's width.
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
            // Each source is recycled once drawn, so only the stitched bitmap stays in memory.
            bitmap.recycle();
        }
        bitmaps.clear();
        return finalBitmap;
    }

    /**
     * Writes PNG when ImageUtil recognises the name as a PNG file and JPEG otherwise, at quality
     * 100, which PNG ignores. A successful write recycles the input bitmap, so callers must not
     * use it afterwards. The result is false on any stream error.
     */
    public boolean saveImageToFile(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            //PNG or JPEG
            if (ImageUtil.isPngFile(fileName)) {
                format = Bitmap.CompressFormat.PNG;
            }
            result = bitmap.compress(format, 100, fos);
            fos.flush();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            Logger.e(TAG, e.toString());
        } catch (IOException e) {
            result = false;
            Logger.e(TAG, e.toString());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger.e(TAG, e.toString());
            }
        }
        return result;
    }

    /**
     * The provider authority is the package name, and the logs record the authority, the URI and
     * the file path.
     */
    private static Uri getUriForFile(@NonNull Context context, @NonNull File file) {
        String authority = context.getPackageName();
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Log.e(TAG, "onSuccess: 文件路径：" + authority);
        Log.e(TAG, "onSuccess: 文件路径：" + uri.toString());
        Log.e(TAG, "onSuccess: 文件路径：" + file.toString());
        return uri;
    }

    /**
     * Encodes the bitmap as lossless PNG into a new byte array.
     */
    public static byte[] BitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * One A4 page with zero margins for each image that can be read, the image scaled to fit with
     * its aspect ratio kept. False when no page could be made.
     */
    public boolean imgTransformPdf(List<String> paths, String pdfPath) {
        // A path that is not a regular file is skipped without a page. If no page is added, iText
        // fails on close, which the catch turns into false.
        Logger.d("Dbg pdf imgTransformPdf");
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.open();
            for (String path : paths) {
                if (new File(path).isFile()) {
                    document.newPage();
                    Image image = Image.getInstance(path);
                    image.scaleToFit(new Rectangle(PageSize.A4));
                    document.add(image);
                }
            }
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Dbg pdf Exception " + e);
            return false;
        }
    }

    /**
     * Entering edit mode shows the option bar and redraws every cell with checkboxes. Leaving it
     * goes through setSelectAll(false), which clears the checks and redraws.
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            mDataBinding.tvLeft.setText(R.string.cancel);
            mDataBinding.llEditOption.setVisibility(View.VISIBLE);
            mCellAdapter.setEdit(true);
            mCellAdapter.notifyDataSetChanged();
        } else {
            mDataBinding.tvLeft.setText(R.string.edit);
            mDataBinding.llEditOption.setVisibility(View.INVISIBLE);
            mCellAdapter.setEdit(false);
            setSelectAll(false);
        }
    }

    /**
     * Selecting marks every cell with an entity, and deselecting clears the flag on every cell and
     * empties the selection list. The adapter is redrawn either way.
     */
    private void setSelectAll(boolean selectAll) {
        if (selectAll) {
            mDataBinding.tvSelectAll.setText(R.string.deselect_all);
            for (int i = 0, len = mNoteCellList.size(); i < len; i++) {
                NoteCell cell = mNoteCellList.get(i);
                // Only unchecked cells are added, so selecting all twice does not add duplicates
                // to mSelectedCellList. The add tile has no note or folder behind it.
                if (!cell.isChecked() && cell.getAttachEntity() != null) {
                    cell.setChecked(true);
                    mSelectedCellList.add(cell);
                }
            }
        } else {
            mDataBinding.tvSelectAll.setText(R.string.select_all);
            for (int i = 0, len = mNoteCellList.size(); i < len; i++) {
                mNoteCellList.get(i).setChecked(false);
            }
            mSelectedCellList.clear();
        }
        mSelectedAll = selectAll;
        mCellAdapter.notifyDataSetChanged();
    }

    /**
     * Confirming shows the deleting indicator and passes the whole cell list, with its check
     * flags, to the view model. Completion comes back through the delete-completed observer.
     */
    private void showDeleteDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(rootView);
        dialog.show();
        TextView textView = rootView.findViewById(R.id.tv_message);
        textView.setText(getString(R.string.delete_message));
        TextView cancelTV = rootView.findViewById(R.id.tv_negative);
        TextView sureTV = rootView.findViewById(R.id.tv_positive);
        cancelTV.setOnClickListener(v -> dialog.dismiss());
        // The dialog closes right after the asynchronous delete starts; the loading indicator
        // stays until the view model reports completion.
        sureTV.setOnClickListener(v -> {
            showLoading(getString(R.string.deleting));
            mViewModel.deleteNoteCellAsync(mNoteCellList);
            dialog.dismiss();
        });
    }

    private void showTitleSelectDialog() {
        // Returns quietly until onAfterLoadView has built the popup, its adapter and the view
        // model.
        if (mainTopAdapter == null || mViewModel == null || mMorePopup == null || mDataBinding == null) {
            return;
        }
        //点击条目
        mainTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Menu positions map to note types as 0→4, 1→3, 2→2, 3→1, 4→6, 5→5. Any other position
            // keeps the current type, which is still reloaded.
            switch (position) {
                case 0:
                    noteType = 4;
                    break;
                case 1:
                    noteType = 3;
                    break;
                case 2:
                    noteType = 2;
                    break;
                case 3:
                    noteType = 1;
                    break;
                case 4:
                    noteType = 6;
                    break;
                case 5:
                    noteType = 5;
                    break;
                default:
                    break;
            }
            mViewModel.setNoteType(noteType);
            mainTopAdapter.setSelectedIndex(position);
            mainTopAdapter.notifyDataSetChanged();
            mViewModel.loadNoteCellsAsync();
            mMorePopup.dismiss();
        });
        //控制窗口透明度
        setAlpha(0.8f);
        //切换标题图片
        mDataBinding.imgTitleRight.setImageResource(R.mipmap.open_icon);
        // The screen is dimmed to 0.8 and the popup is anchored under the title, shifted 80 pixels
        // to the left.
        mMorePopup.showAsDropDown(mDataBinding.tvTitle, -80, 0);
        //隐藏popw触发事件
        mMorePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Dismissal by item, outside tap or back restores full opacity and the closed-arrow
            // icon.
            public void onDismiss() {
                mDataBinding.imgTitleRight.setImageResource(R.mipmap.recovery_icon);
                setAlpha(1f);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    /**
     * Builds one explanatory line per recognised denied permission; other permissions add nothing.
     * For example, denied read and write storage give two lines joined by a line break.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.w(TAG, "onPermissionsDenied");
        StringBuffer stringBuffer = new StringBuffer();
        for (String per : perms) {
            switch (per) {
                case android.Manifest.permission.CAMERA:
                    stringBuffer.append(getResources().getString(R.string.camera_permission_info));
                    stringBuffer.append("\n");
                    break;
                case android.Manifest.permission.RECORD_AUDIO:
                    stringBuffer.append(getResources().getString(R.string.audio_permission_info));
                    stringBuffer.append("\n");
                    break;
                case android.Manifest.permission.ACCESS_FINE_LOCATION:
                    stringBuffer.append(getResources().getString(R.string.fine_location_permission_info));
                    stringBuffer.append("\n");
                    break;
                case android.Manifest.permission.ACCESS_COARSE_LOCATION:
                    stringBuffer.append(getResources().getString(R.string.coarse_location_permission_info));
                    stringBuffer.append("\n");
                    break;
                case android.Manifest.permission.READ_EXTERNAL_STORAGE:
                    stringBuffer.append(getResources().getString(R.string.read_permission_info));
                    stringBuffer.append("\n");
                    break;
                case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    stringBuffer.append(getResources().getString(R.string.write_permission_info));
                    stringBuffer.append("\n");
                    break;
                default:
                    break;
            }
        }
        // drop the trailing line break
        if (stringBuffer.length() > 0) {
            // The settings dialog appears only when a permission was permanently denied; an
            // ordinary denial shows nothing.
            stringBuffer.setLength(stringBuffer.length() - 1);
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(getResources().getString(R.string.permissions_tips))
                    .setRationale(getResources().getString(R.string.permissions_tips_info1) + "\n" +
                            stringBuffer + getResources().getString(R.string.permissions_tips_info2))
                    .setPositiveButton(getResources().getString(R.string.yes))
                    .setNegativeButton(getResources().getString(R.string.no)).build().show();
        }
    }

    /**
     * Being static with only a weak reference, the handler keeps no hold on the activity after it
     * is destroyed.
     */
    private static class MessageHandler extends LifecycleHandler {

        private WeakReference<MainActivity> mActivity;

        public MessageHandler(MainActivity activity) {
            super(activity);
            mActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    protected void showLowBatteryDialog(int power) {
        // The dialog is built once and reused on later low-battery readings, each showing its level.
        if (mLowBatteryDialog == null) {
            // The builder sets the message only at creation, so the text is set again below for
            // each new reading.
            mLowBatteryDialog = new EasyDialog.Builder(this)
                    .setTitle(getString(R.string.remain_battery))
                    .setMessage(getString(R.string.remain_battery) + power + "%")
                    .setPositiveButton(R.string.confirm)
                    .setOnButtonClickListener((dialog, button) -> dialog.dismiss())
                    .create();
        }
        ((TextView) mLowBatteryDialog.findViewById(R.id.tv_message)).setText(getString(R.string.remain_battery) + power + "%");
        // Showing a dialog on a finishing activity fails, so it is skipped then.
        if (!isFinishing()) {
            mLowBatteryDialog.show();
        }
    }

    /**
     * Layout bound to ActivityMainBinding by the base class.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

}
