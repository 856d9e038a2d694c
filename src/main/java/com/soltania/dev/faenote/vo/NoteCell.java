/*
 * Holds the display state of one note list entry: its cell type, whether it is selected, and the
 * attached entity, all freely changeable through plain getters and setters.
 */
package com.soltania.dev.faenote.vo;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One list item: a folder, a file, or a typed note (NOTE_CELL_TYPE_EDIT). attachEntity holds the
 * group or note; the trailing add cell has none.
 */
public class NoteCell {

    public static final int NOTE_CELL_TYPE_FOLDER = 0;
    public static final int NOTE_CELL_TYPE_FILE = 1;
    //编辑、添加
    public static final int NOTE_CELL_TYPE_EDIT = 2;

    /**
     * With SOURCE retention the annotation only lets lint check arguments and return values
     * against these three constants; nothing is checked at run time.
     */
    @IntDef({NOTE_CELL_TYPE_FOLDER, NOTE_CELL_TYPE_FILE, NOTE_CELL_TYPE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoteCellType {
    }

    /**
     * item类型
     */
    @NoteCellType
    private int cellType = NOTE_CELL_TYPE_FOLDER;
    /**
     * item选中状态
     */
    private boolean checked = false;

    /**
     * 笔记组/笔记，当笔记类型不为edit类型时，此值不为null
     */
    private Object attachEntity;

    public NoteCell() {
    }

    /**
     * Stores the values as given, with no check of cellType against the three constants; the
     * no-argument constructor instead leaves a folder cell that is unchecked and has no entity.
     */
    public NoteCell(int cellType, Object attachEntity, boolean checked) {
        this.cellType = cellType;
        this.attachEntity = attachEntity;
        this.checked = checked;
    }

    @NoteCellType
    public int getCellType() {
        return cellType;
    }

    public void setCellType(@NoteCellType int cellType) {
        this.cellType = cellType;
    }

    public Object getAttachEntity() {
        return attachEntity;
    }

    public void setAttachEntity(Object attachEntity) {
        this.attachEntity = attachEntity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
