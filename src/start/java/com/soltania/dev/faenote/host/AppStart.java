/*
 * Drives the app's first launch and saves each screen: Host starts the launcher activity, then
 * each turn saves the front activity with any showing dialog over it, taps that dialog's positive
 * button if it has one, and asks Host for the next activity the app started. The loop ends when
 * Host answers null or after MAX_SCREENS turns, and the files are numbered in order with the
 * activity's class name.
 */
package com.soltania.dev.faenote.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.soltania.dev.faenote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app under Robolectric as a new user would, not a test: the launcher activity comes
 * up, the user agrees to the privacy dialog, and each activity that the app starts comes up in
 * turn. Each screen is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Cap on turns, so the loop ends even if each screen starts another activity.
     */
    private static final int MAX_SCREENS = 20;

    @Test
    public void start() throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        Host.bluetoothOn();
        Activity activity = Host.launch();
        for (int n = 1; activity != null && n <= MAX_SCREENS; n++) {
            // The latest dialog may have been dismissed since it was shown, hence the isShowing
            // check before it is saved or clicked.
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            save(activity, dialogShown ? dialog : null, new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())));
            View agree = dialogShown ? dialog.findViewById(R.id.btn_positive) : null;
            if (agree != null) {
                // Idling the main looper runs what the click posted, so an activity it starts is
                // queued before Host.next() looks for one.
                agree.performClick();
                shadowOf(getMainLooper()).idle();
            }
            activity = Host.next();
        }
    }

    private static void save(Activity activity, Dialog dialog, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, which a root not yet laid out would
        // give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The half-transparent black stands for the dim behind a dialog, and the translation
            // centres it: a 900 by 600 dialog on a 1080 by 1920 screen is drawn from (90, 660).
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
