package com.soltania.dev.faenote;

import android.app.Activity;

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
     * Starts the app for a user who agreed to the privacy policy before: home comes up.
     */
    protected Activity startAgreed() {
        SharedPreferenceUtil.putBoolean(app(), "privacy_agreed", true);
        Host.launch();
        return Host.next();
    }
}
