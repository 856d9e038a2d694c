/*
 * Runs the note, folder and device repositories over a real ObjectBox store under Robolectric with
 * a plain Application. Before each test, setUp initialises ObjectBox, removes every object and
 * fetches the repositories through getInstance. The tests cover lookup by book and page, filtering
 * out folder notes, folder membership and deletion with its notes, dot storage, temp dots, and
 * device lookup and order.
 */
package com.soltania.dev.faenote.repo;

import android.app.Application;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.repo.impl.LocalDeviceDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteGroupDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The note, folder, device and temp-dot stores through the repositories, on a real ObjectBox store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreTest {
    private NoteRepository notes;
    private NoteGroupRepository groups;
    private DeviceRepository devices;

    @Before
    public void setUp() {
        ObjectBox.init(RuntimeEnvironment.getApplication());
        // Emptying the store lets counts such as getNotes().size() start from zero in every test.
        ObjectBox.get().removeAllObjects();
        notes = NoteRepository.getInstance(LocalNoteDataSource.getInstance());
        groups = NoteGroupRepository.getInstance(LocalNoteGroupDataSource.getInstance());
        devices = DeviceRepository.getInstance(LocalDeviceDataSource.getInstance());
    }

    private NoteEntity note(int bookId, int pageId) {
        // Pen-page notes are named "p" plus the page, with the other three arguments null.
        NoteEntity note = new NoteEntity(bookId, pageId, "p" + pageId, null, null, null);
        notes.addNote(note);
        return note;
    }

    @Test
    public void noteIsFoundByBookAndPageAndTypedNotesTakeNoPage() {
        // A typed note, with book 1 and content set but no page set, must not be returned by the
        // page lookup.
        NoteEntity typed = new NoteEntity();
        typed.setBookId(1);
        typed.setContent("text");
        notes.addNote(typed);
        assertNull(notes.getNote(1, 0));

        // A pen note on page 0 of the same book is found, and the book is part of the key, since
        // book 2 gives null.
        NoteEntity page = note(1, 0);
        assertEquals(page.getId(), notes.getNote(1, 0).getId());
        assertNull(notes.getNote(2, 0));
    }

    @Test
    public void ungroupedNotesLeaveOutTheNotesOfAFolder() {
        NoteEntity loose = note(1, 3);
        NoteEntity inFolder = note(1, 4);
        NoteGroupEntity group = new NoteGroupEntity("folder", 1);
        groups.addNoteGroup(group);
        inFolder.setNoteGroup(group);
        notes.updateNote(inFolder);

        // Only the note outside any folder is listed.
        List<NoteEntity> ungrouped = notes.getUngroupNotes();
        assertEquals(1, ungrouped.size());
        assertEquals(loose.getId(), ungrouped.get(0).getId());
    }

    @Test
    public void folderHoldsItsNotesGivesThemBackAndIsDeletedWithThem() {
        NoteGroupEntity group = new NoteGroupEntity("folder", 2);
        groups.addNoteGroup(group);
        NoteEntity first = note(2, 1);
        NoteEntity second = note(2, 2);
        first.setNoteGroup(group);
        second.setNoteGroup(group);
        notes.updateNote(first);
        notes.updateNote(second);

        NoteGroupEntity stored = groups.getNoteGroup(group.getId());
        assertEquals(2, stored.notes.size());

        // Taking a note out of its folder leaves it stored and ungrouped: the folder drops to one
        // note, and there are still two notes in all.
        NoteEntity removed = stored.notes.get(0);
        notes.removeNoteListFromNoteGroup(stored, Collections.singletonList(removed));
        assertEquals(1, groups.getNoteGroup(group.getId()).notes.size());
        assertEquals(removed.getId(), notes.getUngroupNotes().get(0).getId());
        assertEquals(2, notes.getNotes().size());

        // Deleting the folder also deletes the note still in it, so the count goes from 2 to 1 and
        // only the removed note is left.
        groups.deleteNoteGroup(groups.getNoteGroup(group.getId()));
        assertNull(groups.getNoteGroup(group.getId()));
        assertEquals(1, notes.getNotes().size());
    }

    @Test
    public void dotsOfANoteAreStoredWithTheirType() {
        NoteEntity page = note(3, 7);
        Dot.DotType[] types = {Dot.DotType.PEN_DOWN, Dot.DotType.PEN_MOVE, Dot.DotType.PEN_UP};
        for (Dot.DotType type : types) {
            // Three dots of different types are added to one note.
            notes.addDot(page, new DotEntity(3, 7, null, 0, 0, type, 1, 2, 3, new Date()));
        }
        List<DotEntity> dots = notes.getDots(page.getId());
        assertEquals(3, dots.size());
        // They come back in the order added, as index 2 holding PEN_UP shows, and the note's own
        // dots relation holds all three.
        assertEquals(Dot.DotType.PEN_UP, dots.get(2).getDotType());
        assertEquals(3, notes.getNote(page.getId()).dots.size());
        // An id with no note gives an empty list.
        assertTrue(notes.getDots(page.getId() + 1).isEmpty());
    }

    @Test
    public void tempDotsAreKeptAsTheyCameUntilDeleted() {
        // Only some fields are set. The read-back checks that they are kept as given, including
        // the long time and the dot type.
        TempDotEntity tempDot = new TempDotEntity();
        tempDot.setBookID(4);
        tempDot.setPageID(9);
        tempDot.setX(120);
        tempDot.setFx(55);
        tempDot.setTime(123456789L);
        tempDot.setType(Dot.DotType.PEN_MOVE);
        notes.addTempDot(tempDot);

        List<TempDotEntity> kept = notes.getTempDots();
        assertEquals(1, kept.size());
        TempDotEntity read = kept.get(0);
        assertEquals(9, read.getPageID());
        assertEquals(55, read.getFx());
        assertEquals(123456789L, read.getTime());
        assertEquals(Dot.DotType.PEN_MOVE, read.getType());

        // Deleting the list that was read empties the temp-dot store.
        notes.deleteTempDots(kept);
        assertTrue(notes.getTempDots().isEmpty());
    }

    @Test
    public void deviceIsFoundByMacAndTheLastConnectedComesFirst() {
        devices.addDevice(new DeviceEntity("AA:BB", new Date(1000)));
        devices.addDevice(new DeviceEntity("CC:DD", new Date(2000)));

        assertEquals("AA:BB", devices.getDeviceByMacAddress("AA:BB").getMacAddress());
        assertNull(devices.getDeviceByMacAddress("EE:FF"));
        // CC:DD, the device with the later date of 2000 against 1000, comes first in the list.
        assertEquals("CC:DD", devices.getDevices(false).get(0).getMacAddress());
    }
}
