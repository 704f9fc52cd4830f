/*
 * Runs a battle against ENEMY_SANS_JOKE through BattleDriver with autoplay on and steps it until
 * the joke's attack shows, then until the soul loses health. The close method runs after every
 * test, so each battle starts only after the previous driver has been closed.
 */
package app.boss.attacks;

import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.actor.Combatant;
import app.combat.PlayerUnit;
import app.enemy.EnemyType;

@RunWith(RobolectricTestRunner.class)
public class SansJokeBattleTest {

    @After
    public void close() {
        BattleDriver.close();
    }

    /**
     * The joke's one bone covers the whole box, so once it shows (after autoplay's FIGHT and the
     * joke's lines) the soul inside the box is hit and loses HP.
     */
    @Test
    public void theBoneOverTheBoxHitsTheSoul() throws Exception {
        BattleDriver battle = BattleDriver.start(
                BattleDriver.battleIntent(EnemyType.ENEMY_SANS_JOKE.getValue(), 1f, true));
        Combatant sans = battle.get("enemy");
        PlayerUnit soul = battle.get("soul");
        // stepUntil is bounded in steps, not time: 30 * 60 gives 1800 steps, which the message
        // reads as 30 seconds at 60 steps a second. The pattern list starts empty and fills when
        // the bone appears.
        assertTrue("the bone shows within 30 seconds",
                battle.stepUntil(30 * 60, () -> !sans.getAttackPattern().isEmpty()));
        // A hit is seen as getCapacity falling below getMaxHealth. The check only means something
        // because the soul starts the battle at full health.
        assertTrue("the soul is hit within 5 seconds of the bone",
                battle.stepUntil(5 * 60, () -> soul.getCapacity() < soul.getMaxHealth()));
    }
}
