/*
 * Event telling receivers that notes were added, deleted or updated, with the affected NoteEntity
 * list. The type selects which refresh to run.
 */
package com.soltania.dev.faenote.event;

import androidx.annotation.IntDef;

import com.soltania.dev.faenote.data.NoteEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * 触发事件接收笔记添加 修改 删除触发不同的刷新动作
 * </p>
 */
public class NoteFileChangedEvent {
    /**
     * Source retention means lint checks that callers pass one of the three constants, but any int
     * is accepted at runtime.
     */
    @IntDef({NOTE_FILE_TYPE_ADD, NOTE_FILE_TYPE_DELETE, NOTE_FILE_TYPE_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoteFileType{
    }
    public final static int NOTE_FILE_TYPE_ADD = 0x00;
    public final static int NOTE_FILE_TYPE_DELETE = 0x01;
    public final static int NOTE_FILE_TYPE_UPDATE = 0x02;
    private int type = NOTE_FILE_TYPE_ADD;
    private final List<NoteEntity> list;
    public NoteFileChangedEvent(@NoteFileType int type,List<NoteEntity> list) {
       this.type = type;
       // Keeps the caller's list reference itself, so later changes to that list show through
       // getList().
       this.list = list;
    }

    public  @NoteFileType int getType() {
        return type;
    }

    public List<NoteEntity> getList() {
        return list;
    }
}
