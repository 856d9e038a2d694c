package com.soltania.dev.faenote.host;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app and Robolectric leaves to its caller: Bluetooth turned on, the
 * launcher activity started, each activity that the app starts brought to the front in turn (the
 * one below pauses and stops, or with CLEAR_TOP closes), and finished activities closed, the one
 * under them resuming.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> sStack = new ArrayList<>();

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
     * Closes what finished, then brings up the next activity that the app has started, or answers
     * null when there is none.
     */
    public static Activity next() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // CLEAR_TOP: an activity of this class in the stack finishes with those above it, and the
        // new one takes their place.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < sStack.size(); i++) {
                if (sStack.get(i).get().getClass() == type) {
                    for (int j = i; j < sStack.size(); j++) {
                        sStack.get(j).get().finish();
                    }
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = top();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        sStack.add(controller);
        if (below != null) {
            below.stop();
        }
        for (int i = sStack.size() - 2; i >= 0; i--) {
            if (sStack.get(i).get().isFinishing()) {
                sStack.remove(i).destroy();
            }
        }
        return controller.get();
    }

    /**
     * Destroys the activities that finished; if the front one did, the one under it gets its
     * result, if it asked for one, and resumes. Answers the activity in front.
     */
    public static Activity settle() {
        Activity front = null;
        for (int i = sStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = sStack.get(i);
            if (controller.get().isFinishing()) {
                if (i == sStack.size() - 1) {
                    controller.pause().stop();
                    front = controller.get();
                }
                controller.destroy();
                sStack.remove(i);
            }
        }
        if (front != null && top() != null) {
            // A result that the finished activity set goes back to the one that started it.
            if (shadowOf(front).getResultIntent() != null) {
                shadowOf(top().get()).receiveResult(front.getIntent(), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
            }
            top().restart().resume();
        }
        return top() == null ? null : top().get();
    }

    /**
     * Stand-in for Google sign-in (Google Play services' account chooser): answers the sign-in
     * that the activity started with the default Google account, or as cancelled by the user.
     */
    public static void answerGoogleSignIn(Activity caller, boolean signIn) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(caller).getNextStartedActivityForResult();
        Intent result = signIn ? new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS) : null;
        shadowOf(caller).receiveResult(request, signIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /**
     * The user leaves the app: the activity in front pauses and stops.
     */
    public static void leaveApp() {
        top().pause().stop();
    }

    /**
     * The user comes back: the activity in front restarts and resumes.
     */
    public static void returnToApp() {
        top().restart().resume();
    }

    /**
     * The system recreates the activity in front, as on a rotation, and answers the new one.
     */
    public static Activity recreate() {
        return top().recreate().get();
    }

    private static ActivityController<? extends Activity> top() {
        return sStack.isEmpty() ? null : sStack.get(sStack.size() - 1);
    }

    /**
     * Destroys the activities that are still there, newest first, and the pen services created,
     * as Android does when the app's process goes away.
     */
    public static void closeAll() {
        for (int i = sStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = sStack.get(i);
            if (i == sStack.size() - 1) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        sStack.clear();
        for (ServiceController<?> controller : ShadowPenServiceBinding.sCreated) {
            controller.destroy();
        }
        ShadowPenServiceBinding.sCreated.clear();
    }
}
