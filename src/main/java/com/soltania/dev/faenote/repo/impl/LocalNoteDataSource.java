/*
 * Singleton over three ObjectBox boxes: notes, the dots drawn on them, and a separate box of
 * temporary dots. Notes are listed by updatedAt, or found by id or by book and page pair. Dots are
 * queried by note id or by book and page, optionally ordered by drewAt. Group membership and
 * note-to-dot links are changed through the entities' relations and written with applyChangesToDb,
 * while plain adds and updates go straight to put. Each Async method defers its synchronous
 * counterpart into a Single, so work runs on subscription and a thrown exception reaches the
 * subscriber as an error.
 */
package com.soltania.dev.faenote.repo.impl;

import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotEntity_;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteEntity_;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.repo.NoteDataSource;
import com.soltania.dev.faenote.util.Logger;

import io.objectbox.Box;
import io.reactivex.Single;

import java.util.List;

public class LocalNoteDataSource implements NoteDataSource {
    private static final String TAG = LocalNoteDataSource.class.getSimpleName();
    /**
     * Same double-checked singleton as the other local sources; volatile keeps the published
     * instance fully visible across threads.
     */
    private static volatile LocalNoteDataSource INSTANCE = null;
    public static LocalNoteDataSource getInstance() {
        if (INSTANCE == null){
            synchronized (LocalNoteDataSource.class){
                if (INSTANCE == null){
                    INSTANCE = new LocalNoteDataSource();
                }
            }
        }
        return INSTANCE;
    }
    private final Box<NoteEntity> mNoteBox;
    private final Box<DotEntity> mDotBox;
    private final Box<TempDotEntity> mTempDotBox;
    /**
     * The boxes are fetched once here and reused for the life of the singleton.
     */
    private LocalNoteDataSource() {
        mNoteBox = ObjectBox.get().boxFor(NoteEntity.class);
        mDotBox = ObjectBox.get().boxFor(DotEntity.class);
        mTempDotBox = ObjectBox.get().boxFor(TempDotEntity.class);
    }

    @Override
    public Single<List<NoteEntity>> getNotesAsync() {
        return getNotesAsync(false);
    }

    @Override
    public Single<List<NoteEntity>> getNotesAsync(boolean isOrderByASC) {
        return Single.create(emitter -> emitter.onSuccess(getNotes(isOrderByASC)));
    }

    @Override
    public List<NoteEntity> getNotes() {
        return getNotes(false);
    }

    @Override
    public List<NoteEntity> getNotes(boolean isOrderByASC) {
        // The default false lists the most recently updated notes first.
        if (isOrderByASC){
            return mNoteBox.query()
                    .order(NoteEntity_.updatedAt)
                    .build()
                    .find();
        }
        return mNoteBox.query()
                .orderDesc(NoteEntity_.updatedAt)
                .build()
                .find();
    }


    @Override
    public List<NoteEntity> getUngroupNotes() {
        // Unlike getNotes, the no-argument form defaults to ascending, with the oldest update
        // first.
        return getUngroupNotes(true);
    }

    @Override
    public List<NoteEntity> getUngroupNotes(boolean isOrderByASC) {
        if (isOrderByASC){
            // A noteGroupId of 0 means no group is set, so this matches only notes outside every
            // group.
            return mNoteBox.query()
                    .equal(NoteEntity_.noteGroupId, 0)
                    .order(NoteEntity_.updatedAt)
                    .build()
                    .find();
        }
        return mNoteBox.query()
                .equal(NoteEntity_.noteGroupId, 0)
                .orderDesc(NoteEntity_.updatedAt)
                .build()
                .find();
    }

    @Override
    public Single<NoteEntity> getNoteAsync(long noteId) {
        return Single.create(emitter -> {
            // The two log lines time the fetch and the loading of the dots separately.
            long l_begin = System.currentTimeMillis();
            NoteEntity noteEntity = getNote(noteId);
            Logger.d(TAG, "getNoteAsync:getNote spent "+(System.currentTimeMillis()-l_begin)+" ms!");
            // Calling dots.size() loads the note's dots before the note is emitted. A missing note
            // makes this line throw, and Single.create turns that into an error for the
            // subscriber.
            Logger.d(TAG, "getNoteAsync:size="+noteEntity.dots.size()+", spent "+(System.currentTimeMillis()-l_begin)+" ms!");
            emitter.onSuccess(noteEntity);
        });
    }

    @Override
    public Single<NoteEntity> getNoteAsync(int bookId, int pageId) {
        // When no note has this book and page, getNote returns null, which onSuccess rejects, so
        // the subscriber gets a NullPointerException error.
        return Single.create(emitter -> emitter.onSuccess(getNote(bookId, pageId)));
    }

    @Override
    public NoteEntity getNote(long noteId) {
        return mNoteBox.get(noteId);
    }

