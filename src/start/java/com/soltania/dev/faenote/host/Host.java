package com.soltania.dev.faenote.host;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app and Robolectric leaves to its caller: Bluetooth turned on, the
 * launcher activity started, and each activity that the app starts brought up in turn.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> sStarted = new ArrayList<>();

    private Host() {
    }

    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Starts the manifest's launcher activity.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Brings up the next activity that the app has started, or answers null when there is none.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            sStarted.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys the activities started so far that are still there, newest first, and the pen
     * services created, as Android does when the app's process goes away.
     */
    public static void closeAll() {
        for (int i = sStarted.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = sStarted.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sStarted.clear();
        for (ServiceController<?> controller : ShadowPenServiceBinding.sCreated) {
            controller.destroy();
        }
        ShadowPenServiceBinding.sCreated.clear();
    }
}
