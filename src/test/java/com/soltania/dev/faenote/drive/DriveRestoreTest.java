package com.soltania.dev.faenote.drive;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.MyObjectBox;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.faenote.util.SPUtils;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import drive.DriveServer;
import io.objectbox.BoxStore;

import static org.junit.Assert.assertEquals;

/**
 * A fresh install with backup turned on gets the notes of the Drive copy.
 */
public class DriveRestoreTest extends AppTest {
    private DriveServer server;

    @After
    public void driveOff() {
        server.stop();
    }

    /**
     * The store of another device: a folder "Trip" holding a page with a stroke of two dots, a
     * typed note, and book 2's mood folder and then its weekly-note folder holding a page.
     */
    private byte[] otherDevicesStore() throws IOException {
        File dir = new File(app().getCacheDir(), "other-device");
        BoxStore store = MyObjectBox.builder().directory(dir).build();
        NoteGroupEntity trip = new NoteGroupEntity("Trip", 1);
        store.boxFor(NoteGroupEntity.class).put(trip);
        NoteEntity page = new NoteEntity(1, 7, "page 7", null, null, null);
        page.setNoteGroup(trip);
        store.boxFor(NoteEntity.class).put(page);
        for (Dot.DotType type : new Dot.DotType[]{Dot.DotType.PEN_DOWN, Dot.DotType.PEN_UP}) {
            DotEntity dot = new DotEntity(1, 7, null, 0, 0, type, 20, 30, 300, new Date());
            dot.setNote(page);
            store.boxFor(DotEntity.class).put(dot);
        }
        store.boxFor(NoteEntity.class).put(new NoteEntity(1, -1, "list", null, null, "eggs"));
        NoteGroupEntity mood = new NoteGroupEntity(app().getString(R.string.folder_name_mood), 2);
        NoteGroupEntity weekly = new NoteGroupEntity(app().getString(R.string.folder_name_weekly_note), 2);
        weekly.setUpdatedAt(new Date(mood.getUpdatedAt().getTime() + 1));
        store.boxFor(NoteGroupEntity.class).put(mood, weekly);
        NoteEntity weekPage = new NoteEntity(2, 3, "page 3", null, null, null);
        weekPage.setNoteGroup(weekly);
        store.boxFor(NoteEntity.class).put(weekPage);
        store.close();
        return Files.readAllBytes(new File(dir, "data.mdb").toPath());
    }

    @Test
    public void theNotesFoldersAndStrokesOfTheCopyAppearOnHome() throws IOException {
        server = DriveServer.start();
        server.put("data.mdb", otherDevicesStore());
        SPUtils.put(app(), "google_drive", 1);
        SPUtils.put(app(), "drive_root_url", server.rootUrl());
        // This device has book 2's weekly-note folder and no mood folder.
        ObjectBox.init(app());
        NoteGroupEntity weekly = new NoteGroupEntity(app().getString(R.string.folder_name_weekly_note), 2);
        groups().addNoteGroup(weekly);

        Activity home = startAgreed();
        Host.answerGoogleSignIn(home, true);
        idleUntil(() -> notes().getNotes().size() == 3);
        NoteEntity page = notes().getNote(1, 7);
        assertEquals("Trip", page.getNoteGroup().getName());
        assertEquals(2, notes().getDots(page.getId()).size());
        // The copy's weekly-note page joins the folder that is here; its mood folder comes new.
        assertEquals(weekly.getId(), notes().getNote(2, 3).getNoteGroup().getId());
        assertEquals(3, groups().getNoteGroups().size());

        Host.leaveApp();
        Host.returnToApp();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);
    }
}
