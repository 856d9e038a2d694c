/*
 * Singleton that stores note groups in ObjectBox. It lists them by updatedAt, fetches one by id,
 * and deletes a group together with its notes. Async methods wrap the synchronous calls in a
 * Single, so work runs on subscription. A second box, for notes, is used only so that deleting a
 * group also removes the group's notes.
 */
package com.soltania.dev.faenote.repo.impl;

import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity_;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.repo.NoteGroupDataSource;
import com.soltania.dev.faenote.util.Logger;

import io.objectbox.Box;
import io.reactivex.Single;

import java.util.List;

public class LocalNoteGroupDataSource implements NoteGroupDataSource {
    private static final String TAG = LocalNoteGroupDataSource.class.getSimpleName();
    private static volatile LocalNoteGroupDataSource INSTANCE = null;
    public static LocalNoteGroupDataSource getInstance() {
        if (INSTANCE == null){
            synchronized (LocalNoteGroupDataSource.class){
                if (INSTANCE == null){
                    INSTANCE = new LocalNoteGroupDataSource();
                }
            }
        }
        return INSTANCE;
    }

    private final Box<NoteGroupEntity> mNoteGroupBox;
    private final Box<NoteEntity> mNoteBox;
    private LocalNoteGroupDataSource() {
        mNoteGroupBox = ObjectBox.get().boxFor(NoteGroupEntity.class);
        mNoteBox = ObjectBox.get().boxFor(NoteEntity.class);
    }

    @Override
    public Single<List<NoteGroupEntity>> getNoteGroupsAsync() {
        // The default false lists the most recently updated groups first.
        return getNoteGroupsAsync(false);
    }

    @Override
    public Single<List<NoteGroupEntity>> getNoteGroupsAsync(boolean isOrderByASC) {
        return Single.create(emitter -> emitter.onSuccess(getNoteGroups(isOrderByASC)));
    }

    @Override
    public List<NoteGroupEntity> getNoteGroups() {
        return getNoteGroups(false);
    }

    @Override
    public NoteGroupEntity getNoteGroup(long noteGroupId) {
        // Box.get returns null for an id with no stored group.
        return mNoteGroupBox.get(noteGroupId);
    }

    @Override
    public List<NoteGroupEntity> getNoteGroups(boolean isOrderByASC) {
        if (isOrderByASC){
            return mNoteGroupBox.query()
                    .order(NoteGroupEntity_.updatedAt)
                    .build()
                    .find();
        }
        return mNoteGroupBox.query()
                .orderDesc(NoteGroupEntity_.updatedAt)
                .build()
                .find();
    }

    @Override
    public Single<NoteGroupEntity> getNoteGroupAsync(long noteGroupId) {
        return Single.create(emitter -> {
            long l_begin = System.currentTimeMillis();
            NoteGroupEntity noteGroup = getNoteGroup(noteGroupId);
            Logger.d(TAG, "getNoteGroupAsync:get group spent "+(System.currentTimeMillis()-l_begin)+" ms!");
            // notes.size() loads the group's notes before the group is emitted. A null group
            // throws here, and the subscriber receives the error.
            int count = noteGroup.notes.size();
            Logger.d(TAG, "getNoteGroupAsync:notes count ="+count+",spent "+(System.currentTimeMillis()-l_begin)+" ms!");
            emitter.onSuccess(noteGroup);
        });
    }

    @Override
    public void addNoteGroup(NoteGroupEntity noteGroupEntity) {
        // put inserts a group whose id is 0 and overwrites a stored one otherwise, so addNoteGroup
        // and updateNoteGroup store the same way.
        mNoteGroupBox.put(noteGroupEntity);
    }

    @Override
    public void deleteNoteGroup(NoteGroupEntity entity) {
        Logger.d(TAG, "deleteNoteGroup");
        // The group's notes are removed from the note box before the group itself, so deleting a
        // group does not leave its notes stored.
        mNoteBox.remove(entity.notes);
        mNoteGroupBox.remove(entity);
    }

    @Override
    public void updateNoteGroup(NoteGroupEntity entity) {
        mNoteGroupBox.put(entity);
    }

}
