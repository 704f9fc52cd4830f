/*
 * Starts Asriel's battle through BattleDriver only to get a live BattleState. It then builds one
 * HyperBullet by hand and advances it one step, checking that the shot moved toward its target
 * along the straight line from its spawn point.
 */
package app.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.audio.BattleState;
import app.enemy.EnemyType;
import app.util.MathUtil;

/**
 * Asriel's ray burst shots (RayBurstStage.spawnShot) in his battle from BattleActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HyperBulletTest {

    @After
    public void tearDown() {
        BattleDriver.close();
    }

    @Test
    public void aShotFliesFromItsSpawnPointStraightAtTheCentre() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_ASRIEL, 1f);
        BattleState state = d.state();
        // Spawned beyond the left edge, aimed at the point the burst aims its shots at.
        float x = -50f, y = 300f, targetX = 536f, targetY = 968f;
        HyperBullet shot = new HyperBullet(x, y, state, 1f, targetX, targetY, 0, 25);
        // One frame of run()'s fixed step, as BattleDriver.step sets it.
        state.setScale(BattleDriver.STEP);
        shot.update(BattleDriver.STEP);
        // If the shot flies straight at the target, the distance it covered equals the drop in
        // remaining distance; a curved or sideways move would make flown larger than start minus
        // left.
        float start = MathUtil.distance(x, y, targetX, targetY);
        float left = MathUtil.distance(shot.getX(), shot.getY(), targetX, targetY);
        float flown = MathUtil.distance(x, y, shot.getX(), shot.getY());
        // One step on from the spawn point, on the line to the target.
        assertTrue(left < start);
        // A tolerance of one unit absorbs float rounding across the three distances.
        assertEquals(start - left, flown, 1f);
    }
}
