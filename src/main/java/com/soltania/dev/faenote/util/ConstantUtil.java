package com.soltania.dev.faenote.util;

import android.content.Context;
import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pen palette, eraser sizes and the default page title.
 */
public class ConstantUtil {
    /**
     * The drawing paint replaces pixels (PorterDuff SRC), so painting transparent clears ink and
     * shows the paper underneath.
     */
    public static final int ERASER_COLOR = Color.TRANSPARENT;

    /**
     * Palette in the order of the colour icons: black, brown, purple, blue, green, yellow, orange,
     * red. Older notes stored an index into it.
     */
    private static final String[] PAINT_COLORS = {
            "#000000", "#795548", "#8E24AA", "#1E88E5", "#43A047", "#FDD835", "#FB8C00", "#E53935"
    };

    /**
     * Full eraser width in pixels for the small, middle and large eraser.
     */
    private static final float[] ERASER_WIDTHS = {20f, 30f, 40f};

    public static String getPaintColor(int colorIndex) {
        return PAINT_COLORS[Math.max(0, Math.min(colorIndex, PAINT_COLORS.length - 1))];
    }

    public static float getEraserRadius(int eraserSizeIndex) {
        return ERASER_WIDTHS[Math.max(0, Math.min(eraserSizeIndex, ERASER_WIDTHS.length - 1))];
    }

    public static String generateDefaultTitle(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
