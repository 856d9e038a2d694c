/*
 * Contract for NoteGroupEntity storage: list groups, optionally ordered ascending, directly or as
 * a Single; fetch one by id, synchronously or asynchronously; add, delete and update.
 */
package com.soltania.dev.faenote.repo;

import com.soltania.dev.faenote.data.NoteGroupEntity;

import io.reactivex.Single;

import java.util.List;

public interface NoteGroupDataSource {
    Single<List<NoteGroupEntity>> getNoteGroupsAsync();

    Single<List<NoteGroupEntity>> getNoteGroupsAsync(boolean isOrderByASC);

    List<NoteGroupEntity> getNoteGroups();

    NoteGroupEntity getNoteGroup(long id);

    List<NoteGroupEntity> getNoteGroups(boolean isOrderByASC);

    Single<NoteGroupEntity> getNoteGroupAsync(long id);

    void addNoteGroup(NoteGroupEntity noteGroup);

    void deleteNoteGroup(NoteGroupEntity noteGroup);

    void updateNoteGroup(NoteGroupEntity noteGroup);
}
