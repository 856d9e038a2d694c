package com.soltania.dev.faenote.util;

import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.data.ObjectBox;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The Drive calls of the note-store backup, each run on a background thread as a Task. The backup
 * is one file, data.mdb, in the app's Drive space.
 */
public class DriveServiceHelper {
    private static final String FILE_NAME = "data.mdb";
    private static final String MIME_TYPE = "application/octet-stream";

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /**
     * The files that this app can see in the user's Drive.
     */
    public Task<FileList> queryFiles() {
        return Tasks.call(mExecutor, () -> mDriveService.files().list().setSpaces("drive").execute());
    }

    /**
     * Creates the empty data.mdb and answers its id.
     */
    public Task<String> createFile() {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType(MIME_TYPE)
                    .setName(FILE_NAME);
            File file = mDriveService.files().create(metadata).execute();
            if (file == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return file.getId();
        });
    }

    /**
     * Replaces the content of the file fileId.
     */
    public Task<Void> saveFile(String fileId, byte[] content) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File().setName(FILE_NAME);
            mDriveService.files().update(fileId, metadata, new ByteArrayContent(MIME_TYPE, content)).execute();
            return null;
        });
    }

    /**
     * Downloads the file fileId to where ObjectBox.initServerBoxStore opens the downloaded store,
     * and answers its name with "success".
     */
    public Task<Pair<String, String>> readFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            File metadata = mDriveService.files().get(fileId).execute();
            if (ObjectBox.getServerBoxStore() != null) {
                ObjectBox.getServerBoxStore().close();
            }
            java.io.File dir = new java.io.File(NoteApplication.getInstance().getFilesDir(), "objectbox/" + ObjectBox.SERVER_STORE_NAME);
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new java.io.File(dir, FILE_NAME))) {
                mDriveService.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            return Pair.create(metadata.getName(), "success");
        });
    }
}
