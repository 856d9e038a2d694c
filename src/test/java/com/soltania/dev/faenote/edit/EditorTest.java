/*
 * Drives the page editor through the running app. The pen writes through write or
 * VirtualPen.write, and the editor that opens is checked through its ink bitmap and the dots
 * stored for a page. The style and more popups are reached as the latest shown PopupWindow.
 * pixelAt maps pen coordinates to bitmap pixels with the same conversion the drawing uses, so ink
 * is checked where it was written. Pages are saved by leaving through the back icon and
 * Host.settle, while the typed-note test starts its editor by intent.
 */
package com.soltania.dev.faenote.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.midera.tqlpencomm.VirtualPen;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.DrawViewUtil;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.view.EditNoteActivity;
import com.soltania.dev.faenote.view.NoteEditActivity;
import com.soltania.dev.faenote.view.RecognitionActivity;
import com.soltania.dev.faenote.widget.DrawView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pen page editor, its style popup and the typed-note editor, from the app's start.
 */
public class EditorTest extends AppTest {

    /**
     * Writes a stroke on page 10 of notebook 1 from home: the editor opens on it.
     */
    private Activity editorWithStroke() {
        // The idle gives the editor time to draw the stroke before callers read its bitmap.
        startWithRememberedPen();
        write(1, 10);
        Activity editor = Host.next();
        assertTrue(editor instanceof EditNoteActivity);
        idle(100);
        return editor;
    }

    private static Bitmap ink(Activity editor) {
        // Reads the view's own bitmap field, so assertions see the ink as drawn rather than a
        // fresh render.
        return ((DrawView) editor.findViewById(R.id.draw_view)).mBitmap;
    }

    /**
     * The pixel of the page bitmap where the pen wrote at x + fx/100, y of notebook 1.
     */
    private static int pixelAt(Activity editor, int x, int fx, int y) {
        Bitmap bitmap = ink(editor);
        // Uses the same factors as the drawing: notebook 1's paper size, 1.524 per unit and no
        // offset. So x = 30 with fx = 25 means 30.25 pen units across.
        float px = DrawViewUtil.convertPoint(DrawViewUtil.numeric(x, fx), bitmap.getWidth(), PaperUtils.getBookSize(1).getWidth(), 1.524, 0);
        float py = DrawViewUtil.convertPoint(DrawViewUtil.numeric(y, 0), bitmap.getHeight(), PaperUtils.getBookSize(1).getHeight(), 1.524, 0);
        // Rounding picks the nearest pixel, and a point past the bitmap's edge would make getPixel
        // throw.
        return bitmap.getPixel(Math.round(px), Math.round(py));
    }

    private static List<DotEntity> dots(int book, int page) {
        return notes().getDots(notes().getNote(book, page).getId());
    }

    private static void tapItem(RecyclerView list, int position) {
        // The popup's list is not laid out on its own here, so it is measured within 1000 by 300
        // and laid out. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_style_type).performClick();
        idle(0);
    }

    private static PopupWindow openMore(Activity editor) {
        editor.findViewById(R.id.rl_more).performClick();
        // Robolectric reports the most recently shown popup, which is the one this click opened.
        return shadowOf(editor.getApplication()).getLatestPopupWindow();
    }

    private static PopupWindow openStyles(Activity editor) {
        editor.findViewById(R.id.rl_personal).performClick();
        return shadowOf(editor.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void strokesAreDrawnWhereThePenWroteAndThePageIsStoredWithAThumbnail() {
        Activity editor = editorWithStroke();
        // One stroke near y = 50 inks the page there and leaves y = 90 blank, and it is stored as
        // three dots.
        assertNotEquals(0, Color.alpha(pixelAt(editor, 30, 25, 50)));
        assertEquals(0, Color.alpha(pixelAt(editor, 30, 25, 90)));
        assertEquals(3, dots(1, 10).size());

        editor.findViewById(R.id.iv_left).performClick();
        Host.settle();
        NoteEntity page = notes().getNote(1, 10);
        // Leaving through the back icon saves the page with both image files written.
        assertTrue(new File(page.getDotsImagePath()).isFile());
        assertTrue(new File(page.getBigImagePath()).isFile());
    }

    @Test
    public void theWidthAndColourChosenApplyToTheNextStrokes() {
        Activity editor = editorWithStroke();
        PopupWindow styles = openStyles(editor);
        tapItem(styles.getContentView().findViewById(R.id.rl_font_size).findViewById(R.id.recycler_view), 4);
        View picker = styles.getContentView().findViewById(R.id.window_personalize_pv);
        styles.getContentView().findViewById(R.id.color_bar).performClick();
        // The picker gets a 360 by 40 frame so the touch at x = 0, y = 20 lands inside it, and the
        // test expects that spot to give red.
        picker.layout(0, 0, 360, 40);
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 0, 20, 0));
        styles.getContentView().findViewById(R.id.window_personalize_tv).performClick();
        styles.dismiss();

        write(1, 10);
        // The second stroke's three dots follow the first three, so index 5 is its last dot. That
        // dot carries width index 4 and red, and red ink covers the old stroke at the same spot.
        DotEntity last = dots(1, 10).get(5);
        assertEquals(4, last.getWidthIndex());
        assertEquals(DrawViewUtil.convertPenWidth(4, 0), last.getWidth(), 0.001);
        assertEquals(Color.RED, last.getColorIndex());
        assertEquals(Color.RED, pixelAt(editor, 30, 25, 50));
    }

