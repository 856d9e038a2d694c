/*
 * Holds a mutable width and height in millimetres. Unlike the event classes, both values can be
 * changed after construction through setters.
 */
package com.soltania.dev.faenote.util;

/**
 * Paper size of a notebook in millimetres.
 */
public class BookSize {
    private double width;
    private double height;

    /**
     * Values are stored as given, with no check on sign or zero.
     */
    public BookSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
