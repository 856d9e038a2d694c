package com.soltania.dev.faenote.repo;

import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.TempDotEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * Notes can be looked up either by id or by the book and page pair.
 */
public interface NoteDataSource {
    Single<List<NoteEntity>> getNotesAsync();

    Single<List<NoteEntity>> getNotesAsync(boolean isOrderByASC);

    List<NoteEntity> getNotes();

    List<NoteEntity> getNotes(boolean isOrderByASC);

    List<NoteEntity> getUngroupNotes();

    List<NoteEntity> getUngroupNotes(boolean isOrderByASC);

    Single<NoteEntity> getNoteAsync(long id);

    Single<NoteEntity> getNoteAsync(int bookId, int pageId);

    NoteEntity getNote(long id);

    NoteEntity getNote(int bookId, int pageId);

    void addNote(NoteEntity note);

    void deleteNote(NoteEntity note);

    /**
     * Each group edit on a list of notes has a blocking form and a Single form, both returning a
     * Boolean result.
     */
    Single<Boolean> deleteNoteListFromNoteGroupAsync(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes);

    boolean deleteNoteListFromNoteGroup(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes);

    void updateNote(NoteEntity note);

    // join table
    void removeNoteFromNoteGroup(NoteGroupEntity targetNoteGroup, NoteEntity note);

    Single<Boolean> removeNoteListFromNoteGroupAsync(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes);

    boolean removeNoteListFromNoteGroup(NoteGroupEntity targetNoteGroup, List<NoteEntity> notes);

    List<DotEntity> getDots(long id);

    List<DotEntity> getDots(int bookId, int pageId);

    List<DotEntity> getDots(int bookId, int pageId, boolean isOrderByASC);

    void addDot(DotEntity dot);

    /**
     * These overloads also take the note the dots belong to.
     */
    void addDot(NoteEntity currentNote,DotEntity dot);

    void addDots(List<DotEntity> dots);

    void addDots(NoteEntity currentNote, List<DotEntity> dots);

    // temp note entity
    void addTempDot(TempDotEntity tempDot);

    /**
     * Temp dots are kept apart from note dots.
     */
    List<TempDotEntity> getTempDots();

    /**
     * Only the listed temp dots are removed; deleteAllTempDots clears them all.
     */
    void deleteTempDots(List<TempDotEntity> tempDotList);

    void deleteAllTempDots();
}
