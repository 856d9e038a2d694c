/*
 * Holds one process-wide helper for the app's five storage folders (Thumb, Record, Output, Temp
 * and Log) under the app-specific external files directory. init must run with the Application
 * before any getter: it creates all five folders and sets the flag that each public getter checks.
 * Every directory getter recreates its folder if it is missing, and the file-path getters append a
 * file name to that directory. deinit drops the Application and clears the flag, so later getters
 * throw until init runs again.
 */
package com.soltania.dev.faenote.util;

import android.app.Application;

import com.alibaba.android.arouter.exception.InitException;

import java.io.File;

public class StorageUtil {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    private volatile static StorageUtil INSTANCE;

    private Application mContext;
    /**
     * Set only after createDirs finishes; every public getter checks it before using mContext.
     */
    private boolean mInited = false;

    private static final String THUMB_DIR = "Thumb";
    private static final String RECORD_DIR = "Record";
    private static final String OUTPUT_DIR = "Output";
    private static final String TEMP_DIR = "Temp";
    private static final String LOG_DIR = "Log";

    private StorageUtil() {}

    public static StorageUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (StorageUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StorageUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Application application) {
        // Repeat calls return at once, so an Application passed in later is ignored until deinit
        // runs.
        if (mInited) {
            return;
        }
        // Must be assigned before createDirs, because getDirPath reads it.
        mContext = application;
        createDirs();
        mInited = true;
    }

    public void deinit() {
        mContext = null;
        mInited = false;
    }

    private void createDirs() {
        createDir(getDirPath(THUMB_DIR));
        createDir(getDirPath(RECORD_DIR));
        createDir(getDirPath(OUTPUT_DIR));
        createDir(getDirPath(TEMP_DIR));
        createDir(getDirPath(LOG_DIR));
    }

    private void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also builds missing parent folders. Its result is ignored, so a failure shows
            // only when the folder is used later.
            dir.mkdirs();
        }
    }

    /**
     * 获取一级目录
     * @param name
     * @return
     */
    private String getDirPath(String name) {
        // Joins the app's external files root with the folder name, e.g. root + "/Thumb".
        return mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + name;
    }

    /**
     * 获取缩略图保存目录
     * @return
     */
    public String getThumbDir() {
        // The Thumb and Record getters throw ExceptionInInitializerError, which is an Error, while
        // the Output, Temp and Log getters throw InitException. A caller that catches one type
        // will not catch the other.
        if (!mInited) {
            throw new ExceptionInInitializerError("StorageUtil: has not been initialed");
        }
        String filesDir = getDirPath(THUMB_DIR);
        // Creating the folder on every call restores it if it was deleted after init.
        createDir(filesDir);
        return filesDir;
    }

    /**
     * 获取音频录制目录
     * @return
     */
    public String getRecordDir() {
        if (!mInited) {
            throw new ExceptionInInitializerError("StorageUtil: has not been initialed");
        }
        String filesDir = getDirPath(RECORD_DIR);
        createDir(filesDir);
        return filesDir;
    }

    /**
     * 获取最终导出文件路径
     * @return
     */
    public String getOutputDir() {
        if (!mInited) {
            throw new InitException("StorageUtil: has not been initialed");
        }
        String filesDir = getDirPath(OUTPUT_DIR);
        createDir(filesDir);
        return filesDir;
    }

    /**
     * 获取文件操作的临时目录
     * @return
     */
    public String getTempDir() {
        if (!mInited) {
            throw new InitException("StorageUtil: has not been initialed");
        }
        String filesDir = getDirPath(TEMP_DIR);
        createDir(filesDir);
        return filesDir;
    }

    public String getLogDir() {
        if (!mInited) {
            throw new InitException("StorageUtil: has not been initialed");
        }
        String filesDir = getDirPath(LOG_DIR);
        createDir(filesDir);
        return filesDir;
    }

    public String getThumbFilePath(String fileName) {
        if (!mInited) {
            throw new ExceptionInInitializerError("StorageUtil: has not been initialed");
        }
        // Only the folder is ensured; no file is created. fileName is appended as given, e.g.
        // "a.png" gives the Thumb dir + "/a.png".
        return getThumbDir() + File.separator + fileName;
    }

    public String getRecordFilePath(String fileName) {
        if (!mInited) {
            throw new ExceptionInInitializerError("StorageUtil: has not been initialed");
        }
        return getRecordDir() + File.separator + fileName;
    }

    public String getOutputFilePath(String fileName) {
        if (!mInited) {
            throw new InitException("StorageUtil: has not been initialed");
        }
        // getOutputDir repeats the init check and creates the folder before the name is appended.
        return getOutputDir() + File.separator + fileName;
    }

    public String getTempFilePath(String fileName) {
        if (!mInited) {
            throw new InitException("StorageUtil: has not been initialed");
        }
        return getTempDir() + File.separator + fileName;
    }
}
