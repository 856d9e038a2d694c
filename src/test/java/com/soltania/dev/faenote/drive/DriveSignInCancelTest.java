/*
 * Starts its own Drive server with backup turned on and cancels the Google sign-in. It then writes
 * a page and leaves the editor, and checks that the note stays on the device while the server
 * never receives a store file.
 */
package com.soltania.dev.faenote.drive;

import android.app.Activity;

import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.SPUtils;

import org.junit.Test;

import java.io.IOException;

import drive.DriveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A user who cancels the Google sign-in keeps the notes as they are, and nothing goes to Drive.
 */
public class DriveSignInCancelTest extends AppTest {

    @Test
    public void aCancelledSignInLeavesTheNotesAndDriveAlone() throws IOException {
        // The try block makes the server stop even when an assertion fails.
        DriveServer server = DriveServer.start();
        try {
            SPUtils.put(app(), "google_drive", 1);
            SPUtils.put(app(), "drive_root_url", server.rootUrl());
            Activity home = startWithRememberedPen();
            Host.answerGoogleSignIn(home, false);
            idle(0);

            write(1, 10);
            Host.next().findViewById(R.id.iv_left).performClick();
            Host.settle();
            // A second of idling gives any upload time to start before the null check.
            idle(1000);
            assertEquals(1, notes().getNotes().size());
            assertNull(server.content("data.mdb"));
        } finally {
            server.stop();
        }
    }
}
