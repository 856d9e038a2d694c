/*
 * Event carrying one public flag, isChangedBook, which defaults to false.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 改变本地别数据发送通知给阅读器
 * </p>
 */
public class ChangedBookData {
    public ChangedBookData() {

    }

    public boolean isChangedBook;
}
