/*
 * Builds a SpawnerHazard from a running Tornelia NEO battle's enemy, scale and state, and ticks it
 * by hand beside the driver. It counts SmallDrone objects among the hazard's projectiles. The
 * hazard is updated once for every driver step, so both advance on the same frames. The test waits
 * for the first drone, runs 40 frames more, and expects exactly two.
 */
package game.enemy3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class TorneliaNeoDronesTest {

    @After
    public void close() {
        BattleDriver.close();
    }

    /**
     * Only SmallDrone entries are counted; any other projectile types in the list are skipped.
     */
    private static int drones(SpawnerHazard attack) {
        int n = 0;
        for (Object o : attack.getProjectiles()) {
            if (o instanceof SmallDrone) n++;
        }
        return n;
    }

    /**
     * The NEO's small-drone attack (605, built as ActorFactory builds it) fields its drone that
     * tracks the centre once the box has taken the attack's size, and keeps it when the first
     * sweeping drone comes 30 frames later.
     */
    @Test
    public void theSmallDroneAttackKeepsItsCentreDroneBesideTheSweepingOne() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_TORNELIA_NEO, 1f);
        FinalBoss neo = d.get("enemy");
        float scale = d.get("scale");
        SpawnerHazard attack = new SpawnerHazard(neo.getX(), neo.getY(), scale, neo, d.state());
        assertTrue(d.stepUntil(600, () -> {
            attack.update(BattleDriver.STEP);
            return drones(attack) > 0;
        }));
        // Forty frames cover the 30-frame gap before the sweeping drone, with 10 frames to spare.
        for (int i = 0; i < 40; i++) {
            d.step();
            attack.update(BattleDriver.STEP);
        }
        assertEquals(2, drones(attack));
    }
}
