/*
 * Calls the drawing helpers directly, with no screen: the pen-to-pixel conversion and its inverse,
 * the width and eraser scales, and the notebook paper sizes.
 */
package com.soltania.dev.faenote.edit;

import com.soltania.dev.faenote.util.BookSize;
import com.soltania.dev.faenote.util.ConstantUtil;
import com.soltania.dev.faenote.util.DrawViewUtil;
import com.soltania.dev.faenote.util.PaperUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pen units to pixels, stroke widths and paper sizes.
 */
public class DrawRulesTest {

    /**
     * The editor turns a touched pixel back into pen units as paperMm / mmPerUnit * (px - offset)
     * / bgPx; a pen coordinate must land on the pixel that turns back into it.
     */
    @Test
    public void aPenCoordinateLandsOnThePixelThatTurnsBackIntoIt() {
        // numeric joins a whole part and a hundredths part, so 12 and 34 give 12.34.
        assertEquals(12.34f, DrawViewUtil.numeric(12, 34), 0.0001f);
        // Worked case: 60 units × 1080 px × 1.524 / 182.86 mm ≈ 540.06 px, which is the inverse of
        // the formula above with no offset.
        assertEquals(540.06f, DrawViewUtil.convertPoint(60f, 1080, 182.86, 1.524, 0), 0.01f);

        BookSize book = PaperUtils.getBookSize(1);
        float units = DrawViewUtil.numeric(50, 25);
        float px = DrawViewUtil.convertPoint(units, 1080, book.getWidth(), 1.524, 20);
        // With an offset of 20 the pixel shifts by 20, and this inverse must give back 50.25
        // within 0.001.
        float back = ((float) book.getWidth() / 1.524f) * (px - 20) / 1080;
        assertEquals(units, back, 0.001f);
    }

    @Test
    public void widthsGrowWithTheChoiceAndShowWithoutPressure() {
        float previous = 0;
        for (int index = 0; index < 5; index++) {
            float width = DrawViewUtil.convertPenWidth(index, 0);
            assertTrue(width > previous);
            previous = width;
        }
        // An index past the fifth choice, here 7, gives the same width as index 4.
        assertEquals(DrawViewUtil.convertPenWidth(4, 0), DrawViewUtil.convertPenWidth(7, 0), 0f);
        assertTrue(ConstantUtil.getEraserRadius(0) < ConstantUtil.getEraserRadius(2));
    }

    @Test
    public void paperSizesFollowTheNotebook() {
        // Books 1 and 6 share a width, book 5 is landscape, and book 3 is a portrait page 148.08
        // mm wide.
        assertEquals(PaperUtils.getBookSize(1).getWidth(), PaperUtils.getBookSize(6).getWidth(), 0);
        BookSize landscape = PaperUtils.getBookSize(5);
        assertTrue(landscape.getWidth() > landscape.getHeight());
        BookSize other = PaperUtils.getBookSize(3);
        assertEquals(148.08, other.getWidth(), 0.01);
        assertTrue(other.getHeight() > other.getWidth());
    }
}
