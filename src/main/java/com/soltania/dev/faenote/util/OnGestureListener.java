/*
 * Callbacks for drag offsets, a scale with its focus point, and a fling's start and velocity.
 */
package com.soltania.dev.faenote.util;

public interface OnGestureListener {
    void onDrag(Float xOffset, Float yOffset);

    void onScale(Float scaleFactor, Float focusX, Float focusY);
    void onFling(Float startX, Float startY, Float velocityX, Float velocityY);
}
