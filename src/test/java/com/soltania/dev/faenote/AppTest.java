package com.soltania.dev.faenote;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midera.tqlpencomm.VirtualPen;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app from its start: a fresh store, no pen, Bluetooth on, and
 * every screen and service closed afterwards. The store, the event bus and the pen outlive one
 * test in Robolectric's sandbox, so they are cleared here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() {
        EventBus.getDefault().removeAllStickyEvents();
        VirtualPen.reset();
        Host.bluetoothOn();
        if (ObjectBox.get() != null) {
            ObjectBox.get().removeAllObjects();
        }
    }

    @After
    public void closeApp() {
        Host.closeAll();
    }

    protected NoteApplication app() {
        return (NoteApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what is due on the main thread, the given time on, as the app would while the user
     * waits.
     */
    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main thread and the app's background work run until the condition holds.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The shown view that reads the given text, as a user finds a button by its word.
     */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts the app for a user who agreed to the privacy policy before: home comes up.
     */
    protected Activity startAgreed() {
        SharedPreferenceUtil.putBoolean(app(), "privacy_agreed", true);
        Host.launch();
        return Host.next();
    }
}