    @Override
    public NoteEntity getNote(int bookId, int pageId) {
        // Book and page together identify a note; findUnique returns null when none matches and
        // throws if more than one does.
        return mNoteBox.query()
                .equal(NoteEntity_.bookId, bookId)
                .and()
                .equal(NoteEntity_.pageId, pageId)
                .build()
                .findUnique();
    }

    @Override
    public void addNote(NoteEntity noteEntity) {
        mNoteBox.put(noteEntity);
    }

    @Override
    public void deleteNote(NoteEntity entity) {
        mNoteBox.remove(entity);
    }

    @Override
    public Single<Boolean> deleteNoteListFromNoteGroupAsync(NoteGroupEntity noteGroupEntity, List<NoteEntity> list) {
        return Single.create(emitter -> emitter.onSuccess(deleteNoteListFromNoteGroup(noteGroupEntity, list)));
    }

    @Override
    public boolean deleteNoteListFromNoteGroup(NoteGroupEntity groupEntity, List<NoteEntity> list) {
        // Deletes the notes themselves from the box, not just their group links, and reports true
        // whether or not any were stored.
        mNoteBox.remove(list);
        return true;
    }

    @Override
    public void updateNote(NoteEntity entity) {
        mNoteBox.put(entity);
    }

    @Override
    public void removeNoteFromNoteGroup(NoteGroupEntity entity, NoteEntity noteEntity) {
        // remove changes only the in-memory relation; applyChangesToDb writes it, and is skipped
        // when the note was not in the group.
        if (entity.notes.remove(noteEntity)) {
            entity.notes.applyChangesToDb();
        }
    }

    @Override
    public Single<Boolean> removeNoteListFromNoteGroupAsync(NoteGroupEntity entity, List<NoteEntity> noteEntities) {
        return Single.create(emitter -> emitter.onSuccess(removeNoteListFromNoteGroup(entity, noteEntities)));
    }

    @Override
    public boolean removeNoteListFromNoteGroup(NoteGroupEntity entity, List<NoteEntity> noteEntities) {
        // Returns true even when none of the given notes were in the group.
        if (entity.notes.removeAll(noteEntities)){
            entity.notes.applyChangesToDb();
        }
        return true;
    }

    @Override
    public List<DotEntity> getDots(long noteId) {
        // Finds every dot recorded for this note id; no order is set.
        return mDotBox.query().equal(DotEntity_.noteId, noteId).build().find();
    }

    @Override
    public List<DotEntity> getDots(int bookId, int pageId) {
        return mDotBox.query()
                .equal(DotEntity_.bookId, bookId)
                .and()
                .equal(DotEntity_.pageId, pageId)
                .build()
                .find();
    }

    @Override
    public List<DotEntity> getDots(int bookId, int pageId, boolean isOrderByASC) {
        // Ascending returns dots in drawing order, with the earliest drewAt first.
        if (isOrderByASC){
            return mDotBox.query()
                    .equal(DotEntity_.bookId, bookId)
                    .and()
                    .equal(DotEntity_.pageId, pageId)
                    .order(DotEntity_.drewAt)
                    .build()
                    .find();
        }
        return mDotBox.query()
                .equal(DotEntity_.bookId, bookId)
                .and()
                .equal(DotEntity_.pageId, pageId)
                .orderDesc(DotEntity_.drewAt)
                .build()
                .find();
    }

    @Override
    public void addDot(DotEntity entity) {
        // Stores the dot on its own, while the overload taking a note also links it to that note.
        mDotBox.put(entity);
    }

    @Override
    public void addDot(NoteEntity noteEntity, DotEntity entity) {
        // Adding to the note's dots relation and applying it puts the dot together with its link
        // to noteEntity.
        noteEntity.dots.add(entity);
        noteEntity.dots.applyChangesToDb();
    }

    @Override
    public void addDots(List<DotEntity> entities) {
        mDotBox.put(entities);
    }

    @Override
    public void addDots(NoteEntity noteEntity, List<DotEntity> entities) {
        // Same as the single-dot form, with one applyChangesToDb call for the whole list.
        noteEntity.dots.addAll(entities);
        noteEntity.dots.applyChangesToDb();
    }

    @Override
    public void addTempDot(TempDotEntity entity) {
        // Temporary dots are kept in their own box, apart from note dots, until they are read back
        // with getTempDots and deleted.
        mTempDotBox.put(entity);
    }

    @Override
    public List<TempDotEntity> getTempDots() {
        return mTempDotBox.getAll();
    }

    @Override
    public void deleteTempDots(List<TempDotEntity> entities) {
        mTempDotBox.remove(entities);
    }

    @Override
    public void deleteAllTempDots() {
        // Clears every temporary dot, including any not yet read.
        mTempDotBox.removeAll();
    }

}
