/*
 * Drives home and the folder screen from the app's start. Pages are written with the pen through
 * write(), typed notes through the text editor, and folders straight into the repositories. The
 * helpers read the grid's NoteCellAdapter data and tap or drag its item views.
 * homeWithPagesAndFolder builds the common start. Tests then check cell order, type switching,
 * what each tile opens, deletion with the change event, drag to merge or move into a folder,
 * sharing as one image or a PDF, renaming, and removing notes from a folder. Host.next and
 * Host.settle hand over the activity that a tap started or returned to.
 */
package com.soltania.dev.faenote.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.adapter.NoteCellAdapter;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.event.ChangedBookData;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.view.EditNoteActivity;
import com.soltania.dev.faenote.view.NoteEditActivity;
import com.soltania.dev.faenote.view.NoteListActivity;
import com.soltania.dev.faenote.vo.NoteCell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and the folder screen from the app's start, on pages written with the pen stand-in and
 * notes typed in the text editor.
 */
public class HomeTest extends AppTest {

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static List<NoteCell> cells(Activity activity) {
        return ((NoteCellAdapter) grid(activity).getAdapter()).getData();
    }

    private static void tapCell(Activity activity, int position) {
        // Scrolling and idling first let the holder be bound. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and the click would then throw.
        grid(activity).scrollToPosition(position);
        idle(100);
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /**
     * The position of the note's cell, or -1.
     */
    private static int cellOf(Activity activity, long noteId) {
        // Matches on id only. Folder cells and the add cell, whose entity is null, are skipped by
        // the instanceof check, while typed notes are found as well.
        List<NoteCell> cells = cells(activity);
        for (int i = 0; i < cells.size(); i++) {
            Object entity = cells.get(i).getAttachEntity();
            if (entity instanceof NoteEntity && ((NoteEntity) entity).getId() == noteId) {
                return i;
            }
        }
        return -1;
    }

    private static int folderCellOf(Activity activity, long folderId) {
        List<NoteCell> cells = cells(activity);
        for (int i = 0; i < cells.size(); i++) {
            Object entity = cells.get(i).getAttachEntity();
            if (entity instanceof NoteGroupEntity && ((NoteGroupEntity) entity).getId() == folderId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes a stroke on a page from home: the editor opens on it, and the user goes back home.
     */
    private Activity writePage(int book, int page) {
        write(book, page);
        Activity editor = Host.next();
        assertTrue(editor instanceof EditNoteActivity);
        // The editor's left button goes back to home, which Host.settle then returns.
        editor.findViewById(R.id.iv_left).performClick();
        Activity home = Host.settle();
        // The list reloads asynchronously, so the wait covers both the stored note and its cell
        // appearing.
        idleUntil(() -> notes().getNote(book, page) != null && cellOf(home, notes().getNote(book, page).getId()) >= 0);
        return home;
    }

    /**
     * Home with pen pages 10 and 11 of notebook 1, and a folder of notebook 1 holding page 12.
     */
    private Activity homeWithPagesAndFolder() {
        startWithRememberedPen();
        writePage(1, 10);
        writePage(1, 11);
        Activity home = writePage(1, 12);
        // The folder is made in the store behind home's back. Leaving and returning to the app
        // makes home reload, and the wait ends when cell 0 is a folder, cell type 0.
        NoteGroupEntity folder = new NoteGroupEntity("Trip", 1);
        groups().addNoteGroup(folder);
        NoteEntity inFolder = notes().getNote(1, 12);
        inFolder.setNoteGroup(folder);
        notes().updateNote(inFolder);
        Host.leaveApp();
        Host.returnToApp();
        idleUntil(() -> cells(home).get(0).getCellType() == 0);
        return home;
    }

    @Test
    public void homeShowsTheFoldersAndPagesOfTheTypeAndTheTitleMenuSwitchesType() {
        Activity home = homeWithPagesAndFolder();
        List<NoteCell> cells = cells(home);
        // Worked start: the Trip folder, page 10, page 11 and a last cell with no entity, the add
        // tile. Page 12 is inside the folder.
        assertEquals(4, cells.size());
        assertEquals(0, cells.get(0).getCellType());
        assertEquals(notes().getNote(1, 10).getId(), ((NoteEntity) cells.get(1).getAttachEntity()).getId());
        assertEquals(notes().getNote(1, 11).getId(), ((NoteEntity) cells.get(2).getAttachEntity()).getId());
        assertNull(cells.get(3).getAttachEntity());

        // A page of notebook 2 gives the other type something to show.
        writePage(2, 5);
        home.findViewById(R.id.tv_title_layout).performClick();
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        RecyclerView types = menu.getContentView().findViewById(R.id.top_to_bottom);
        // The popup's list is measured and laid out by hand so its holders exist. Position 2 picks
        // the type that holds page (2, 5), as the checks below show.
        types.measure(0, 0);
        types.layout(0, 0, 400, 800);
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Two cells: that page and the add tile.
        idleUntil(() -> cells(home).size() == 2);
        assertEquals(notes().getNote(2, 5).getId(), ((NoteEntity) cells(home).get(0).getAttachEntity()).getId());
        // The tiles that showed the folder and a page show the page and the add tile alone.
        idle(100);
        assertEquals(View.GONE, grid(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_folder).getVisibility());
        View add = grid(home).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, add.findViewById(R.id.rl_folder).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.rl_file).getVisibility());
    }

    @Test
    public void tilesOpenTheTextEditorThePageTheTypedNoteAndTheFolder() {
        Activity home = homeWithPagesAndFolder();
        // The last cell is the add tile, which opens the text editor.
        tapCell(home, cells(home).size() - 1);
        Activity typing = Host.next();
        assertTrue(typing instanceof NoteEditActivity);
        ((EditText) typing.findViewById(R.id.note_edit_et)).setText("milk, bread");
        View save = typing.findViewById(R.id.tv_right);
        // The save button must sit flush with its parent's right edge.
        assertEquals(((View) save.getParent()).getWidth(), save.getRight());
        tapOn(save);
        Host.settle();
        // The typed note joins as a fifth cell, at index 3 after pages 10 and 11, marked with cell
        // type 2.
        idleUntil(() -> cells(home).size() == 5);
        NoteCell typed = cells(home).get(3);
        assertEquals(2, typed.getCellType());
        assertEquals("milk, bread", ((NoteEntity) typed.getAttachEntity()).getContent());

        tapCell(home, 3);
        assertTrue(Host.next() instanceof NoteEditActivity);
        // Finishes the opened screens.
        Host.closeAll();
    }

    @Test
    public void aPageTileOpensTheEditorOnThatPageAndAFolderTileItsFolder() {
        Activity home = homeWithPagesAndFolder();
        tapCell(home, cellOf(home, notes().getNote(1, 11).getId()));
        Activity editor = Host.next();
        assertTrue(editor instanceof EditNoteActivity);
        assertEquals(notes().getNote(1, 11).getName(), text(editor, R.id.tv_title));
        editor.finish();
        Host.settle();

        tapCell(home, 0);
        assertTrue(Host.next() instanceof NoteListActivity);
    }

    @Test
    public void checkedNotesAndFoldersAreDeletedWithTheFoldersNotes() {
        Activity home = homeWithPagesAndFolder();
        // tv_left turns on selection. With nothing checked, delete shows no confirm dialog.
        home.findViewById(R.id.tv_left).performClick();
        home.findViewById(R.id.tv_delete).performClick();
        assertNull(shownDialogWith(R.id.tv_positive));

        // In selection mode taps check cells rather than open them: Trip, page 10 and page 11.
        // Deleting Trip takes page 12 with it, so both stores end empty.
        tapCell(home, 0);
        tapCell(home, 1);
        tapCell(home, 2);
        home.findViewById(R.id.tv_delete).performClick();
        shownDialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        idleUntil(() -> cells(home).isEmpty());
        assertTrue(groups().getNoteGroups().isEmpty());
        assertTrue(notes().getNotes().isEmpty());
    }

    /**
     * Counts the app's "notes changed" signals, on which the Drive backup runs.
     */
    public static class ChangeSignals {
        /**
         * Only incremented, so it counts every ChangedBookData posted while registered.
         */
        int count;

        @Subscribe
        public void onChangedBookData(ChangedBookData event) {
            count++;
        }
    }

    @Test
    public void selectAllThenDeleteEmptiesHomeAndSignalsTheChange() {
        Activity home = homeWithPagesAndFolder();
        ChangeSignals signals = new ChangeSignals();
        EventBus.getDefault().register(signals);
        home.findViewById(R.id.tv_left).performClick();
        home.findViewById(R.id.tv_select_all).performClick();
        home.findViewById(R.id.tv_delete).performClick();
        shownDialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        idleUntil(() -> cells(home).isEmpty());
        EventBus.getDefault().unregister(signals);
        assertTrue(groups().getNoteGroups().isEmpty());
        assertTrue(notes().getNotes().isEmpty());
        // A batch delete of a folder and two pages posts exactly one change event.
        assertEquals(1, signals.count);
    }

    /**
     * Long-presses the cell at from and drags it onto the cell at to, where it is let go.
     */
    private static void drag(Activity home, int from, int to) {
        // Idling lays the grid out so both holders exist.
        idle(100);
        RecyclerView rv = grid(home);
        View a = rv.findViewHolderForAdapterPosition(from).itemView;
        View b = rv.findViewHolderForAdapterPosition(to).itemView;
        float ax = a.getX() + a.getWidth() / 2f;
        float ay = a.getY() + a.getHeight() / 2f;
        // Just past the target's middle, as the list needs to take it for the target.
        float bx = b.getX() + b.getWidth() / 2f + Math.signum(b.getX() - a.getX()) * 3;
        float by = b.getY() + b.getHeight() / 2f + Math.signum(b.getY() - a.getY()) * 3;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // A second held without moving lets the long press start the drag.
        idle(1000);
        // Ten moves, each a tenth of the way from a's centre to the drop point with 20 ms between
        // them.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    ax + (bx - ax) * i / 10, ay + (by - ay) * i / 10, 0));
            idle(20);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bx, by, 0));
        // Gives the drop handling time to update the store and the grid.
        idle(500);
    }

