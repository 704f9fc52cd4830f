/*
 * Exercises two static helpers of LightningAttack. segmentHitsBox tests a bolt's segment, given by
 * its two ends, against a box given as left, top, right, bottom. parseLightningColor turns a
 * setting text into a colour, falling back to the colour passed in.
 */
package app.lightning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where a lightning strike hurts, and which colour its setting gives. */
@RunWith(RobolectricTestRunner.class)
public class LightningAttackTest {

    @Test
    public void theBoltHitsOnlyBoxesItsLinePassesThrough() {
        // A bolt from (0, 0) straight down to (0, 100).
        assertTrue(LightningAttack.segmentHitsBox(0, 0, 0, 100, -5, 40, 5, 50));
        // This box spans x 10 to 20, beside the bolt at x 0, so the segment never enters it.
        assertFalse(LightningAttack.segmentHitsBox(0, 0, 0, 100, 10, 40, 20, 50));
        // A box past the end of the bolt is not hit.
        assertFalse(LightningAttack.segmentHitsBox(0, 0, 0, 100, -5, 120, 5, 130));
        // A slanted bolt through a box's corner region.
        assertTrue(LightningAttack.segmentHitsBox(0, 0, 100, 100, 45, 45, 55, 55));
        // Along the diagonal y equals x, so where x is 60 to 100 the bolt is at y 60 to 100, above
        // this box's 0 to 30.
        assertFalse(LightningAttack.segmentHitsBox(0, 0, 100, 100, 60, 0, 100, 30));
    }

    @Test
    public void theColourSettingIsANumberOrAColourTextElseTheSoulColour() {
        // "-1" maps to white rather than the fallback, while text that can't be read as a colour
        // returns the soul colour given.
        assertEquals(Color.WHITE, LightningAttack.parseLightningColor("-1", Color.BLUE));
        assertEquals(Color.RED, LightningAttack.parseLightningColor("#ff0000", Color.BLUE));
        assertEquals(Color.BLUE, LightningAttack.parseLightningColor("not a colour", Color.BLUE));
    }
}
