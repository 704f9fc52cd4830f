/*
 * Starts Toriel's battle through BattleDriver with autoplay on. It then steps the battle until her
 * attack pattern list is no longer empty, and fails if that takes more than 15 * 60 steps.
 */
package boss.toriel.attack;

import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.actor.Combatant;
import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class TorielBossTest {

    @After
    public void close() {
        // Closes the battle the driver started, so the next test begins with none running.
        BattleDriver.close();
    }

    /**
     * After the player's FIGHT (picked by autoplay, the program's test loop) and its shown damage
     * counting down, the paused turn gives way to Toriel's first attack and her fireballs appear.
     */
    @Test
    public void attacksAfterTheHitIsCountedDown() throws Exception {
        BattleDriver battle = BattleDriver.start(
                BattleDriver.battleIntent(EnemyType.ENEMY_TORIEL.getValue(), 1f, true));
        // Fetched once; the condition below polls this same combatant after each step.
        Combatant toriel = battle.get("enemy");
        // The 15 seconds in the message fit 60 steps a second, so 15 * 60 steps.
        assertTrue("Toriel's attack starts within 15 seconds",
                battle.stepUntil(15 * 60, () -> !toriel.getAttackPattern().isEmpty()));
    }
}