    /**
     * A tall screen, so the dragged cell stays clear of the list's edges, where the list would
     * scroll.
     */
    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void aNoteDroppedOnANoteMakesAFolderOfBothAndOneDroppedOnAFolderMovesIn() {
        Activity home = homeWithPagesAndFolder();
        long p10 = notes().getNote(1, 10).getId();
        long p11 = notes().getNote(1, 11).getId();
        drag(home, cellOf(home, p10), cellOf(home, p11));
        // A merge leaves two folders, Trip and the new one, and page 10's cell gone; both pages
        // share the new folder, which takes the default folder name.
        idleUntil(() -> groups().getNoteGroups().size() == 2 && cellOf(home, p10) < 0);
        NoteGroupEntity merged = notes().getNote(p10).getNoteGroup();
        assertEquals(merged.getId(), notes().getNote(p11).getNoteGroup().getId());
        assertEquals(home.getString(R.string.default_folder_name), merged.getName());

        writePage(1, 13);
        long p13 = notes().getNote(1, 13).getId();
        long trip = notes().getNote(1, 12).getNoteGroup().getId();
        // Dropping page 13 on Trip's cell moves it in, so Trip then holds pages 12 and 13.
        drag(home, cellOf(home, p13), folderCellOf(home, trip));
        idleUntil(() -> cellOf(home, p13) < 0);
        assertEquals(trip, notes().getNote(p13).getNoteGroup().getId());
        assertEquals(2, groups().getNoteGroup(trip).notes.size());
    }

