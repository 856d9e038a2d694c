package com.soltania.dev.faenote.util;

/**
 * Pen coordinates and widths to drawing pixels.
 */
public class DrawViewUtil {
    /**
     * Stroke width in pixels for the five width choices.
     */
    private static final float[] PEN_WIDTHS = {1.5f, 3f, 4.5f, 6f, 7.5f};

    /**
     * A coordinate in pen units from its whole part and its hundredths.
     */
    public static float numeric(int integer, int decimals) {
        return integer + (float) decimals / 100;
    }

    /**
     * Pen units to view pixels: paperMm / mmPerUnit units span bgPx pixels. The inverse of the
     * editor's screen-to-pen conversion.
     */
    public static float convertPoint(float point, int bgPx, double paperMm, double mmPerUnit, int offsetPx) {
        return point * (float) mmPerUnit * (float) bgPx / (float) paperMm + (float) offsetPx;
    }

    /**
     * The width follows the chosen width only; the force does not change it, so a stroke keeps one
     * width from pen down to pen up.
     */
    public static float convertPenWidth(int widthIndex, int force) {
        return PEN_WIDTHS[Math.max(0, Math.min(widthIndex, PEN_WIDTHS.length - 1))];
    }
}
