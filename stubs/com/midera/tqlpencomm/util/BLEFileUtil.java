package com.midera.tqlpencomm.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the pen SDK's file helper (the SDK is not served), used by the SDK's log writer.
 */
public class BLEFileUtil {
    /**
     * Set by whoever wants the log written; the log writer does nothing while it is null.
     */
    public static Context mContext;

    /**
     * Writes content as UTF-8 to path, after the old content when append is set, creating missing
     * folders. Returns true once written.
     */
    public static boolean writeFile(String path, String content, boolean append) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            w.write(content);
        }
        return true;
    }
}