    /**
     * The same colour but for what JPEG compression loses.
     */
    private static void assertNear(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha; differences of 10,
        // 10 and 10 give 30, which passes.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 48);
    }

    private Intent share(Activity activity, boolean pdf) {
        // The storage permissions are granted up front so the share goes ahead. tv_merge_all opens
        // the share dialog, where the format and next button are picked.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_merge_all).performClick();
        Dialog dialog = shownDialogWith(R.id.btn_share_next);
        dialog.findViewById(pdf ? R.id.rl_share_pdf : R.id.rl_share_image).performClick();
        dialog.findViewById(R.id.btn_share_next).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which is returned.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void checkedPagesAreSharedAsOneImageOrAsAPdfWithAPagePerNote() throws Exception {
        Activity home = homeWithPagesAndFolder();
        // A typed note is added through the add tile, leaving with the left button. After page 13
        // is written there are six cells: Trip, page 10, page 11, the typed note, page 13 and add.
        // Cells 2 to 4 are then checked.
        tapCell(home, cells(home).size() - 1);
        Activity typing = Host.next();
        ((EditText) typing.findViewById(R.id.note_edit_et)).setText("milk, bread");
        typing.findViewById(R.id.iv_left).performClick();
        Host.settle();
        writePage(1, 13);
        idleUntil(() -> cells(home).size() == 6);
        home.findViewById(R.id.tv_left).performClick();
        tapCell(home, 2);
        tapCell(home, 3);
        tapCell(home, 4);

        Intent image = share(home, false);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
        // A page, the taller typed note and a page, each under the one before it, none cut.
        File[] shots = new File(StorageUtil.getInstance().getOutputDir()).listFiles((dir, name) -> name.endsWith(".jpg"));
        // Reads the first .jpg in the output directory as the shared picture.
        Bitmap shared = BitmapFactory.decodeFile(shots[0].getPath());
        int top = 0;
        // Each checked note's big image is matched near its top and bottom rows against the shared
        // picture at the running offset top. With heights h1, h2 and h3 the parts start at 0, h1
        // and h1+h2, and the total must equal the picture's height.
        for (NoteCell cell : cells(home).subList(2, 5)) {
            Bitmap part = BitmapFactory.decodeFile(((NoteEntity) cell.getAttachEntity()).getBigImagePath());
            assertNear(part.getPixel(5, 2), shared.getPixel(5, top + 2));
            top += part.getHeight();
            assertNear(part.getPixel(5, part.getHeight() - 3), shared.getPixel(5, top - 3));
        }
        assertEquals(shared.getHeight(), top);

        Intent pdf = share(home, true);
        assertEquals("application/pdf", pdf.getType());
        Uri uri = pdf.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's path is cut from "Output" on and resolved under the app's external
        // files directory. The PDF has one page per checked note.
        File file = new File(app().getExternalFilesDir(null), uri.getPath().substring(uri.getPath().indexOf("Output")));
        assertEquals(3, new PdfReader(file.getPath()).getNumberOfPages());
    }

    /**
     * The folder screen of the Trip folder, which holds pages 10 and 12.
     */
    private Activity openTripFolder() {
        Activity home = homeWithPagesAndFolder();
        NoteEntity p10 = notes().getNote(1, 10);
        // Moves page 10 into Trip straight in the store, so the folder screen lists two notes.
        p10.setNoteGroup(notes().getNote(1, 12).getNoteGroup());
        notes().updateNote(p10);
        tapCell(home, 0);
        Activity folder = Host.next();
        assertTrue(folder instanceof NoteListActivity);
        idleUntil(() -> cells(folder).size() == 2);
        return folder;
    }

    @Test
    public void aFolderIsRenamedButNotToAnEmptyName() {
        Activity folder = openTripFolder();
        long trip = notes().getNote(1, 12).getNoteGroup().getId();
        folder.findViewById(R.id.tv_title).performClick();
        Dialog rename = shownDialogWith(R.id.et_input);
        ((EditText) rename.findViewById(R.id.et_input)).setText(" ");
        rename.findViewById(R.id.btn_positive).performClick();
        assertTrue(rename.isShowing());
        assertEquals("Trip", groups().getNoteGroup(trip).getName());

        ((EditText) rename.findViewById(R.id.et_input)).setText("Holiday");
        rename.findViewById(R.id.btn_positive).performClick();
        // An accepted name updates both the screen title and the store.
        assertEquals("Holiday", text(folder, R.id.tv_title));
        assertEquals("Holiday", groups().getNoteGroup(trip).getName());

        tapOn(folder.findViewById(R.id.iv_left));
        assertTrue(folder.isFinishing());
    }

    @Test
    public void folderNotesAreRemovedToHomeDeletedOpenedAndShared() throws Exception {
        Activity folder = openTripFolder();
        long p10 = notes().getNote(1, 10).getId();
        long p12 = notes().getNote(1, 12).getId();
        // tv_right turns on selection in the folder screen. tv_remove_file takes page 10 out of
        // the folder without deleting it.
        tapOn(folder.findViewById(R.id.tv_right));
        tapCell(folder, cellOf(folder, p10));
        folder.findViewById(R.id.tv_remove_file).performClick();
        shownDialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        idleUntil(() -> cells(folder).size() == 1);
        assertNull(notes().getNote(p10).getNoteGroup());

        folder.findViewById(R.id.tv_right).performClick();
        tapCell(folder, 0);
        Intent pdf = share(folder, true);
        Uri uri = pdf.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(app().getExternalFilesDir(null), uri.getPath().substring(uri.getPath().indexOf("Output")));
        // Only page 12 remains checked, so the PDF has one page.
        assertEquals(1, new PdfReader(file.getPath()).getNumberOfPages());

        folder.findViewById(R.id.tv_right).performClick();
        folder.findViewById(R.id.tv_right).performClick();
        tapCell(folder, 0);
        folder.findViewById(R.id.tv_delete).performClick();
        shownDialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        idleUntil(() -> cells(folder).isEmpty());
        // Deleting from the folder removes page 12 only; page 10, already back on home, survives.
        assertNull(notes().getNote(p12));
        assertNotNull(notes().getNote(p10));
    }

    @Test
    public void aFolderNoteOpensInTheEditor() {
        Activity folder = openTripFolder();
        tapCell(folder, cellOf(folder, notes().getNote(1, 12).getId()));
        Activity editor = Host.next();
        assertTrue(editor instanceof EditNoteActivity);
        assertEquals(notes().getNote(1, 12).getName(), text(editor, R.id.tv_title));
    }
}
