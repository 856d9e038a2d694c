/*
 * Saves, updates and loads single notes for the editor, and writes a rendered bitmap of a note's
 * dots to storage. saveBigDotsImage writes the bitmap to a new timestamped file through
 * saveImageToFile. Only after that write succeeds does it delete the previous file and store the
 * new path on the note.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.util.ImageUtil;
import com.soltania.dev.faenote.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NoteEditViewModel extends BaseViewModel {

    private NoteRepository noteRepository;

    public NoteEditViewModel(Application application, NoteRepository repo) {
        super(application);

        this.noteRepository = repo;
    }

    public void saveNote(NoteEntity noteEntity) {
        this.noteRepository.addNote(noteEntity);
    }

    public void updateNote(NoteEntity noteEntity) {
        this.noteRepository.updateNote(noteEntity);
    }


    public NoteEntity getNote(long id){
        return this.noteRepository.getNote(id);
    }

    public void saveBigDotsImage(NoteEntity noteEntity, Bitmap bitmap){
        if (bitmap == null) return;
        if (noteEntity==null) return;
        // A null path means nothing is saved; an empty path is allowed and just leaves no old file
        // to delete.
        if (noteEntity.getBigImagePath()==null) return;
        String oldUri = noteEntity.getBigImagePath();

        // For id 12, book 3 and page 7 the name is 12_3_7_ followed by the current millis and
        // .png, so each save gets a fresh file and the old one survives until the new write
        // succeeds.
        String fileName = String.format(
                "%d_%d_%d_%d.png",
                noteEntity.getId(),
                noteEntity.getBookId(),
                noteEntity.getPageId(),
                System.currentTimeMillis());
        String newUri = StorageUtil.getInstance().getThumbFilePath(fileName);
        boolean  success = this.saveImageToFile(bitmap, newUri);
        if (success){
            if (!TextUtils.isEmpty(oldUri)) {
                File old = new File(oldUri);
                if (old.exists()){
                    old.delete();
                }
            }
            noteEntity.setBigImagePath(newUri);
            this.noteRepository.updateNote(noteEntity);
        }
    }

    public boolean saveImageToFile(Bitmap bitmap, String filePath){
        boolean success = false;
        if (bitmap == null) return false;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath);
            // The format follows the path: PNG when ImageUtil.isPngFile accepts it, otherwise
            // JPEG, both at quality 100.
            success = bitmap.compress(
                    ImageUtil.isPngFile(filePath) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    100,
                    stream);
            stream.flush();
            // The bitmap is recycled once compress has run, whatever compress returned, so callers
            // must not draw it afterwards; if an exception is thrown first, it is left unrecycled.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            success = false;
        } catch (IOException e) {
            success =  false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        return success;
    }
}
