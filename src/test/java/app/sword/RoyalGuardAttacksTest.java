/*
 * Builds the Royal Guard's three sword attacks one after another in one battle and compares the
 * combat box they leave. BladeAttack sets the reference width and spawn radius, and WaveLevel and
 * BorderLevel must each leave the same values. The box belongs to the battle state, so it is
 * measured right after each constructor, before the next one can resize it.
 */
package app.sword;

import static org.junit.Assert.assertEquals;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.actor.Combatant;
import app.audio.BattleState;
import app.enemy.EnemyType;
import app.overlay.CombatBox;

/**
 * The Royal Guard's sword attacks, built as its attack factory builds them: at the guard's
 * position, the middle of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoyalGuardAttacksTest {

    @After
    public void close() {
        // Closes the battle after each test, even a failed one.
        BattleDriver.close();
    }

    @Test
    public void swordMultiAndSwordCrossSizeTheBoxAsTheStab() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_ROYAL_GUARD, 1f);
        BattleState state = battle.state();
        Combatant guard = battle.get("enemy");
        CombatBox box = state.getCombatBox();
        float x = state.getScreenWidth() / 2f;
        float y = state.getScreenHeight() / 4f;
        new BladeAttack(x, y, 2f, guard, state);
        // Bounds are ints, so the widths must match exactly.
        int stabWidth = box.getRightBound() - box.getLeftBound();
        // The spawn radius stands for the box height here and is compared with a delta of 0.
        float stabHeight = box.getSpawnRadius();
        new WaveLevel(x, y, 2f, guard, state);
        assertEquals(stabWidth, box.getRightBound() - box.getLeftBound());
        assertEquals(stabHeight, box.getSpawnRadius(), 0f);
        new BorderLevel(x, y, 2f, guard, state);
        assertEquals(stabWidth, box.getRightBound() - box.getLeftBound());
        assertEquals(stabHeight, box.getSpawnRadius(), 0f);
    }
}
