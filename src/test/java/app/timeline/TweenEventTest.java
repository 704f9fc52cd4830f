/*
 * Runs a two-dimensional TweenEvent through three updates with a target that moves between them,
 * so the position reported to the consumer shows which end point the tween used.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A two-dimensional tween reads its end points from its suppliers, again after markDirty. */
@RunWith(RobolectricTestRunner.class)
public class TweenEventTest {
    @Test
    public void followsAMovedTargetOnlyAfterMarkDirty() {
        PointF target = new PointF(40f, 80f);
        float[] seen = new float[2];
        TweenEvent tween = new TweenEvent(2f, "Move to target", 4f,
                () -> new PointF(0f, 0f), () -> new PointF(target.x, target.y),
                (x, y) -> { seen[0] = x; seen[1] = y; });

        // The asserted numbers fit a linear tween from 2 lasting 4: time 3 is a quarter of the
        // way, and a quarter of (40, 80) is (10, 20).
        tween.update(3f);
        assertEquals(10f, seen[0], 1e-4f);
        assertEquals(20f, seen[1], 1e-4f);

        target.set(80f, 0f);
        // Time 4 is halfway, and the result is half of the old (40, 80), because the moved target
        // has not been read again.
        tween.update(4f);
        assertEquals(20f, seen[0], 1e-4f);
        assertEquals(40f, seen[1], 1e-4f);

        tween.markDirty();
        // After markDirty the same time gives half of the new (80, 0), so the suppliers were read
        // again.
        tween.update(4f);
        assertEquals(40f, seen[0], 1e-4f);
        assertEquals(0f, seen[1], 1e-4f);
    }
}
