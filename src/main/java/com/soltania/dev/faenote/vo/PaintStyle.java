package com.soltania.dev.faenote.vo;

/**
 * One choice in a style list (pen width, eraser size, paper background, notebook type): its icon,
 * an optional label and whether it is the current one.
 */
public class PaintStyle {
    private final int iconResId;
    private final int textResId;
    private boolean selected;

    public PaintStyle(int iconResId, boolean selected) {
        this(iconResId, 0, selected);
    }

    public PaintStyle(int iconResId, int textResId, boolean selected) {
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.selected = selected;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
