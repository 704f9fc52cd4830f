/*
 * Checks the player soul's health rules and the yellow soul's shooting. The health tests build a
 * PlayerUnit with no battle state and read restoreHealth's result, the health cap, death at zero
 * and the reduced hit cost. The last test starts an Asriel battle through BattleDriver, drives a
 * ShootSkill frame by frame, and closes the driver in finally so a failed assertion still ends the
 * battle.
 */
package app.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.actor.YellowBullet;
import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class PlayerUnitTest {

    @Test
    public void healingIsRefusedAtFullHealthAndStopsAtTheMaximum() {
        // Mode 1 lets the health be set; without a battle state the soul has no form.
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        // The soul starts at its maximum of 100, so this heal is refused and returns false.
        assertFalse(soul.restoreHealth(20));

        soul.setHealth(40);
        // 40 + 30 = 70, still under the cap of 100.
        assertTrue(soul.restoreHealth(30));
        assertEquals(70, soul.getCapacity());
        // 70 + 50 would be 120; the health stops at 100 and the heal still counts as done.
        assertTrue(soul.restoreHealth(50));
        assertEquals(100, soul.getCapacity());
    }

    @Test
    public void theSoulIsDeadOnlyWithoutHealthLeft() {
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        soul.setHealth(1);
        // One point left is enough to stay alive; only 0 makes isDead true.
        assertFalse(soul.isDead());
        soul.setHealth(0);
        assertTrue(soul.isDead());
    }

    @Test
    public void aReducedHitCostsAQuarterPlusOne() {
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        // With the reduced flag a hit of 20 costs 20 / 4 + 1 = 6.
        assertEquals(6, soul.calculateCost(20, true));
    }

    /** The yellow soul's bolt is hit (killed) and, in the update that drops it, a tap fires. */
    @Test
    public void aTapInTheUpdateInWhichABoltFinishesStillFires() throws Exception {
        try {
            BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_ASRIEL, 1f);
            ShootSkill gun = new ShootSkill(540f, 1200f, battle.state(), 1f);
            // One frame of run()'s fixed step, as BattleDriver.step sets it.
            battle.state().setScale(BattleDriver.STEP);
            // The first touch fires a bolt, then up to 60 frames pass until the cooldown reaches
            // 0, so the later tap is not refused by the cooldown.
            gun.onTouchHeld();
            gun.update(null, BattleDriver.STEP);
            for (int frame = 0; frame < 60 && gun.cooldown > 0; frame++) {
                gun.update(null, BattleDriver.STEP);
            }
            ((YellowBullet) gun.getSubItems().get(0)).kill();
            gun.onTouchHeld();
            gun.update(null, BattleDriver.STEP);
            // The killed bolt is dropped and the new one added in the same update, which leaves
            // exactly one sub item.
            assertEquals(1, gun.getSubItems().size());
        } finally {
            BattleDriver.close();
        }
    }
}
