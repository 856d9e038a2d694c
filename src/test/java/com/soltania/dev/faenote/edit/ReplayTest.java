/*
 * Drives the replay screen through the app: openReplay writes two strokes on page 10 of notebook
 * 1, opens playback from the editor and waits until the seek bar's max is 5, the value every test
 * takes as the end of the replay. The tests then play, pause, recreate the screen, change the
 * speed or seek. They read progress with position() and ink with inked(), which samples one pixel
 * of the draw view's bitmap. Both read the replay field, so openReplay must run first in each
 * test.
 */
package com.soltania.dev.faenote.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.midera.tqlpencomm.VirtualPen;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.DrawViewUtil;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.view.ReplayActivity;
import com.soltania.dev.faenote.widget.DrawView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Replaying a page written with the pen: two strokes, at y 50 and then at y 80.
 */
public class ReplayTest extends AppTest {

    /**
     * Set by openReplay and replaced after Host.recreate, since the old instance's views no longer
     * belong to the shown screen.
     */
    private ReplayActivity replay;

    private ReplayActivity openReplay() {
        startWithRememberedPen();
        write(1, 10);
        Activity editor = Host.next();
        // Reuses the dots of stroke(1, 10) but moves each one to y 80, so a second stroke lands on
        // the same page below the one that write made.
        for (Dot dot : stroke(1, 10)) {
            dot.y = 80;
            VirtualPen.write(dot);
        }
        idle(0);
        editor.findViewById(R.id.rl_playback).performClick();
        replay = (ReplayActivity) Host.next();
        SeekBar seekBar = replay.findViewById(R.id.seek_bar);
        // The max is only set once the replay has loaded, so waiting on it is what makes the seek
        // bar and draw view usable by the callers.
        idleUntil(() -> seekBar.getMax() == 5);
        return replay;
    }

    private int position() {
        return ((SeekBar) replay.findViewById(R.id.seek_bar)).getProgress();
    }

    private boolean inked(int y) {
        Bitmap bitmap = ((DrawView) replay.findViewById(R.id.draw_view)).mBitmap;
        // Both coordinates go through DrawViewUtil.convertPoint with the page size of book 1. x is
        // fixed and only y varies between the two strokes. A pixel counts as inked when its alpha
        // is non-zero, so the check relies on untouched pixels being fully transparent.
        float px = DrawViewUtil.convertPoint(30.25f, bitmap.getWidth(), PaperUtils.getBookSize(1).getWidth(), 1.524, 0);
        float py = DrawViewUtil.convertPoint(y, bitmap.getHeight(), PaperUtils.getBookSize(1).getHeight(), 1.524, 0);
        return Color.alpha(bitmap.getPixel(Math.round(px), Math.round(py))) != 0;
    }

    /**
     * Plays from the start at the chosen speed and answers how many milliseconds it took.
     */
    private int playToTheEnd() {
        replay.findViewById(R.id.iv_play).performClick();
        int millis = 0;
        // Polls in 5 ms steps, so the result is the replay time rounded up to a multiple of 5.
        // There is no limit, so it returns only once position reaches 5.
        while (position() < 5) {
            idle(5);
            millis += 5;
        }
        return millis;
    }

    @Test
    public void strokesAreDrawnAgainInTheOrderWritten() {
        openReplay();
        replay.findViewById(R.id.iv_play).performClick();
        // Steps 1 ms at a time so that it stops as soon as position reaches 2, where the first
        // stroke is drawn and the second is not yet.
        while (position() < 2) {
            idle(1);
        }
        assertTrue(inked(50));
        assertTrue(!inked(80));

        // A second tap on the play button pauses; the position left unchanged after 500 ms shows
        // it, and the third tap resumes to the end.
        replay.findViewById(R.id.iv_play).performClick();
        int paused = position();
        idle(500);
        assertEquals(paused, position());

        replay.findViewById(R.id.iv_play).performClick();
        idle(500);
        assertEquals(5, position());
        assertTrue(inked(50));
        assertTrue(inked(80));
    }

    @Test
    public void aRecreatedScreenPlaysOn() {
        openReplay();
        replay.findViewById(R.id.iv_play).performClick();
        idle(50);
        // Host.recreate gives back the new instance. The wait for max 5 shows that the new screen
        // loads the replay again before play is tapped.
        replay = (ReplayActivity) Host.recreate();
        idleUntil(() -> ((SeekBar) replay.findViewById(R.id.seek_bar)).getMax() == 5);
        replay.findViewById(R.id.iv_play).performClick();
        idle(500);
        assertEquals(5, position());
    }

    @Test
    public void aFasterSpeedEndsSooner() {
        openReplay();
        int normal = playToTheEnd();
        // Four taps on the speed button choose the speed that is then compared; the comparison is
        // of idle time counted in 5 ms steps only.
        for (int i = 0; i < 4; i++) {
            replay.findViewById(R.id.iv_speed).performClick();
        }
        int fastest = playToTheEnd();
        assertTrue(fastest + " < " + normal, fastest < normal);
    }

    @Test
    public void seekingDrawsThePageUpToThatPoint() {
        openReplay();
        SeekBar seekBar = replay.findViewById(R.id.seek_bar);
        // Brackets setProgress with the listener's start and stop tracking calls, as a user's drag
        // of the thumb would, so the stop handler redraws up to progress 2.
        replay.mSeekBarChangeListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(2);
        replay.mSeekBarChangeListener.onStopTrackingTouch(seekBar);
        idle(0);
        assertTrue(inked(50));
        assertTrue(!inked(80));
        // The seek position is kept rather than reset to the start.
        assertNotEquals(0, position());
    }
}
