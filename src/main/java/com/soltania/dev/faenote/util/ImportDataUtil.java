/*
 * Imports notes from an exported zip into the local ObjectBox store. It unzips the files, then
 * reads each one as JSON into an ExportImportData, creates a note, attaches it to a matching or
 * new group, and stores either its text content or its pen dots. The group map and callback are
 * instance state on the shared singleton, and the per-file work runs on a new thread that reports
 * the result through ImportCallBack.
 */
package com.soltania.dev.faenote.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.data.NoteEntity;
import com.soltania.dev.faenote.data.NoteGroupEntity;

import io.objectbox.Box;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportDataUtil {
    private static ImportDataUtil INSTANCE;

    /**
     * Keys are bookId + "-" + group name, for example "3-Work", and values are group ids. It is
     * filled from all local groups at each import and grows as groups are created. It is never
     * cleared, so keys from earlier imports stay.
     */
    private Map<String, Long> noteGropeMap = new HashMap<>();
    private ImportCallBack importCallBack;

    public static ImportDataUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImportDataUtil();
        }
        return INSTANCE;
    }

    private ImportDataUtil() {

    }

    /**
     * Unzipping runs on the calling thread and parsing on a worker thread. A failure before the
     * thread starts calls onFailure on the caller's thread, so importCallBack must not be null.
     */
    public void importData(File importZipFile, ImportCallBack importCallBack) {
        this.importCallBack = importCallBack;
        try {
            // Loading the existing groups first lets imported notes join a local group with the
            // same bookId and name instead of creating a duplicate.
            List<NoteGroupEntity> list = GoogleFolderUtil.getInstance().getNoteGroupBox().getAll();
            for (NoteGroupEntity noteGroupEntity : list) {
                int bookId = noteGroupEntity.getBookId();
                String name = noteGroupEntity.getName();
                noteGropeMap.put(bookId + "-" + name, noteGroupEntity.getId());
            }
            String zipUnZipPath = NoteApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
            List<File> files = ZipUtils.upZipSelectedFile(importZipFile, zipUnZipPath, "json");
            // Everything below runs on this thread, including the callback, so receivers that
            // touch UI must switch threads themselves.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (File file : files) {
                            String jsonStr = readFileAsString(file);
                            // Each file becomes one note.
                            ExportImportData exportImportData = new Gson().fromJson(jsonStr, ExportImportData.class);

                            Box<NoteEntity> noteEntityBox = GoogleFolderUtil.getInstance().getNoteBox();
                            NoteEntity noteEntity = new NoteEntity();
                            noteEntity.setBookId(exportImportData.getBookId());
                            noteEntity.setName(exportImportData.getNoteName());
                            noteEntity.setPageId(exportImportData.getPageId());
                            // A null or empty group name leaves the note without a group.
                            if (!TextUtils.isEmpty(exportImportData.getNoteGroupName())) {
                                NoteGroupEntity noteGroupEntity;
                                // The new group is put first so that it gets an id. The id then
                                // goes into the map, so later files with the same key reuse this
                                // group.
                                if (!noteGropeMap.containsKey(exportImportData.getBookId() + "-" + exportImportData.getNoteGroupName())) {
                                    noteGroupEntity = new NoteGroupEntity(exportImportData.getNoteGroupName(), exportImportData.getBookId());
                                    GoogleFolderUtil.getInstance().getNoteGroupBox().put(noteGroupEntity);
                                    noteGropeMap.put(exportImportData.getBookId() + "-" + exportImportData.getNoteGroupName(), noteGroupEntity.getId());
                                } else {
                                    noteGroupEntity = GoogleFolderUtil.getInstance().getNoteGroupBox().get(noteGropeMap.get(exportImportData.getBookId() + "-" + exportImportData.getNoteGroupName()));
                                }
                                noteEntity.setNoteGroup(noteGroupEntity);
                            }

                            // A note with content and no dots is stored with its content, and
                            // continue skips file.delete, so its JSON file stays on disk. A note
                            // with empty content and no dots takes the else branch and is stored
                            // without dots.
                            if (!TextUtils.isEmpty(exportImportData.getContent()) && (exportImportData.getDotData() == null || exportImportData.getDotData().size() == 0)) {
                                //是空白笔记
                                noteEntity.setContent(exportImportData.getContent());
                                noteEntityBox.put(noteEntity);
                                continue;
                            } else {
                                // put returns the new id, which is used to reload the note for
                                // each dot.
                                long id = noteEntityBox.put(noteEntity);
                                // A note with no dot data has no dots to store.
                                List<ExportImportData.DotDataEntity> list = exportImportData.getDotData() == null ? new ArrayList<>() : exportImportData.getDotData();
                                for (ExportImportData.DotDataEntity bean : list) {
                                    DotEntity dotEntity = new DotEntity();
                                    dotEntity.setBookId(exportImportData.getBookId());
                                    dotEntity.setPageId(exportImportData.getPageId());
                                    int mode = bean.getMode();
                                    // A mode other than 0 or 1 leaves setMode uncalled.
                                    switch (mode) {
                                        case 0:
                                            dotEntity.setMode(DotMode.BRUSH);
                                            break;
                                        case 1:
                                            dotEntity.setMode(DotMode.ERASER);
                                            break;
                                    }
                                    // The width index truncates the width, so 2.7 gives 2, while
                                    // setWidth keeps the full value.
                                    dotEntity.setWidthIndex(Double.valueOf(bean.getWidth()).intValue());
                                    dotEntity.setWidth(bean.getWidth());
                                    // Color.parseColor throws IllegalArgumentException on an
                                    // unknown color string. The outer catch then reports
                                    // onFailure, and notes and dots already put stay stored.
                                    dotEntity.setColorIndex(Color.parseColor(bean.getColor()));
                                    int dotType = bean.getDotType();
                                    // A value outside 0 to 2 leaves setDotType uncalled.
                                    switch (dotType) {
                                        case 0:
                                            dotEntity.setDotType(Dot.DotType.PEN_DOWN);
                                            break;
                                        case 1:
                                            dotEntity.setDotType(Dot.DotType.PEN_MOVE);
                                            break;
                                        case 2:
                                            dotEntity.setDotType(Dot.DotType.PEN_UP);
                                            break;
                                    }
                                    dotEntity.setX(bean.getX());
                                    dotEntity.setY(bean.getY());
                                    dotEntity.setZ(bean.getZ());
                                    dotEntity.setNote(noteEntityBox.get(id));
                                    GoogleFolderUtil.getInstance().getDotEntityBox().put(dotEntity);
                                }
                                // Only files whose notes took this branch are deleted, and only
                                // after all their dots are stored.
                                file.delete();
                            }
                        }
                        ImportDataUtil.this.importCallBack.onImportSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first exception stops the loop, so the remaining files are not
                        // imported.
                        ImportDataUtil.this.importCallBack.onFailure();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            ImportDataUtil.this.importCallBack.onFailure();
        }
    }

    /**
     * 读取整个文件内容为字符串
     *
     * @param file
     * @return
     * @throws Exception
     */
    public String readFileAsString(File file) throws Exception {
        // The buffer is sized from available() and filled by a single read. The bytes are decoded
        // with the platform default charset.
        FileInputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        fis.close();
        return new String(buffer);
    }


    /**
     * Both methods run on the import thread, or on the caller's thread when the failure comes
     * before that thread starts.
     */
    public interface ImportCallBack {
        void onImportSuccess();

        void onFailure();
    }
}
