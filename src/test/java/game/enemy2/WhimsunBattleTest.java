package game.enemy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class WhimsunBattleTest {

    @After
    public void close() {
        BattleDriver.close();
    }

    /**
     * Whimsun's first attack is the moth ring (MothRingSpawner): nine moths orbit the box centre on
     * a radius eased between 160 and 250 pixels, which takes them through the box, from the frame
     * they appear on.
     */
    @Test
    public void theMothRingAppearsOnTheRadiusItOrbitsOn() throws Exception {
        BattleDriver d = BattleDriver.start(
                BattleDriver.battleIntent(EnemyType.ENEMY_WHIMSUN.getValue(), 1f, true));
        Combatant whimsun = d.get("enemy");
        List<OrbitingMoth> moths = new ArrayList<>();
        assertTrue(d.stepUntil(15 * 60, () -> {
            moths.clear();
            for (Object o : whimsun.getAttackPattern()) {
                if (o instanceof OrbitingMoth) moths.add((OrbitingMoth) o);
            }
            return !moths.isEmpty();
        }));
        assertEquals(9, moths.size());
        // Nine moths 40 degrees apart: their mean is the centre of the ring.
        float cx = 0, cy = 0;
        for (OrbitingMoth m : moths) {
            cx += m.getX() / 9;
            cy += m.getY() / 9;
        }
        for (OrbitingMoth m : moths) {
            double r = Math.hypot(m.getX() - cx, m.getY() - cy);
            assertTrue("radius " + r, r >= 159 && r <= 251);
        }
    }

    /**
     * Whimsun's second attack (DualShooter) drops pairs of moths from the top of the box: the first
     * moth falls down through the box (y grows downward) past its bottom, and is then removed once
     * it has faded out.
     */
    @Test
    public void aFallingMothFallsFromTheBoxTopPastTheBottomAndIsThenRemoved() throws Exception {
        BattleDriver d = BattleDriver.start(
                BattleDriver.battleIntent(EnemyType.ENEMY_WHIMSUN.getValue(), 1f, true));
        Combatant whimsun = d.get("enemy");
        FallingMoth[] first = new FallingMoth[1];
        assertTrue(d.stepUntil(120 * 60, () -> {
            for (Object o : whimsun.getAttackPattern()) {
                if (o instanceof FallingMoth) first[0] = (FallingMoth) o;
            }
            return first[0] != null;
        }));
        FallingMoth moth = first[0];
        float top = d.state().getCombatBox().getTop();
        float bottom = d.state().getCombatBox().getBottom();
        float[] lowest = {moth.getY()};
        assertTrue(d.stepUntil(20 * 60, () -> {
            lowest[0] = Math.max(lowest[0], moth.getY());
            return moth.isFinished();
        }));
        assertTrue("lowest y " + lowest[0] + ", box " + top + ".." + bottom, lowest[0] > bottom);
    }
}
