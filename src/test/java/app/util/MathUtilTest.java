/*
 * Checks three MathUtil helpers against fixed numbers: the victory score formula, the shortest
 * angle between two headings, and whether a line segment crosses a rectangle.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import geometry.Rectangle;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void victoryScoreSubtractsPenaltiesThenAppliesModifiers() {
        // (1000 - 2 * 20 - 3 * 100) * 1.5 * 2 = 1980
        assertEquals(1980, MathUtil.calculateScore(1000f, 1.5f, 2f, 3, 20, 100, 2f));
    }

    @Test
    public void angleDistanceTakesTheShortWayRound() {
        // 350 to 10 wraps through 0 for 20 degrees rather than 340; 180 apart is the largest
        // result either way round.
        assertEquals(20f, MathUtil.angleDistance(350f, 10f), 0.001f);
        assertEquals(180f, MathUtil.angleDistance(0f, 180f), 0.001f);
    }

    @Test
    public void segmentHitsABoxOnlyWhenItCrossesIt() {
        Rectangle box = new Rectangle(10, 10, 20, 20);
        // The horizontal line at y 15 crosses the box. The second segment never goes above y 5, so
        // it misses whether the box's last two arguments are a size or a far corner.
        assertTrue(MathUtil.intersects(0, 15, 30, 15, box));
        assertFalse(MathUtil.intersects(0, 0, 30, 5, box));
    }
}
