/*
 * Immutable message carrying the id of the notebook type now selected.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 当前本子类型改变
 * </p>
 */
public class ChangedBookID {
    private final int bookId;

    public ChangedBookID(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
