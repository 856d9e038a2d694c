/*
 * Checks the order and kind of the cells that MainViewModel builds for notebook types 1 and 2.
 * Folders and notes are written straight into the store with chosen update times. cells() clears
 * the LiveData before loading, so the wait ends on the new list and not on the one from the type
 * before. name() renders each cell as its cell type, a colon and its entity's name, so one string
 * per cell can be compared.
 */
package com.soltania.dev.faenote.home;

import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.vm.MainViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.vo.NoteCell;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The cells that home's view model builds for a notebook type.
 */
public class CellListTest extends AppTest {

    private NoteGroupEntity folder(String name, int book, long updatedAt) {
        NoteGroupEntity folder = new NoteGroupEntity(name, book);
        folder.setUpdatedAt(new Date(updatedAt));
        groups().addNoteGroup(folder);
        return folder;
    }

    private NoteEntity note(int book, int page, String content, long updatedAt) {
        NoteEntity note = new NoteEntity(book, page, "n" + page, null, null, content);
        note.setUpdatedAt(new Date(updatedAt));
        notes().addNote(note);
        return note;
    }

    private List<NoteCell> cells(MainViewModel viewModel, int type) {
        // Without this reset the second call would return at once with the type 1 list still held.
        viewModel.getNoteCellList().setValue(null);
        viewModel.setNoteType(type);
        viewModel.loadNoteCellsAsync();
        idleUntil(() -> viewModel.getNoteCellList().getValue() != null);
        return viewModel.getNoteCellList().getValue();
    }

    private static String name(NoteCell cell) {
        Object entity = cell.getAttachEntity();
        return cell.getCellType() + ":" + (entity instanceof NoteGroupEntity ? ((NoteGroupEntity) entity).getName() : ((NoteEntity) entity).getName());
    }

    @Test
    public void foldersComeNewestFirstThenLooseNotesOldestFirstWithTypedNotesMarked() {
        // The store is initialised before the repositories are used.
        ObjectBox.init(app());
        NoteGroupEntity older = folder("older", 1, 1000);
        folder("newer", 1, 3000);
        folder("untyped", 0, 2000);
        folder("red", 2, 4000);
        // Page 9 is in folder "older", so it must not show as a loose note.
        NoteEntity grouped = note(1, 9, null, 500);
        grouped.setNoteGroup(older);
        notes().updateNote(grouped);
        note(1, 5, "typed", 200);
        note(1, 3, null, 100);
        // Book 168 is listed under type 1, as the expected "1:n7" shows, while book 2 only appears
        // under type 2.
        note(168, 7, null, 300);
        note(2, 4, null, 400);

        MainViewModel viewModel = ViewModelFactory.getInstance(app()).create(MainViewModel.class);
        List<NoteCell> first = cells(viewModel, 1);
        // Worked order: the type 1 folders by updatedAt descending are newer 3000, untyped 2000
        // and older 1000, and red is left out. The loose notes by updatedAt ascending are n3 100,
        // n5 200 and n7 300, and n5 has cell type 2 because it has content.
        String[] expected = {"0:newer", "0:untyped", "0:older", "1:n3", "2:n5", "1:n7"};
        assertEquals(expected.length, first.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], name(first.get(i)));
        }

        List<NoteCell> red = cells(viewModel, 2);
        assertEquals(2, red.size());
        assertEquals("0:red", name(red.get(0)));
        assertEquals("1:n4", name(red.get(1)));
    }
}
