/*
 * NoteGroupDataSource that passes each call straight to a wrapped source, adding no caching or
 * threading. getInstance keeps one shared instance, built lazily with double-checked locking. The
 * constructor is public, so an instance can also be made directly; such an object is separate from
 * the shared one.
 */
package com.soltania.dev.faenote.repo;

import com.soltania.dev.faenote.data.NoteGroupEntity;

import io.reactivex.Single;

import java.util.List;

public class NoteGroupRepository implements NoteGroupDataSource {
    /**
     * Volatile so the unlocked null check in getInstance never observes a partly built object.
     */
    private static volatile NoteGroupRepository INSTANCE = null;

    private final NoteGroupDataSource mDataSource;

    /**
     * Holds the given source for life; each method below reads it and nothing else.
     */
    public NoteGroupRepository(NoteGroupDataSource noteGroupDataSource) {
        mDataSource = noteGroupDataSource;
    }

    /**
     * The first call's source is the one kept; later calls return that instance whatever source
     * they pass.
     */
    public static NoteGroupRepository getInstance(NoteGroupDataSource localNoteGroupDataSource) {
        if (INSTANCE == null) {
            synchronized (NoteGroupRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NoteGroupRepository(localNoteGroupDataSource);
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Single<List<NoteGroupEntity>> getNoteGroupsAsync() {
        return mDataSource.getNoteGroupsAsync();
    }

    @Override
    public Single<List<NoteGroupEntity>> getNoteGroupsAsync(boolean isOrderByASC) {
        return mDataSource.getNoteGroupsAsync(isOrderByASC);
    }

    @Override
    public List<NoteGroupEntity> getNoteGroups() {
        return mDataSource.getNoteGroups();
    }

    @Override
    public NoteGroupEntity getNoteGroup(long id) {
        return mDataSource.getNoteGroup(id);
    }

    @Override
    public List<NoteGroupEntity> getNoteGroups(boolean isOrderByASC) {
        return mDataSource.getNoteGroups(isOrderByASC);
    }

    @Override
    public Single<NoteGroupEntity> getNoteGroupAsync(long id) {
        return mDataSource.getNoteGroupAsync(id);
    }

    @Override
    public void addNoteGroup(NoteGroupEntity noteGroup) {
        mDataSource.addNoteGroup(noteGroup);
    }

    @Override
    public void deleteNoteGroup(NoteGroupEntity noteGroup) {
        mDataSource.deleteNoteGroup(noteGroup);
    }

    @Override
    public void updateNoteGroup(NoteGroupEntity noteGroup) {
        mDataSource.updateNoteGroup(noteGroup);
    }
}
