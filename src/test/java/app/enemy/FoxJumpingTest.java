/*
 * Steps a FoxJumping frame by frame and checks that its jump is a straight tween from where it
 * stands to the target it picked. The start is sampled after 60 frames, and the private jumpX and
 * jumpY are read by reflection. The position is then checked at the midpoint and at landing. The
 * test's times assume 60 steps of BattleDriver.STEP to a second.
 */
package app.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The fox jumps from where it stands (after its wander) to the spot it picked: the jump tween
 * carries it from its own position to the target between 1 s and 2 s of its timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class FoxJumpingTest {

    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void jumpsFromItsPositionToThePickedSpot() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_RANDOM_ENTITY, 1f);
        FoxJumping fox = new FoxJumping(300f, 400f, battle.state(), 2f, 10, 1, 5f, 10f);

        // Up to the crouch at 0.7 s the fox only wanders a few units around its spot.
        step(fox, 60);
        // Taken at 1 s, when the jump begins, so the start already includes any wander.
        float startX = fox.getX();
        float startY = fox.getY();
        float targetX = floatField(fox, "jumpX");
        float targetY = floatField(fox, "jumpY");

        // Half-way through the jump (1.5 s) it is half-way along the line.
        step(fox, 30);
        // The tolerance is a thirtieth of the jump's length plus one unit; for a 300-unit jump
        // that is 11 units.
        assertEquals((startX + targetX) / 2f, fox.getX(), Math.abs(targetX - startX) / 30f + 1f);
        assertEquals((startY + targetY) / 2f, fox.getY(), Math.abs(targetY - startY) / 30f + 1f);

        // Landed (2.1 s): at the picked spot, give or take the last frame's step.
        step(fox, 36);
        assertTrue(Math.abs(fox.getX() - targetX) <= Math.abs(targetX - startX) / 30f + 1f);
        assertTrue(Math.abs(fox.getY() - targetY) <= Math.abs(targetY - startY) / 30f + 1f);
    }

    /**
     * Advances by whole frames only, so every time in the test is a count of BattleDriver.STEP.
     */
    private static void step(FoxJumping fox, int frames) {
        for (int i = 0; i < frames; i++) {
            fox.update(BattleDriver.STEP);
        }
    }

    /**
     * Reads a private float of FoxJumping. If the field is renamed, getDeclaredField throws
     * NoSuchFieldException and the test errors.
     */
    private static float floatField(Object target, String name) throws Exception {
        Field f = FoxJumping.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(target);
    }
}
