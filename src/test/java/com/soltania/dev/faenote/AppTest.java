package com.soltania.dev.faenote;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.midera.tqlpencomm.VirtualPen;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.data.DeviceEntity;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.repo.impl.LocalDeviceDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteGroupDataSource;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app from its start: a fresh store, no pen, Bluetooth on, and
 * every screen and service closed afterwards. Drawing is real (graphicsMode=NATIVE in
 * robolectric.properties), as pages and shared images are made of pixels. The store, the event bus and the pen outlive one
 * test in Robolectric's sandbox, so they are cleared here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MAC = "AA:BB:CC:DD:EE:01";
    private int mCounter;

    @Before
    public void resetApp() {
        EventBus.getDefault().removeAllStickyEvents();
        VirtualPen.reset();
        Host.bluetoothOn();
        if (ObjectBox.get() != null) {
            ObjectBox.get().removeAllObjects();
        }
        // The factory keeps the application it was first given, and FileProvider the folders of
        // the first test; each test has a new application with its own folders.
        ViewModelFactory.destroyInstance();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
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
     * The newest dialog on screen that holds the view, as the user sees it on top.
     */
    protected static Dialog shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Taps the screen where the view shows, as a finger does: the view on top there gets the tap.
     */
    protected static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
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

    protected BluetoothDevice pen(String name, String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static NoteRepository notes() {
        return NoteRepository.getInstance(LocalNoteDataSource.getInstance());
    }

    protected static NoteGroupRepository groups() {
        return NoteGroupRepository.getInstance(LocalNoteGroupDataSource.getInstance());
    }

    /**
     * The pen was connected on an earlier run, so the app remembers it; the user turns it on
     * once home is shown.
     */
    protected Activity startWithRememberedPen() {
        ObjectBox.init(app());
        DeviceRepository.getInstance(LocalDeviceDataSource.getInstance()).addDevice(new DeviceEntity(MAC, new Date()));
        Activity home = startAgreed();
        VirtualPen.addPen(pen("Pen A", MAC));
        idleUntil(() -> app().isPenConnected());
        return home;
    }

    protected Dot dot(int book, int page, int x, Dot.DotType type) {
        Dot dot = new Dot();
        dot.Counter = ++mCounter;
        dot.BookID = book;
        dot.PageID = page;
        dot.x = x;
        dot.y = 50;
        dot.fx = 25;
        dot.force = 300;
        dot.timelong = System.currentTimeMillis();
        dot.type = type;
        return dot;
    }

    /**
     * One stroke of three dots on the paper.
     */
    protected List<Dot> stroke(int book, int page) {
        List<Dot> dots = new ArrayList<>();
        dots.add(dot(book, page, 20, Dot.DotType.PEN_DOWN));
        dots.add(dot(book, page, 30, Dot.DotType.PEN_MOVE));
        dots.add(dot(book, page, 40, Dot.DotType.PEN_UP));
        return dots;
    }

    protected void write(int book, int page) {
        for (Dot dot : stroke(book, page)) {
            VirtualPen.write(dot);
        }
        idle(0);
    }

    protected static int storedDots(int book, int page) {
        NoteEntity note = notes().getNote(book, page);
        return note == null ? 0 : notes().getDots(note.getId()).size();
    }
}
