/*
 * Lets the note editor read and write notes, dots and rendered page images through the note
 * repository. Incoming pen dots are held in an in-memory cache until cleared, while replay and
 * temporary dot lists live in the repository. Image saves share one pattern: write or move the
 * image to a fresh timestamped name in thumb storage, and only when that succeeds delete the
 * previous file and store the new path on the note.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.event.LiveEvent;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.util.ImageUtil;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditNoteViewModel extends BaseViewModel {
    private static final String TAG = EditNoteViewModel.class.getSimpleName();

    private MutableLiveData<LiveEvent<Boolean>> mLoadFinishEvent = new MutableLiveData<>();

    /**
     * Grows with each cacheNewDot call until clearCachedDots; getCachedDotList hands out this same
     * list, so callers see later additions and can change it.
     */
    private List<Dot> mCachedDotList = new ArrayList<>();

    private final NoteRepository mNoteRepository;

    private final NoteGroupRepository mFolderRepository;

    public EditNoteViewModel(Application application, NoteRepository noteRepository, NoteGroupRepository folderRepository) {
        super(application);

        mNoteRepository = noteRepository;
        mFolderRepository = folderRepository;

    }

    public List<DotEntity> getReplayDotList() {
        return mNoteRepository.getReplayDotList();
    }

    public void setCurrentReplayDotList(List<DotEntity> dotList) {
        if (mNoteRepository != null) {
            mNoteRepository.setReplayDotList(dotList);
        }
    }

    public void cacheNewDot(Dot dot) {
        mCachedDotList.add(dot);
    }

    public void clearCachedDots() {
        mCachedDotList.clear();
    }

    public List<Dot> getCachedDotList() {
        return mCachedDotList;
    }

    /**
     * Returns null, not an empty list, when no repository was supplied.
     */
    public List<TempDotEntity> getTempDotList() {
        if (mNoteRepository != null) {
            return mNoteRepository.getTempDots();
        }

        return null;
    }

    public void deleteTempDots(List<TempDotEntity> tempDotList) {
        mNoteRepository.deleteTempDots(tempDotList);
    }

    public MutableLiveData<LiveEvent<Boolean>> getLoadFinishEvent() {
        return mLoadFinishEvent;
    }

    public NoteEntity getNoteById(long id) {
        return mNoteRepository.getNote(id);
    }

    public void updateNote(NoteEntity note) {
        mNoteRepository.updateNote(note);
    }

    public NoteEntity getNote(int bookId, int pageId) {
        return mNoteRepository.getNote(bookId, pageId);
    }

    /**
     * Picks PNG or JPEG from ImageUtil.isPngFile(path) at quality 100 and returns the result of
     * compress; a null bitmap or a stream error gives false. The bitmap is recycled after
     * compressing, even when compress reports failure, so the caller must not draw it again. The
     * stream is closed in finally, and an error while closing is only logged.
     */
    public boolean saveImageToFile(Bitmap bitmap, String path) {
        if (null == bitmap) {
            return false;
        }
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = new FileOutputStream(path);
            result = bitmap.compress(ImageUtil.isPngFile(path) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    100, fos);
            fos.flush();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            Logger.e(TAG, e.toString());
            return false;
        } catch (IOException ioException) {
            Logger.e(TAG, ioException.toString());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.toString());
                }
            }
        }
        return result;
    }

    public void saveDotsImage(NoteEntity currentNote, Bitmap imageBitmap) {
        if (imageBitmap == null) {
            return;
        }

        String oldPath = currentNote.getDotsImagePath();
        // Each save gets a new name, e.g. note 7, book 2, page 15 at millisecond 5000 gives
        // 7_2_15_5000.png, so successive saves land in different files and the old one can be
        // deleted afterwards.
        String newFilename = String.format("%d_%d_%d_%d.png", currentNote.getId(),
                currentNote.getBookId(), currentNote.getPageId(), System.currentTimeMillis());
        String newPath = StorageUtil.getInstance().getThumbFilePath(newFilename);
        // The old image is removed only after the new one is written, so a failed write leaves the
        // note and its previous file as they were.
        if (saveImageToFile(imageBitmap, newPath)) {
            if (!TextUtils.isEmpty(oldPath)) {
                File oldFile = new File(oldPath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            currentNote.setDotsImagePath(newPath);
            currentNote.setUpdatedAt(new Date());
            mNoteRepository.updateNote(currentNote);
        }

    }
    public void saveBigDotsImage(NoteEntity currentNote, Bitmap imageBitmap) {
        if (imageBitmap == null) {
            return;
        }
        if (currentNote == null) {
            return;
        }
        // The large image is only replaced here, never created: a note with no big image path is
        // left alone. Unlike saveDotsImage, the update time is not changed.
        if (currentNote.getBigImagePath()==null) {
            return;
        }
        String oldPath = currentNote.getBigImagePath();
        String newFilename = String.format("%d_%d_%d_%d.png", currentNote.getId(),
                currentNote.getBookId(), currentNote.getPageId(), System.currentTimeMillis());
        String newPath = StorageUtil.getInstance().getThumbFilePath(newFilename);
        if (saveImageToFile(imageBitmap, newPath)) {
            if (!TextUtils.isEmpty(oldPath)) {
                File oldFile = new File(oldPath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            currentNote.setBigImagePath(newPath);
            mNoteRepository.updateNote(currentNote);
        }

    }

    /**
     * Moves the file at path into thumb storage under a new name and points the note at it.
     * Returns null for an unknown id; the note comes back untouched when path is empty, the file
     * does not exist or it can't be moved.
     */
    public NoteEntity saveOfflineDotsImage(long noteId, String path) {
        NoteEntity note = mNoteRepository.getNote(noteId);
        if (note != null) {
            if (!TextUtils.isEmpty(path)) {
                File pathFile = new File(path);
                if (pathFile.exists()) {
                    String newFilename = String.format("%d_%d_%d_%d.png", note.getId(),
                            note.getBookId(), note.getPageId(), System.currentTimeMillis());
                    String newPath = StorageUtil.getInstance().getThumbFilePath(newFilename);
                    Logger.d(TAG, "saveOfflineDotsImage:note id=" + noteId + ",filename=" + newFilename + ",path=" + newPath);
                    if (!pathFile.renameTo(new File(newPath))) {
                        return note;
                    }

                    // After a successful renameTo the image exists only at newPath, and only then
                    // is the note's previous dots image deleted.
                    String oldPath = note.getDotsImagePath();

                    if (!TextUtils.isEmpty(oldPath)) {
                        File oldFile = new File(oldPath);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }

                    note.setDotsImagePath(newPath);
                    note.setUpdatedAt(new Date());
                    mNoteRepository.updateNote(note);

                }
            }


        }

        return note;
    }

    public NoteEntity createNewNote(int bookId, int pageId, String title) {
        // The note is built from the three values and passed to addNote; the same object is
        // returned, so anything addNote sets on it is visible to the caller.
        NoteEntity note = new NoteEntity();
        note.setBookId(bookId);
        note.setPageId(pageId);
        note.setName(title);
        mNoteRepository.addNote(note);
        return note;
    }

    /**
     * Attaches a single dot to the given note through the repository, while saveDots stores a
     * whole batch as it is given.
     */
    public void saveNewDot(NoteEntity note, DotEntity dotEntity) {
        mNoteRepository.addDot(note, dotEntity);
    }

    public void saveDots(List<DotEntity> dots) {
        mNoteRepository.addDots(dots);
    }

    /**
     * Calls updateNote, so it is meant for notes that are already stored; new notes go through
     * createNewNote.
     */
    public void saveNote(NoteEntity note) {
        mNoteRepository.updateNote(note);
    }


}