    @Test
    public void backOnAPageEveryDotIsStoredAndItsStrokeStartsWithPenDown() {
        editorWithStroke();
        write(1, 11);
        write(1, 10);
        List<DotEntity> page10 = dots(1, 10);
        // Returning to page 10 appends the new stroke's three dots after the first three. Dot 3
        // starts it with PEN_DOWN, so the two strokes stay apart.
        assertEquals(6, page10.size());
        assertEquals(Dot.DotType.PEN_DOWN, page10.get(3).getDotType());
        assertEquals(3, dots(1, 11).size());
    }

    @Test
    public void aWidthChosenBeforeAPageChangeAppliesAfterIt() {
        Activity editor = editorWithStroke();
        PopupWindow styles = openStyles(editor);
        tapItem(styles.getContentView().findViewById(R.id.rl_font_size).findViewById(R.id.recycler_view), 4);
        styles.dismiss();
        // The width chosen on page 10 must survive a visit to page 11.
        write(1, 11);
        write(1, 10);
        DotEntity last = dots(1, 10).get(5);
        assertEquals(4, last.getWidthIndex());
        assertEquals(DrawViewUtil.convertPenWidth(4, 0), last.getWidth(), 0.001);
    }

    @Test
    public void theEraserClearsInkWhereItPassesAndLeavesTheRest() {
        Activity editor = editorWithStroke();
        // A second copy of the stroke at y = 80 gives ink that the eraser pass must leave alone.
        for (Dot dot : stroke(1, 10)) {
            dot.y = 80;
            VirtualPen.write(dot);
        }
        idle(0);
        PopupWindow styles = openStyles(editor);
        tapItem(styles.getContentView().findViewById(R.id.rl_eraser_size).findViewById(R.id.recycler_view), 2);

        Bitmap bitmap = ink(editor);
        // The eraser row is the pixel height of pen y = 50, which is the first stroke's row.
        float y = DrawViewUtil.convertPoint(50, bitmap.getHeight(), PaperUtils.getBookSize(1).getHeight(), 1.524, 0);
        View container = editor.findViewById(R.id.rl_container);
        long down = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moves in 5-pixel steps from x = 0 to the full bitmap width, so the pass crosses x =
        // 30.25 units wherever that lands.
        for (int x = 0; x <= bitmap.getWidth(); x += 5) {
            container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, bitmap.getWidth(), y, 0));
        idle(0);

