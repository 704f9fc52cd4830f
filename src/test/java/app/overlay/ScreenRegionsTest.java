/*
 * Checks which points fall inside the rectangles that ScreenRegions.getEdgeRect returns for the
 * right, left and top edges at scale 1.
 */
package app.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenRegionsTest {

    @Test
    public void soulActionZoneIsTheChosenFifthOfTheScreen() {
        // On a 1000 × 500 screen the right fifth starts at x 800, so 900 is inside and 700 is not.
        Rect right = ScreenRegions.getEdgeRect(ScreenRegions.ALIGN_RIGHT, 1f, 1000, 500);
        assertTrue(right.contains(900, 250));
        assertFalse(right.contains(700, 250));

        Rect left = ScreenRegions.getEdgeRect(ScreenRegions.ALIGN_LEFT, 1f, 1000, 500);
        assertTrue(left.contains(100, 250));
        assertFalse(left.contains(900, 250));

        // The top strip, recomputed for a new screen size.
        Rect top = ScreenRegions.getEdgeRect(ScreenRegions.ALIGN_TOP, 1f, 2000, 1000);
        assertTrue(top.contains(1500, 100));
        assertFalse(top.contains(1500, 300));
    }
}
