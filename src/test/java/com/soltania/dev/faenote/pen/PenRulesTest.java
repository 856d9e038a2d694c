/*
 * Plain JUnit checks with no Android runner: PenManager's low-battery threshold, and the round
 * trip of a pen Dot through PaperUtils into a TempDotEntity and back.
 */
package com.soltania.dev.faenote.pen;

import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.data.TempDotEntity;
import com.soltania.dev.faenote.util.PaperUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The battery threshold and the temp-dot copy of a pen dot.
 */
public class PenRulesTest {

    @Test
    public void twentyPercentIsLowTwentyOneIsNotAndAnUnknownLevelIsNot() {
        PenManager penManager = new PenManager();
        // A fresh PenManager knows no level and is not low. The threshold is inclusive, so 20 is
        // low and 21 is not, and reset goes back to the not-low state.
        assertFalse(penManager.isLowBattery());
        penManager.setBattery(20);
        assertTrue(penManager.isLowBattery());
        penManager.setBattery(21);
        assertFalse(penManager.isLowBattery());
        penManager.reset();
        assertFalse(penManager.isLowBattery());
        // The static form decides from the level passed, and 0 counts as low.
        assertTrue(PenManager.isLowBattery(0));
    }

    @Test
    public void aTempDotGivesBackTheDotItWasMadeFrom() {
        Dot dot = new Dot();
        dot.Counter = 7;
        dot.SectionID = 1;
        dot.OwnerID = 2;
        dot.BookID = 3;
        dot.PageID = 4;
        dot.x = 55;
        dot.y = 66;
        dot.fx = 12;
        dot.fy = 34;
        dot.force = 500;
        dot.angle = 90;
        // The value exceeds the int range, so it checks that the time is kept as a long.
        dot.timelong = 1234567890123L;
        dot.type = Dot.DotType.PEN_UP;

        TempDotEntity tempDot = PaperUtils.dot2TempDotEntity(dot);
        Dot back = PaperUtils.tempDotEntity2Dot(tempDot);
        // Each field got a distinct value, so a value copied into the wrong field fails any check
        // that covers it. SectionID, OwnerID, y and fx are set but not checked.
        assertEquals(7, back.Counter);
        assertEquals(3, back.BookID);
        assertEquals(4, back.PageID);
        assertEquals(55, back.x);
        assertEquals(34, back.fy);
        assertEquals(500, back.force);
        assertEquals(90, back.angle);
        assertEquals(1234567890123L, back.timelong);
        assertEquals(Dot.DotType.PEN_UP, back.type);
    }
}
