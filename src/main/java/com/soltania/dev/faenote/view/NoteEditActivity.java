/*
 * Edits one text note: it loads an existing note by id, or starts a new one titled with the
 * current time. After a 300 ms delay the text field takes focus and the soft keyboard opens.
 * Tapping the title opens a rename dialog. The back icon and the save text both store the content
 * through NoteEditViewModel, post ChangedBookData, save a bitmap of the edit layout and finish the
 * activity, and the isSave flag lets this run only once.
 */
package com.soltania.dev.faenote.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.databinding.ActivityNoteEditBinding;
import com.soltania.dev.faenote.dialog.EasyInputDialog;
import com.soltania.dev.faenote.event.ChangedBookData;
import com.soltania.dev.faenote.vm.NoteEditViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NoteEditActivity extends BasePenCommActivity<ActivityNoteEditBinding> {

    /**
     * -1 means no existing note; initData uses it to choose between loading a note and creating
     * one, and ARouter injection sets it from "note_id".
     */
    long mNoteId = -1;


    /**
     * Injection sets this from "book_id", but for a new note initData then replaces it with the
     * "bookID" extra, defaulting to 1.
     */
    int bookId = 1;
    private NoteEditViewModel mViewModel;
    private NoteEntity noteEntity;
    /**
     * Set on the first save click, so a second tap before finish takes effect does not save the
     * note twice.
     */
    private boolean isSave;

    @Override
    public void onBeforeLoadView() {
        // Created before the view loads, so initData can use it for getNote.
        mViewModel = obtainViewModel(this);
    }

    public static NoteEditViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the view model
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        // A ViewModelProvider scoped to the activity returns the same instance for that activity
        // across configuration changes.
        return new ViewModelProvider(activity, factory).get(NoteEditViewModel.class);
    }
    @Override
    public void onAfterLoadView() {
        // Injection must run before initData, because initData reads mNoteId to decide whether to
        // load a note.
        ARouter.getInstance().inject(this);
        mDataBinding.topBar.tvRight.setVisibility(View.VISIBLE);
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);

        mDataBinding.topBar.tvRight.setText(getResources().getString(R.string.save));

        mDataBinding.topBar.ivLeft.setOnClickListener(onClick);
        mDataBinding.topBar.tvRight.setOnClickListener(onClick);
        mDataBinding.topBar.tvTitle.setOnClickListener(view -> showRenameDialog(mDataBinding.topBar.tvTitle.getText().toString()));

        // Runs once, 300 ms later, on the current thread's looper; it makes the field focusable,
        // requests focus, then asks the input method to show the keyboard.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataBinding.noteEditEt.setFocusable(true);
                mDataBinding.noteEditEt.setFocusableInTouchMode(true);
                mDataBinding.noteEditEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mDataBinding.noteEditEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mDataBinding.noteEditEt, 0);
            }
        }, 300);


        initData();
    }

    private void initData() {
        if(mNoteId != -1){
            // For a loaded note, a null or empty content leaves the field blank; otherwise the
            // cursor is put after the last character.
            noteEntity = mViewModel.getNote(mNoteId);
            String content = noteEntity.getContent();
            if(!TextUtils.isEmpty(content)) {
                mDataBinding.noteEditEt.setText(content);
                mDataBinding.noteEditEt.setSelection(content.length());
            }
            mDataBinding.topBar.tvTitle.setText(noteEntity.getName());
        }else {
            // The pattern "yyyy-MM-dd HH:mm" gives a 16-character stamp, which becomes both the
            // shown title and the new entity's name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String title = dateFormat.format(System.currentTimeMillis());
            mDataBinding.topBar.tvTitle.setText(title);
            bookId = getIntent().getIntExtra("bookID",1);
            noteEntity = new NoteEntity();
            noteEntity.setName(title);
            noteEntity.setBookId(bookId);
        }
    }

    /**
     * Both branches run the same steps: the text is copied into the entity before saveNote so the
     * saved note holds it, and the snapshot is taken before finish while the layout is still on
     * screen.
     */
    private final View.OnClickListener onClick = view -> {
        switch (view.getId()){
            case R.id.iv_left:
                if(isSave){
                    return;
                }
                isSave = true;
                noteEntity.setContent(mDataBinding.noteEditEt.getText().toString());
                mViewModel.saveNote(noteEntity);
                EventBus.getDefault().post(new ChangedBookData());
                saveCurrentNote();
                finish();
                break;
            case R.id.tv_right:
                if(isSave){
                    return;
                }
                isSave = true;
                noteEntity.setContent(mDataBinding.noteEditEt.getText().toString());
                mViewModel.saveNote(noteEntity);
                EventBus.getDefault().post(new ChangedBookData());
                saveCurrentNote();
                finish();
                break;
            default:
                break;
        }
    };

    private EasyInputDialog mRenameDialog;

    /**
     * The dialog is built lazily, and dismissRenameDialog nulls it, so each tap after a close
     * builds a fresh dialog seeded with the current title.
     */
    private void showRenameDialog(String oldName) {
        if (mRenameDialog == null) {
            mRenameDialog = new EasyInputDialog.Builder(this)
                    .setTitle(R.string.rename_note_name)
                    .setLabel(R.string.note_name)
                    .setInputText(oldName)
                    .setInputHintText(getString(R.string.pls_type_new_name))
                    .setPositiveButton(R.string.save)
                    .setOnButtonClickListener((dialog, button) -> {
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            // The name changes only when the input differs, and only in memory; it
                            // is stored at the next save.
                            if(!mDataBinding.topBar.tvTitle.getText().toString().equals(dialog.getInputText())){
                                mDataBinding.topBar.tvTitle.setText(dialog.getInputText());
                                noteEntity.setName(dialog.getInputText());
                            }

                        }
                        // Any button closes the dialog and drops it, so the next rename builds a
                        // new one.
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

    private void saveCurrentNote() {
        // The snapshot uses the layout's current size; before layout that size is 0, and no image
        // is saved.
        Bitmap bitmap = snapshotView(mDataBinding.noteEditLayout, mDataBinding.noteEditLayout.getWidth(), mDataBinding.noteEditLayout.getHeight());
        if (bitmap != null) {
            mViewModel.saveBigDotsImage(noteEntity, bitmap);
        }
    }
    private Bitmap snapshotView(View view, int width, int height) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // Returns null when no drawing cache is produced or either size is 0 or negative, for
        // example a width of 0 before layout.
        if (bitmap == null || width <= 0 || height <= 0) {
            bitmap = null;
        } else {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 layout takes about 8.3 MB.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Lay the view out at the requested size and draw it onto the bitmap
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }
        // Turning the cache off does not affect the result, because the result was drawn into a
        // separate bitmap and not taken from the cache.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_note_edit;
    }
}
