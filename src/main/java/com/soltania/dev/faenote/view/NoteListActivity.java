/*
 * Shows the notes of one note group as a two-column grid, lets the user select notes to remove,
 * delete or share, and lets them rename the group by tapping the title. The group id arrives
 * through ARouter injection in onBeforeLoadView, which must run before the group is looked up;
 * onStart then asks NoteListViewModel to load the cells, and LiveData observers refill the adapter
 * and react to finished delete and remove operations. Edit mode, the checked flags on NoteCell
 * objects and mSelectedNoteList are kept in step by the click handlers, setSelectAll and
 * setEditMode. Sharing gathers the big image paths of checked notes and asks for storage
 * permission. It then either stitches the images into one JPEG or writes one PDF page per image,
 * and hands the file to a system chooser.
 */
package com.soltania.dev.faenote.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.collect.Lists;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.adapter.NoteCellAdapter;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.databinding.ActivityNoteListBinding;
import com.soltania.dev.faenote.dialog.EasyInputDialog;
import com.soltania.dev.faenote.event.NoteFileChangedEvent;
import com.soltania.dev.faenote.event.NoteFolderChangedEvent;
import com.soltania.dev.faenote.util.ImageUtil;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.vm.NoteListViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.vo.NoteCell;
import com.soltania.dev.faenote.widget.InsetItemDecoration;
import com.soltania.dev.sdk.common.util.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class NoteListActivity extends BasePenCommActivity<ActivityNoteListBinding> implements View.OnClickListener {
    private static final String TAG = NoteListActivity.class.getSimpleName();

    /**
     * Package-private and not final so the generated ARouter injector can write it; it stays 0
     * when the intent carries no note_group_id extra, because injection falls back to the field's
     * current value.
     */
    long mNoteGroupId;

    private NoteListViewModel mViewModel;
    /**
     * Loaded once in onBeforeLoadView and used by every later load, remove, delete and rename; its
     * name also feeds the title.
     */
    private NoteGroupEntity mNoteGroup;
    private NoteCellAdapter mCellAdapter;
    private EasyInputDialog mRenameDialog;
    private Dialog mRemoveDialog;
    private Dialog mDeleteDialog;
    //分享对话框
    private AlertDialog mShareDialog;
    /**
     * Holds one NoteEntity per checked cell, in the order the cells were checked; the delete and
     * remove calls and the change event take this list, and setSelectAll(false) empties it.
     */
    private final List<NoteEntity> mSelectedNoteList = new ArrayList<>();
    /**
     * Tells whether every cell is checked; decides which way tv_select_all toggles and which label
     * it shows.
     */
    private boolean mIsSelectedAll = false;
    /**
     * Both storage permissions must be held before sharing; onRequestPermissionsResult only looks
     * at the first result.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String noteListObjId;
    private String shareFileName;
    private String shareThumbnailPath;
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 100;
    /**
     * Big image paths of the checked notes in grid order, rebuilt on each tv_merge_all click and
     * read by the share dialog.
     */
    private List<String> bitmapPaths;
    /**
     * The format choice lives in fields, so the last choice carries over to the next share dialog
     * this activity shows; image is the starting choice.
     */
    private boolean isSelectImage = true;
    private boolean isSelectPdf = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_note_list;
    }

    @Override
    public void onBeforeLoadView() {
        // Injection fills mNoteGroupId from the intent, so it has to run before the group lookup
        // below.
        ARouter.getInstance().inject(this);
        mViewModel = obtainViewModel(NoteListActivity.this);
        // getNoteGroupById returns the group directly, so the wait happens on this thread; the
        // time it took in milliseconds is logged.
        long millis = System.currentTimeMillis();
        mNoteGroup = mViewModel.getNoteGroupById(mNoteGroupId);
        Logger.d(TAG, "getNoteGroupById: spent " + (System.currentTimeMillis() - millis) + " ms!");
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvRight.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvRight.setText(R.string.edit);
        initView();
        // initRecyclerView creates mCellAdapter, which the listeners and observers set up
        // afterwards rely on.
        initRecyclerView();
        initListener();
        initObserve();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so notes changed in an editor opened from this screen show up
        // when the user comes back.
        mViewModel.loadNoteCellsAsync(mNoteGroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every dialog this screen may hold so none outlives the activity window.
        dismissLoading();
        dismissRenameDialog();
        dismissRemoveDialog();
        dismissDeleteDialog();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    /**
     * The provider is scoped to the activity, so the same NoteListViewModel survives configuration
     * changes; the factory is built from the application.
     */
    public static NoteListViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(NoteListViewModel.class);
    }

    private void initView() {
        // The view model's loading flag drives the shared loading indicator; the delete and remove
        // flows also show and dismiss it directly.
        mViewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showLoading(getString(R.string.loading));
            } else {
                dismissLoading();
            }
        });
        mDataBinding.topBar.tvTitle.setTextColor(SystemUtil.getColor(this, R.color.primaryWhite));
        mDataBinding.topBar.tvTitle.setBackgroundResource(R.drawable.bg_title);
        // Built-in folder names may be stored in Chinese or English, so both spellings map to one
        // localized string; any other name is shown as stored.
        String title = mNoteGroup.getName();
        if (title.equals("心情") || title.equals("Mood")) {
            title = getResources().getString(R.string.folder_name_mood);
        } else if (title.equals("周记") || title.equals("Weekly Note")) {
            title = getResources().getString(R.string.folder_name_weekly_note);
        } else if (title.equals("文件夹") || title.equals("folder")) {
            title = getResources().getString(R.string.home);
        }
        mDataBinding.topBar.tvTitle.setText(title);
    }

    private void initObserve() {
        // After a delete finishes, the checked cells are dropped from the adapter instead of
        // reloading; ending edit mode afterwards also clears the selection.
        mViewModel.getDeleteCompletedEvent().observe(this, booleanEvent -> {
            // An event handled before (delivered again to a new screen) changes nothing.
            if (booleanEvent.getContentIfNotHandled() == null) return;
            dismissLoading();
            // Posted sticky, so a subscriber that registers later still receives which notes
            // changed.
            EventBus.getDefault().postSticky(new NoteFileChangedEvent(1, mSelectedNoteList));
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the adapter's own list.
            Iterator<NoteCell> it = mCellAdapter.getData().iterator();
            while (it.hasNext()) {
                if (it.next().isChecked()) it.remove();
            }
            mCellAdapter.notifyDataSetChanged();
            //退出编辑状态
            setEditMode(false);
        });
        // Same handling as a finished delete, for the remove operation.
        mViewModel.getRemoveCompletedEvent().observe(this, booleanEvent -> {
            if (booleanEvent.getContentIfNotHandled() == null) return;
            dismissLoading();
            EventBus.getDefault().postSticky(new NoteFileChangedEvent(1, mSelectedNoteList));
            Iterator<NoteCell> it = mCellAdapter.getData().iterator();
            while (it.hasNext()) {
                if (it.next().isChecked()) it.remove();
            }
            mCellAdapter.notifyDataSetChanged();
            //退出编辑状态
            setEditMode(false);
        });
    }

    private void initRecyclerView() {
        mCellAdapter = new NoteCellAdapter();
        // Two columns, with a 10 dp inset around each cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mDataBinding.recyclerView.setLayoutManager(layoutManager);
        mDataBinding.recyclerView.addItemDecoration(new InsetItemDecoration(SystemUtil.dip2px(this, 10)));
        mDataBinding.recyclerView.setAdapter(mCellAdapter);
        // Every new cell list replaces the adapter data; the empty text shows only when the list
        // has no cells.
        mViewModel.getNoteCellsLiveData().observe(this, cellEntities -> {
            mCellAdapter.setList(cellEntities);
            mDataBinding.tvEmpty.setVisibility(cellEntities.size() == 0 ? View.VISIBLE : View.GONE);
        });
        
        mCellAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoteCell cell = mCellAdapter.getItem(position);
            // In edit mode a tap toggles the cell's check and keeps mSelectedNoteList in step;
            // e.g. with 3 cells, checking the third one makes both sizes 3, so the label switches
            // to deselect all.
            if (mCellAdapter.isEdit()) {
                if (cell.isChecked()) {
                    cell.setChecked(false);
                    // List.remove(Object) drops the first entry equal to this note.
                    mSelectedNoteList.remove((NoteEntity)cell.getAttachEntity());
                } else {
                    cell.setChecked(true);
                    mSelectedNoteList.add((NoteEntity) cell.getAttachEntity());
                }
                mCellAdapter.notifyItemChanged(position);
                if (mSelectedNoteList.size() == mCellAdapter.getData().size()) {
                    mIsSelectedAll = true;
                    mDataBinding.tvSelectAll.setText(R.string.deselect_all);
                } else {
                    mIsSelectedAll = false;
                    mDataBinding.tvSelectAll.setText(R.string.select_all);
                }
            } else {
                // Outside edit mode a tap opens the note: notes with content go to the write
                // editor with their book id, others to the plain editor; CLEAR_TOP drops
                // activities above an editor already in the task.
                NoteEntity noteEntity = (NoteEntity) cell.getAttachEntity();
                if (noteEntity.getContent() != null) {
                    ARouter.getInstance().build("/app/note/edit/write").withBoolean("is_edit_mode", true).withInt("book_id", noteEntity.getBookId()).withLong("note_id", noteEntity.getId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                } else {
                    ARouter.getInstance().build("/app/note/edit").withBoolean("is_edit_mode", true).withLong("note_id", noteEntity.getId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                }
            }
        });
    }

    private void initListener() {
        // Tapping the title opens the rename dialog prefilled with the title currently shown.
        mDataBinding.topBar.tvTitle.setOnClickListener(view -> showRenameDialog(mDataBinding.topBar.tvTitle.getText().toString()));
        mDataBinding.topBar.ivLeft.setOnClickListener(this);
        mDataBinding.topBar.tvRight.setOnClickListener(this);
        mDataBinding.tvRemoveFile.setOnClickListener(this);
        mDataBinding.tvSelectAll.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
    }

    /**
     * Selecting all only adds cells not yet checked, so no note enters mSelectedNoteList twice;
     * deselecting unchecks every cell and empties the list.
     */
    private void setSelectAll(boolean isSelectedAll) {
        if (isSelectedAll) {
            mDataBinding.tvSelectAll.setText(R.string.deselect_all);
            for (int i = 0, len = mCellAdapter.getData().size(); i < len; i++) {
                NoteCell cell = mCellAdapter.getData().get(i);
                if (!cell.isChecked()) {
                    cell.setChecked(true);
                    NoteEntity noteEntity = (NoteEntity) mCellAdapter.getItem(i).getAttachEntity();
                    mSelectedNoteList.add(noteEntity);
                }
            }
        } else {
            mDataBinding.tvSelectAll.setText(R.string.select_all);
            for (int i = 0, len = mCellAdapter.getData().size(); i < len; i++) {
                mCellAdapter.getData().get(i).setChecked(false);
            }
            mSelectedNoteList.clear();
        }
        mIsSelectedAll = isSelectedAll;
        mCellAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving edit mode also deselects everything through setSelectAll(false), so no selection
     * survives into normal mode.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            mDataBinding.topBar.tvRight.setText(R.string.cancel);
            mDataBinding.llFolderdetailEditOption.setVisibility(View.VISIBLE);
            mCellAdapter.setEdit(true);
            // A full refresh so every cell rebinds in the new mode; the leaving branch gets its
            // refresh from setSelectAll.
            mCellAdapter.notifyDataSetChanged();
        } else {
            mDataBinding.topBar.tvRight.setText(R.string.edit);
            mDataBinding.llFolderdetailEditOption.setVisibility(View.GONE);
            mCellAdapter.setEdit(false);
            //去除被选中的
            setSelectAll(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                if (mIsSelectedAll) {
                    setSelectAll(false);
                } else {
                    setSelectAll(true);
                }
                break;

            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_remove_file:
                // Remove and delete both need at least one checked note; otherwise a toast asks
                // the user to choose first.
                if (mSelectedNoteList.size() > 0) {
                    showRemoveDialog();
                } else {
                    showToast(getString(R.string.pls_choose_item_first));
                }
                break;


            case R.id.tv_right:
                //Click the top right corner edit
                if (!mCellAdapter.isEdit()) {
                    //进入编辑状态
                    if (mCellAdapter.getData().size() > 0) {
                        // Edit mode is entered only when the grid has cells; with none the tap
                        // does nothing.
                        setEditMode(true);
                    }
                } else {
                    //退出编辑状态
                    setEditMode(false);
                }
                break;

            case R.id.tv_delete:
                if (mSelectedNoteList.size() > 0) {
                    showDeleteDialog();
                } else {
                    showToast(getString(R.string.pls_choose_item_first));
                }
                break;

            case R.id.tv_merge_all:
                //If authorized to read/write storage, share
                if (bitmapPaths == null) bitmapPaths = new ArrayList<>();
                else bitmapPaths.clear();
                // The path list is reused across clicks and emptied first, so an earlier selection
                // doesn't carry over.
                for (int i = 0, len = mCellAdapter.getData().size(); i < len; i++) {
                    NoteCell cell = mCellAdapter.getData().get(i);
                    // Folder cells are skipped; only checked note cells add their big image path,
                    // in grid order.
                    if (cell.getCellType() != NoteCell.NOTE_CELL_TYPE_FOLDER && cell.isChecked()) {
                        NoteEntity noteEntity = (NoteEntity) cell.getAttachEntity();
                        bitmapPaths.add(noteEntity.getBigImagePath());
                    }
                }
                requestPermissionsIfNeed();
                break;
        }
    }

    private void requestPermissionsIfNeed() {
        // Opens the share dialog right away when both storage permissions are held; otherwise it
        // requests them and onRequestPermissionsResult opens the dialog on a grant.
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            showToast(getResources().getString(R.string.read_permission_info));
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_warning),
                    REQUEST_CODE_REQUEST_PERMISSION, PERMISSIONS);
        } else showShareDialog(bitmapPaths);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            // Only the first result, read storage, is checked before showing the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showShareDialog(bitmapPaths);
            }
        }
        // EasyPermissions is still told of every outcome so its own callbacks run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    //显示分享对话框
    private void showShareDialog(List<String> bitmapPaths) {
        // No checked notes means no dialog.
        if (bitmapPaths == null || bitmapPaths.size() == 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullScreenDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        ((TextView) view.findViewById(R.id.share_pdf_tv)).setText(getString(R.string._share_pdf));
        ((TextView) view.findViewById(R.id.share_image_tv)).setText(getString(R.string._share_image));
        builder.setView(view);
        mShareDialog = builder.create();
        Window window = mShareDialog.getWindow();
        // Full width, content height and anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.color_bar);
        window.setGravity(Gravity.BOTTOM);
        mShareDialog.show();
        //选择图片形式分享
        view.findViewById(R.id.rl_share_image).setOnClickListener(v -> {
            // The two rows act as a radio pair: each sets both format flags and shows only its own
            // check mark.
            isSelectImage = true;
            isSelectPdf = false;
            view.findViewById(R.id.iv_select_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_select_pdf).setVisibility(View.INVISIBLE);
        });
        //选择PDF文件形式分享
        view.findViewById(R.id.rl_share_pdf).setOnClickListener(v -> {
            isSelectImage = false;
            isSelectPdf = true;
            view.findViewById(R.id.iv_select_image).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_select_pdf).setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.btn_share_next).setOnClickListener(v -> {
            if (isSelectImage) {//图片分享与拼接
                Uri uri = null;
                // The name carries the current time in milliseconds, so each share writes a new
                // file.
                shareFileName = "share-" + System.currentTimeMillis() + ".jpg";
                shareThumbnailPath = StorageUtil.getInstance().getOutputFilePath(shareFileName);
                // saveNewBitmap returns null for an empty list or an unreadable first image;
                // either way nothing is shared.
                Bitmap bitmap = saveNewBitmap(bitmapPaths);
                if (bitmap == null) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                // Writing the file also recycles the stitched bitmap.
                if (!saveImageToFile(bitmap, shareThumbnailPath)) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                int targetSdkVersion = getApplicationInfo().targetSdkVersion;
                // 注意此处应先判断Android版本
                if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // 将MediaStore返回的content链接转换成Uri
                        String inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
                                shareThumbnailPath, shareFileName, null);
                        uri = inserted == null ? null : Uri.parse(inserted);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    //分享一张图片
                    uri = Uri.fromFile(new File(shareThumbnailPath));
                }
                // Nothing is shared when the image could not be put in the media store.
                if (uri == null) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent,"分享轻松记"));
            } else {//PDF文件分享
                // Each note's image goes on its own A4 page.
                shareFileName = "share-" + System.currentTimeMillis() + ".pdf";
                // The PDF is not put into MediaStore; it is shared through a FileProvider content
                // Uri instead.
                final String filePath = StorageUtil.getInstance().getOutputFilePath(shareFileName);
                if (!imgTransformPdf(bitmapPaths, filePath)) {
                    showToast(getString(R.string.synthesiserror));
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                File pdfFile = new File(filePath);
                Uri contentUri = getUriForFile(NoteListActivity.this, pdfFile);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent,"分享轻松记"));
            }
        });
    }
    //将多张图片纵向拼接成一张
    private Bitmap saveNewBitmap(List<String> bitmapPaths) {
        // 先创建图片对象,解析图片
        if (bitmapPaths == null || bitmapPaths.size() == 0) return null;
        // The first image fixes the canvas width, e.g. 1000 px; wider images are cut off at the
        // right and narrower ones leave the rest of their band transparent.
        Bitmap source = BitmapFactory.decodeFile(bitmapPaths.get(0));
        if (source == null || source.getWidth() == 0) return null;

        int totalHeight = 0;
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap bitmap;

        // Every readable image, the first included, is decoded again and its height added;
        // unreadable or empty ones are skipped, e.g. heights 1400 and 900 give 2300.
        for (int i = 0; i < bitmapPaths.size(); i++) {
            bitmap = BitmapFactory.decodeFile(bitmapPaths.get(i));
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) continue;
            bitmaps.add(bitmap);
            totalHeight += bitmap.getHeight();
        }

        // ARGB_8888 takes 4 bytes per pixel, so 1000 by 2300 needs about 9.2 MB.
        Bitmap newBitmap = Bitmap.createBitmap(source.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmap = bitmaps.get(i);
            // Each part is placed at the sum of the heights above it, e.g. y = 0, then 1400.
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
            // Each part is recycled as soon as it is drawn, freeing its pixels before the next one
            // is drawn.
            bitmap.recycle();
        }
        bitmaps.clear();
        return newBitmap;
    }


    //#region FileOutputStream save
    public boolean saveImageToFile(Bitmap bitmap, String path) {
        // Returns what compress reports, or false for a null bitmap or a stream error; after a
        // write attempt the bitmap is recycled, so callers must not draw it again.
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = new FileOutputStream(path);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // The format follows the path as judged by ImageUtil.isPngFile, JPEG otherwise;
            // quality 100 is the highest JPEG quality and PNG ignores it.
            if (ImageUtil.isPngFile(path)) {
                format = Bitmap.CompressFormat.PNG;
            }
            result = bitmap.compress(format, 100, fos);
            fos.flush();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException fileNotFoundException) {
            Logger.e(TAG, fileNotFoundException.toString());
            return false;
        } catch (IOException ioException) {
            Logger.e(TAG, ioException.toString());
            return false;
        } finally {
            // Closed in finally so the file handle is released on every path, including the early
            // returns in the catch blocks.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    Logger.e(TAG, ioException.toString());
                }
            }
        }
        return result;
    }
    //#endregion

    private static Uri getUriForFile(final Context context, final File file) {
        // The authority is the package name, so the manifest must declare a FileProvider with
        // exactly that authority covering the output folder, or getUriForFile throws
        // IllegalArgumentException.
        String authority = context.getPackageName();
        Uri contentUri = FileProvider.getUriForFile(context, authority, file);
        Log.e(TAG, "onSuccess: 文件路径：" + authority);
        Log.e(TAG, "onSuccess: 文件路径：" + contentUri.toString());
        Log.e(TAG, "onSuccess: 文件路径：" + file.toString());
        return contentUri;
    }

    //#region pdf save
    public static byte[] BitmapToBytes(Bitmap bitmap) {
        // PNG compression is lossless, so the quality value has no effect on the bytes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * One A4 page with zero margins for each image that can be read; scaleToFit keeps its aspect
     * ratio within A4. False when no page could be made.
     */
    public boolean imgTransformPdf(List<String> paths, String pdfPath) {
        Logger.d("Tov pdf imgTransformPdf");
        // Zero margins on all four sides let each image use the whole A4 page.
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.open();
            for (String path : paths) {
                // Paths that are not existing regular files are skipped rather than failing the
                // whole export.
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
            Logger.d("Tov pdf Exception " + e);
            return false;
        }
    }
    //#endregion

    private void showRemoveDialog() {
        // A confirm dialog; the positive button closes it, shows the loading indicator and starts
        // the remove, whose completion observer hides the loading and updates the grid.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);
        mRemoveDialog = new Dialog(this);
        mRemoveDialog.setContentView(view);
        mRemoveDialog.show();

        ((TextView) view.findViewById(R.id.tv_message)).setText(getString(R.string.remove_message));
        TextView btnNegative = view.findViewById(R.id.tv_negative);
        TextView btnPositive = view.findViewById(R.id.tv_positive);
        btnNegative.setOnClickListener(v -> dismissRemoveDialog());
        btnPositive.setOnClickListener(v -> {
            dismissRemoveDialog();
            showLoading(getString(R.string.removing));
            mViewModel.removeNoteListAsync(mNoteGroup, mSelectedNoteList);
        });
    }

    private void showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);
        // Same confirm flow as remove, starting deleteNoteListAsync on confirm.
        mDeleteDialog = new Dialog(this);
        mDeleteDialog.setContentView(view);
        mDeleteDialog.show();

        ((TextView) view.findViewById(R.id.tv_message)).setText(getString(R.string.delete_message));
        TextView btnNegative = view.findViewById(R.id.tv_negative);
        TextView btnPositive = view.findViewById(R.id.tv_positive);
        btnNegative.setOnClickListener(v -> dismissDeleteDialog());
        btnPositive.setOnClickListener(v -> {
            dismissDeleteDialog();
            showLoading(getString(R.string.deleting));
            mViewModel.deleteNoteListAsync(mNoteGroup, mSelectedNoteList);
        });
    }

    private void showRenameDialog(String oldName) {
        // The dialog is built only when none is cached; dismissRenameDialog drops it, so each
        // opening starts from the title shown at that moment.
        if (mRenameDialog == null) {
            mRenameDialog = new EasyInputDialog.Builder(this)
                    .setTitle(R.string.rename_folder_name)
                    .setLabel(R.string.note_name)
                    .setInputText(oldName)
                    .setInputHintText(getString(R.string.pls_type_new_name))
                    .setPositiveButton(R.string.save)
                    .setOnButtonClickListener((d, which) -> {
                        if (which == Dialog.BUTTON_POSITIVE) {
                            // Only a changed name is saved and announced; any button press then
                            // closes and discards the dialog.
                            if (!mDataBinding.topBar.tvTitle.getText().toString().equals(d.getInputText())) {
                                mDataBinding.topBar.tvTitle.setText(d.getInputText());
                                mNoteGroup.setName(d.getInputText());
                                mViewModel.saveNoteGroup(mNoteGroup);
                                EventBus.getDefault().postSticky(new NoteFolderChangedEvent(2, Lists.newArrayList(mNoteGroup)));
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
        // Setting the field to null after dismiss makes a repeated call, such as the one in
        // onDestroy, do nothing and forces a fresh dialog next time.
        if (mRenameDialog != null) {
            mRenameDialog.dismiss();
            mRenameDialog = null;
        }
    }

    private void dismissRemoveDialog() {
        // Same dismiss-and-forget pattern as the rename dialog.
        if (mRemoveDialog != null) {
            mRemoveDialog.dismiss();
            mRemoveDialog = null;
        }
    }

    private void dismissDeleteDialog() {
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
    }
}