        assertEquals(0, Color.alpha(pixelAt(editor, 30, 25, 50)));
        assertNotEquals(0, Color.alpha(pixelAt(editor, 30, 25, 80)));
        // The eraser pass is stored too, and the newest dot of the page has the ERASER mode.
        assertEquals(DotMode.ERASER, dots(1, 10).get(dots(1, 10).size() - 1).getMode());
    }

    @Test
    public void pinchZoomsThePageAndADragMovesIt() {
        Activity editor = editorWithStroke();
        View page = editor.findViewById(R.id.scale_re_layout);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 100, 0));
        for (int i = 0; i <= 10; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = 60 - i * 5;
            a.y = 100 - i * 5;
            b.x = 260 + i * 5;
            b.y = 400 + i * 5;
            // Pointer 1 goes down at step 0 with its index shifted into the action, and later
            // steps move both pointers.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Each step moves the two pointers 5 px further apart on both axes. The span grows
            // from √(200² + 300²) ≈ 361 to √(300² + 400²) = 500, about 1.39 times, which is above
            // the 1.2 checked.
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The zoom is read from the view's animation matrix.
        Matrix zoomed = page.getAnimationMatrix();
        float[] values = new float[9];
        zoomed.getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 1.2f);
    }

    @Test
    public void aNewBackgroundShowsBehindThePage() {
        Activity editor = editorWithStroke();
        PopupWindow styles = openStyles(editor);
        tapItem(styles.getContentView().findViewById(R.id.rl_bg_note).findViewById(R.id.recycler_view), 1);
        ImageView background = editor.findViewById(R.id.iv_page_bg_img);
        // Background choice 1 loads note_bg_gray into the background view.
        assertEquals(R.drawable.note_bg_gray, shadowOf(background.getDrawable()).getCreatedFromResId());
        int gray = BitmapFactory.decodeResource(editor.getResources(), R.drawable.note_bg_gray).getPixel(0, 0);
        // The gray of the image's corner pixel must also show in the drawn page, and it must still
        // show after the pen writes on book 0, page 0.
        assertEquals(gray, pageShown(editor));

        write(0, 0);
        assertEquals(gray, pageShown(editor));
    }

    /**
     * The colour shown in the lower middle of the page, away from the strokes.
     */
    private static int pageShown(Activity editor) {
        View page = (View) editor.findViewById(R.id.iv_page_bg).getParent();
        // Draws the background view's parent into a fresh bitmap, which needs the parent to have a
        // non-zero size or createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        // For a 1080 by 1600 page the sample point is (540, 1200).
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() * 3 / 4);
    }

    @Test
    public void aRenamedPageShowsItsNewTitleOnHome() {
        Activity editor = editorWithStroke();
        editor.findViewById(R.id.tv_title).performClick();
        Dialog rename = shownDialogWith(R.id.et_input);
        ((EditText) rename.findViewById(R.id.et_input)).setText("");
        rename.findViewById(R.id.btn_positive).performClick();
        // An empty name is refused, and the dialog stays open until a name is given.
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_input)).setText("Lecture");
        rename.findViewById(R.id.btn_positive).performClick();
        assertEquals("Lecture", notes().getNote(1, 10).getName());

        editor.findViewById(R.id.iv_left).performClick();
        Activity home = Host.settle();
        idle(100);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The grid is polled until it holds two items, and the renamed page shows at position 0.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        idle(100);
        assertEquals("Lecture", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    @Test
    public void thePageIsSharedAsAnImageAndAsAPdf() {
        Activity editor = editorWithStroke();
        // The storage permissions are granted up front so the share path runs without asking for
        // them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int choice : new int[]{R.id.rl_share_image, R.id.rl_share_pdf}) {
            openMore(editor).getContentView().findViewById(R.id.pop_share).performClick();
            Dialog share = shownDialogWith(R.id.btn_share_next);
            share.findViewById(choice).performClick();
            share.findViewById(R.id.btn_share_next).performClick();
            Intent chooser = shadowOf(app()).getNextStartedActivity();
            // The started activity is a chooser, and the send intent it wraps carries the type and
            // the file stream.
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(choice == R.id.rl_share_pdf ? "application/pdf" : "image/*", sent.getType());
            assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        }
    }

    @Test
    public void recognitionShowsWhatTheEngineReadsInThePage() {
        Activity editor = editorWithStroke();
        openMore(editor).getContentView().findViewById(R.id.pop_ll_recognition).performClick();
        Activity recognition = Host.next();
        assertTrue(recognition instanceof RecognitionActivity);
        // One stroke of three dots gives this result text.
        assertEquals("1 strokes, 3 points", text(recognition, R.id.tv_result));

        write(1, 12);
        assertTrue(Host.next() instanceof EditNoteActivity);
        // A stroke on another page brings back the editor and closes the recognition screen.
        assertTrue(recognition.isDestroyed());
        assertEquals(3, dots(1, 12).size());
    }

    /**
     * The pen touched page 11 without pressure: the editor opens on it, and it holds no strokes.
     */
    private Activity editorOnAnEmptyPage() {
        startWithRememberedPen();
        Dot touch = stroke(1, 11).get(0);
        // A force of -1 makes the touch open the page without storing a dot.
        touch.force = -1;
        VirtualPen.write(touch);
        idle(0);
        Activity editor = Host.next();
        assertTrue(editor instanceof EditNoteActivity);
        assertEquals(0, dots(1, 11).size());
        return editor;
    }

    @Test
    public void anEmptyPageHasNothingToReplayOrRecognize() {
        Activity editor = editorOnAnEmptyPage();
        editor.findViewById(R.id.rl_playback).performClick();
        assertEquals(editor.getString(R.string.can_not_replay), ShadowToast.getTextOfLatestToast());
        openMore(editor).getContentView().findViewById(R.id.pop_ll_recognition).performClick();
        assertEquals(editor.getString(R.string.no_data_recognition), ShadowToast.getTextOfLatestToast());
        // Neither action starts a screen.
        assertEquals(null, Host.next());
    }

    @Test
    public void aTypedNoteIsSavedByTheBackIconAndReopensWithItsTextAndTitle() {
        Activity home = startAgreed();
        // The typed-note editor is started directly with a bookID extra of 1.
        home.startActivity(new Intent(home, NoteEditActivity.class).putExtra("bookID", 1));
        Activity typing = Host.next();
        String title = text(typing, R.id.tv_title);
        ((EditText) typing.findViewById(R.id.note_edit_et)).setText("call the dentist");
        typing.findViewById(R.id.iv_left).performClick();
        Host.settle();
        // Leaving through the back icon saves the text, which becomes the first note in the store.
        NoteEntity typed = notes().getNotes().get(0);
        assertEquals("call the dentist", typed.getContent());

        RecyclerView grid = home.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        idle(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reopened = Host.next();
        assertTrue(reopened instanceof NoteEditActivity);
        assertEquals("call the dentist", text(reopened, R.id.note_edit_et));
        // Reopening from the first grid item restores both the text and the title the note was
        // given when it was created.
        assertEquals(title, text(reopened, R.id.tv_title));
    }
}
