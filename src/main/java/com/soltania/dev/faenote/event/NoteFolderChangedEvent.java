/*
 * Event for folder changes carrying a NoteGroupEntity list. The type is add, delete, update, or a
 * refresh from network data.
 */
package com.soltania.dev.faenote.event;

import androidx.annotation.IntDef;

import com.soltania.dev.faenote.data.NoteGroupEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * 触发事件接收文件添加 修改 删除触发不同的刷新动作
 * </p>
 */
public class NoteFolderChangedEvent {
    /**
     * Checked only at compile time by lint; an int outside the four constants passes through
     * unchanged at runtime.
     */
    @IntDef({NOTE_FOLDER_TYPE_ADD, NOTE_FOLDER_TYPE_DELETE,
            NOTE_FOLDER_TYPE_UPDATE, NOTE_FOLDER_UPDATE_NETWORK_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoteFolderType{
    }
    public final static int NOTE_FOLDER_TYPE_ADD = 0x00;
    public final static int NOTE_FOLDER_TYPE_DELETE = 0x01;
    public final static int NOTE_FOLDER_TYPE_UPDATE = 0x02;

    /**
     * 获取网络文件夹刷新
     */
    public final static int NOTE_FOLDER_UPDATE_NETWORK_DATA = 0x03;
    /**
     * The ADD default is always overwritten by the constructor.
     */
    private int type = NOTE_FOLDER_TYPE_ADD;
    private final List<NoteGroupEntity> list;
    public NoteFolderChangedEvent(@NoteFolderType int type,List<NoteGroupEntity> list) {
       this.type = type;
       // The list reference is stored as given, so it may be null or be changed later by the
       // sender.
       this.list = list;
    }

    public  @NoteFolderType int getType() {
        return type;
    }

    public List<NoteGroupEntity> getList() {
        return list;
    }
}
