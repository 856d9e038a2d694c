/*
 * Note and dot storage facade that forwards each NoteDataSource call to one wrapped source. It
 * also holds a replay dot list in memory, outside that source. getInstance shares one instance,
 * created lazily under a class lock. The replay list is held through a SoftReference, so the
 * collector may drop it under memory pressure. Callers set it with setReplayDotList and read it
 * back with getReplayDotList.
 */
package com.soltania.dev.faenote.repo;

import com.google.common.base.Optional;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.TempDotEntity;

import io.reactivex.Single;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class NoteRepository implements NoteDataSource {
    /**
     * Volatile, which makes double-checked locking in getInstance publish a fully initialised
     * repository to other threads.
     */
    private static volatile NoteRepository INSTANCE = null;

    private final NoteDataSource mDataSource;

    /**
     * Soft, not strong: the repository never pins the replay dots in memory, and whoever needs
     * them to survive must keep its own reference.
     */
    private SoftReference<List<DotEntity>> mReplayDotListRef;

    /**
     * Starts with an empty list so a read before any set finds an empty list rather than nothing,
     * as long as it has not been collected.
     */
    public NoteRepository(NoteDataSource dataSource) {
        mDataSource = dataSource;
        mReplayDotListRef = new SoftReference<List<DotEntity>>(new ArrayList<DotEntity>());
    }

    /**
     * Creates the shared instance on the first call only; later calls ignore their argument. With
     * a null argument the first time, every forwarded call later fails.
     */
    public static NoteRepository getInstance(NoteDataSource localNoteDataSource) {
        if (INSTANCE == null) {
            synchronized (NoteRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NoteRepository(localNoteDataSource);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * The Optional fallback covers only a null field. If the collector has already cleared the
     * referent, get() returns null, so callers should allow for it. The fallback reference built
     * here is returned from but not stored, so a list obtained that way is not kept.
     */
    public List<DotEntity> getReplayDotList() {
        return Optional.fromNullable(mReplayDotListRef)
                .or(new SoftReference<List<DotEntity>>(new ArrayList<DotEntity>()))
                .get();
    }

    /**
     * Wraps the caller's list itself, not a copy, so later changes by the caller show up in
     * getReplayDotList while the list stays reachable.
     */
    public void setReplayDotList(List<DotEntity> dots) {
        mReplayDotListRef = null;
        mReplayDotListRef = new SoftReference<List<DotEntity>>(dots);
    }

    /**
     * From here on each method is a plain pass-through. Results, errors and threading are whatever
     * mDataSource produces, and any Single is returned without a scheduler applied.
     */
    @Override
    public Single<List<NoteEntity>> getNotesAsync() {
        return mDataSource.getNotesAsync();
    }

    @Override
    public Single<List<NoteEntity>> getNotesAsync(boolean isOrderByASC) {
        return mDataSource.getNotesAsync(isOrderByASC);
    }

    @Override
    public List<NoteEntity> getNotes() {
        return mDataSource.getNotes();
    }

    @Override
    public List<NoteEntity> getNotes(boolean isOrderByASC) {
        return mDataSource.getNotes(isOrderByASC);
    }

    @Override
    public List<NoteEntity> getUngroupNotes() {
        return mDataSource.getUngroupNotes();
    }

    @Override
    public List<NoteEntity> getUngroupNotes(boolean isOrderByASC) {
        return mDataSource.getUngroupNotes(isOrderByASC);
    }

    @Override
    public Single<NoteEntity> getNoteAsync(long id) {
        return mDataSource.getNoteAsync(id);
    }

    @Override
    public Single<NoteEntity> getNoteAsync(int bookId, int pageId) {
        return mDataSource.getNoteAsync(bookId, pageId);
    }

    @Override
    public NoteEntity getNote(long id) {
        return mDataSource.getNote(id);
    }

    @Override
    public NoteEntity getNote(int bookId, int pageId) {
        return mDataSource.getNote(bookId, pageId);
    }

    @Override
    public void addNote(NoteEntity note) {
        mDataSource.addNote(note);
    }

    @Override
    public void deleteNote(NoteEntity note) {
        mDataSource.deleteNote(note);
    }

    /**
     * The delete and remove list methods come in pairs: a Single form for async use and a blocking
     * form returning the same boolean.
     */
    @Override
    public Single<Boolean> deleteNoteListFromNoteGroupAsync(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes) {
        return mDataSource.deleteNoteListFromNoteGroupAsync(targetNoteGroup, notes);
    }

    @Override
    public boolean deleteNoteListFromNoteGroup(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes) {
        return mDataSource.deleteNoteListFromNoteGroup(targetNoteGroup, notes);
    }

    @Override
    public void updateNote(NoteEntity note) {
        mDataSource.updateNote(note);
    }

    // join table
    @Override
    public void removeNoteFromNoteGroup(NoteGroupEntity targetNoteGroup, NoteEntity note) {
        mDataSource.removeNoteFromNoteGroup(targetNoteGroup, note);
    }

    @Override
    public Single<Boolean> removeNoteListFromNoteGroupAsync(NoteGroupEntity targetNoteGroup, List<NoteEntity> noteList) {
        return mDataSource.removeNoteListFromNoteGroupAsync(targetNoteGroup, noteList);
    }

    @Override
    public boolean removeNoteListFromNoteGroup(NoteGroupEntity targetNoteGroup, List<NoteEntity> noteList) {
        return mDataSource.removeNoteListFromNoteGroup(targetNoteGroup, noteList);
    }

    /**
     * The dot overloads pick notes either by id or by the book and page pair. The three-argument
     * form also passes the ordering flag through.
     */
    @Override
    public List<DotEntity> getDots(long id) {
        return mDataSource.getDots(id);
    }

    @Override
    public List<DotEntity> getDots(int bookId, int pageId) {
        return mDataSource.getDots(bookId, pageId);
    }

    @Override
    public List<DotEntity> getDots(int bookId, int pageId, boolean isOrderByASC) {
        return mDataSource.getDots(bookId, pageId, isOrderByASC);
    }

    @Override
    public void addDot(DotEntity dot) {
        mDataSource.addDot(dot);
    }

    /**
     * Passes the note alongside the dot so the source can attach it. The single-argument overload
     * leaves that to the source.
     */
    @Override
    public void addDot(NoteEntity note, DotEntity dot) {
        mDataSource.addDot(note, dot);
    }

    @Override
    public void addDots(List<DotEntity> dots) {
        mDataSource.addDots(dots);
    }

    @Override
    public void addDots(NoteEntity currentNote, List<DotEntity> dots) {
        mDataSource.addDots(currentNote, dots);
    }

    // temp note entity
    @Override
    public void addTempDot(TempDotEntity tempDot) {
        mDataSource.addTempDot(tempDot);
    }

    @Override
    public List<TempDotEntity> getTempDots() {
        return mDataSource.getTempDots();
    }

    @Override
    public void deleteTempDots(List<TempDotEntity> tempDotList) {
        mDataSource.deleteTempDots(tempDotList);
    }

    /**
     * Clears every temp dot in the source, unlike deleteTempDots, which takes only the entries
     * listed.
     */
    @Override
    public void deleteAllTempDots() {
        mDataSource.deleteAllTempDots();
    }
}
