/*
 * Drawing modes for a dot. Each id is the integer DotModeConvert stores.
 */
package com.soltania.dev.faenote.data;

public enum DotMode {
    BRUSH(0),
    ERASER(1);

    final int id;

    DotMode(int id) {
        this.id = id;
    }
}
