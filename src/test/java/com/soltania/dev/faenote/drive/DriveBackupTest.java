/*
 * Checks that notes reach the Drive server as a store file. driveOn starts the server, turns
 * backup on and points the app at the server. notesInBackup turns the uploaded bytes back into a
 * store and counts its notes, and backupHolds wraps that count so idleUntil can poll it. This lets
 * each step of the test wait until the server's copy matches the notes on the device.
 */
package com.soltania.dev.faenote.drive;

import android.app.Activity;

import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.MyObjectBox;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import drive.DriveServer;
import io.objectbox.BoxStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Drive backup of the note store, on the stand-in Drive server, for a user who turned it on
 * (the stored flag google_drive is 1).
 */
public class DriveBackupTest extends AppTest {
    private DriveServer server;

    @Before
    public void driveOn() throws IOException {
        server = DriveServer.start();
        SPUtils.put(app(), "google_drive", 1);
        SPUtils.put(app(), "drive_root_url", server.rootUrl());
    }

    @After
    public void driveOff() {
        server.stop();
    }

    /**
     * The notes of a store that the Drive server holds.
     */
    private long notesInBackup() throws IOException {
        // The nanoTime suffix gives each call a new folder, so an earlier copy is never read
        // again.
        File dir = new File(app().getCacheDir(), "backup-" + System.nanoTime());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.mdb"))) {
            out.write(server.content("data.mdb"));
        }
        BoxStore backup = MyObjectBox.builder().directory(dir).build();
        try {
            return backup.boxFor(NoteEntity.class).count();
        } finally {
            // Closing in finally releases the store even when counting fails.
            backup.close();
        }
    }

    private boolean backupHolds(long notes) {
        try {
            // The null check comes first because notesInBackup cannot write missing content. A
            // read error counts as not yet, so polling goes on.
            return server.content("data.mdb") != null && notesInBackup() == notes;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void signingInUploadsTheStoreAChangedNoteReplacesTheCopyAndDeletingEveryNoteEmptiesIt() throws IOException {
        Activity home = startWithRememberedPen();
        Host.answerGoogleSignIn(home, true);
        // The first upload follows sign-in before any note exists, so the copy holds zero notes.
        idleUntil(() -> server.content("data.mdb") != null && server.content("data.mdb").length > 0);
        assertEquals(0, notesInBackup());

        write(1, 10);
        Activity editor = Host.next();
        editor.findViewById(R.id.iv_left).performClick();
        Host.settle();
        // Leaving the editor stores the written page, and the copy is replaced by one that holds
        // that note.
        idleUntil(() -> backupHolds(1));

        // The store was backed up, so with no notes left it is uploaded as it is.
        home.findViewById(R.id.tv_left).performClick();
        home.findViewById(R.id.tv_select_all).performClick();
        home.findViewById(R.id.tv_delete).performClick();
        shownDialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        idleUntil(() -> backupHolds(0));
        assertTrue(notes().getNotes().isEmpty());
    }
}
