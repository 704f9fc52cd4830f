/*
 * Runs a Halloween entity battle through BattleDriver and calls refillAttacks directly. After each
 * refill it checks isReady, then gives the battle five steps to act. After the first refill the
 * activity must still be running; after the second, VictoryActivity must be the next activity
 * started.
 */
package entities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;
import com.evsatec.soundtest.ui.android.activities.VictoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;

import app.enemy.EnemyType;

/**
 * The Halloween entity takes no real damage (its shield is a million); it is beaten once its
 * twenty attacks have all played, when the attack list asks for a refill.
 */
@RunWith(RobolectricTestRunner.class)
public class DodgeEntityTest {

    /**
     * Closes the battle after each test so the next one starts without it.
     */
    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void beatenOnceEveryAttackHasPlayed() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN, 1f);
        // Takes the battle's object stored under "enemy", typed as a DodgeEntity by the
        // assignment.
        DodgeEntity entity = battle.get("enemy");

        // The first refill loads the twenty attacks; the entity stands.
        entity.refillAttacks();
        assertFalse(entity.isReady());
        battle.steps(5);
        // Not finishing shows the first refill did not end the battle.
        assertFalse(battle.activity.isFinishing());

        // The next one means they have all played.
        entity.refillAttacks();
        assertTrue(entity.isReady());
        battle.steps(5);
        Intent next = Shadows.shadowOf(battle.activity).getNextStartedActivity();
        // next is null when nothing was started; the null check turns that into this assertion's
        // message instead of a NullPointerException.
        assertTrue("the victory screen opens", next != null
                && VictoryActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
