/*
 * Lists, deletes and removes the notes of one note group. loadNoteCellsAsync wraps each note of
 * the group as an unchecked FILE cell on an io thread and publishes the list to
 * mNoteCellsLiveData; the inherited loading flag prevents overlapping loads. deleteNoteListAsync
 * erases each note's image files and then deletes the notes through the repository.
 * removeNoteListAsync only asks the repository to take the notes out of the group. Both report
 * their outcome as a one-shot LiveEvent.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.event.LiveEvent;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.vo.NoteCell;
import com.soltania.dev.faenote.util.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoteListViewModel extends BaseViewModel {
    private static final String TAG = NoteListViewModel.class.getSimpleName();
    private final NoteRepository mNoteRepository;
    private final NoteGroupRepository mNoteGroupRepository;
    private final MutableLiveData<List<NoteCell>> mNoteCellsLiveData = new MutableLiveData<>();
    /**
     * One-shot results for deleteNoteListAsync and removeNoteListAsync; false is also sent when
     * the work throws.
     */
    private final MutableLiveData<LiveEvent<Boolean>> mDeleteCompletedEvent = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> mRemoveCompletedEvent = new MutableLiveData<>();

    public NoteListViewModel(Application application,
                             NoteGroupRepository noteGroupRepository,
                             NoteRepository noteRepository) {
        super(application);

        mNoteRepository = noteRepository;
        mNoteGroupRepository = noteGroupRepository;
    }

    public MutableLiveData<LiveEvent<Boolean>> getDeleteCompletedEvent() {
        return mDeleteCompletedEvent;
    }

    public MutableLiveData<LiveEvent<Boolean>> getRemoveCompletedEvent() {
        return mRemoveCompletedEvent;
    }

    public MutableLiveData<List<NoteCell>> getNoteCellsLiveData() {
        return mNoteCellsLiveData;
    }

    public void loadNoteCellsAsync(NoteGroupEntity noteGroup) {
        // Skipped while another load runs; the flag is cleared on success and on error.
        if (isLoading()) {
            return;
        }
        loading.setValue(true);
        // The group's notes are reset on the calling thread before the background task iterates
        // them.
        noteGroup.notes.reset();
        Single<List<NoteCell>> single = Single.create(emitter -> {
            long start = System.currentTimeMillis();
            List<NoteCell> list = new ArrayList<>();

            // 组装成View数据结构
            for (NoteEntity note : noteGroup.notes) {
                // Every note becomes an unchecked FILE cell, in the group's own order; there is no
                // filtering here.
                list.add(new NoteCell(NoteCell.NOTE_CELL_TYPE_FILE, note, false));
            }
            Logger.d(TAG, "loadNoteCellsAsync: spent " + (System.currentTimeMillis() - start) + " ms!");
            emitter.onSuccess(list);
        });
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteCells -> {
                    // The list goes out through postValue while loading is cleared with setValue,
                    // so observers can see loading turn false before the new list arrives.
                    mNoteCellsLiveData.postValue(noteCells);
                    loading.setValue(false);
                }, error -> {
                    Logger.e(TAG, error.toString());
                    loading.setValue(false);
                });
    }

    public NoteGroupEntity getNoteGroupById(long groupId) {
        return mNoteGroupRepository.getNoteGroup(groupId);
    }

    public void saveNoteGroup(NoteGroupEntity noteGroup) {
        mNoteGroupRepository.updateNoteGroup(noteGroup);
    }



    /**
     * Null or empty paths are skipped and a missing file is ignored, so notes without images can
     * be passed straight in.
     */
    public void deleteFile(String path){
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void deleteNoteListAsync(NoteGroupEntity noteGroup, List<NoteEntity> noteList) {
        Single<Boolean> single = Single.create(emitter -> {
            for (NoteEntity noteEntity : noteList) {
               // Image files go first, then the repository deletes the notes from the group, and
               // the boolean it returns becomes the event value.
               deleteFile(noteEntity.getDotsImagePath());
               deleteFile(noteEntity.getThumbnailPath());
            }
            boolean success = mNoteRepository.deleteNoteListFromNoteGroup(noteGroup, noteList);
            emitter.onSuccess(success);
        });
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    mDeleteCompletedEvent.postValue(new LiveEvent<>(success));
                }, error -> {
                    mDeleteCompletedEvent.postValue(new LiveEvent<>(false));
                    Logger.e(TAG, "Delete fail:" + error.toString());
                });
    }

    public void removeNoteListAsync(NoteGroupEntity noteGroup, List<NoteEntity> noteList) {
        // The repository supplies the reactive work; unlike deleteNoteListAsync, no image files
        // are deleted here, and an error is reported as false.
        mNoteRepository.removeNoteListFromNoteGroupAsync(noteGroup, noteList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> mRemoveCompletedEvent.postValue(new LiveEvent<>(success)),
                        error -> {
                            mRemoveCompletedEvent.postValue(new LiveEvent<>(false));
                            Logger.e(TAG, "Remove fail:" + error.toString());
                        });
    }

}
