/*
 * Drives red-run battles to check three things: that the attack list is seeded by week, that a
 * forced Sans intro builds an IntroScene projectile, and that killing the soul ends the run with
 * its bonus passed on. Attack lists come from fresh RedRunScreen objects whose spawnWeapon fills
 * their items. Private Combatant fields are reached through reflection. The end-of-run check reads
 * the started intent through Robolectric and the stored best score through GamePrefs.
 */
package game.redrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;
import com.evsatec.soundtest.ui.android.activities.GameOverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.attack.names.AlAttackPool;
import app.attack.names.SansAttacks;
import app.audio.BattleState;
import app.combat.PlayerUnit;
import app.enemy.EnemyType;
import app.prefs.GamePrefs;

/**
 * The red run's attacks: one week's seed gives everyone the same attacks in the same order, with
 * none of Al's own pool; the Sans intro it can draw runs with the red run as its enemy. Its score
 * is the run's result: the game-over screen shows it and it becomes the run's best.
 */
@RunWith(RobolectricTestRunner.class)
public class RedRunScreenTest {

    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void aWeeksSeedGivesTheSameAttacksWithoutAlsPool() throws Exception {
        // Only the battle's state is kept. attacksOfWeek needs its screen size but builds its own
        // RedRunScreen for each call.
        BattleState state = BattleDriver.start(EnemyType.ENEMY_RED_RUN, 1f).state();

        ArrayList week10 = attacksOfWeek(10, state);
        // ArrayList equality compares element by element in order, so week 10 must repeat exactly,
        // while week 11 must differ in at least one position or in length.
        assertEquals(week10, attacksOfWeek(10, state));
        assertNotEquals(week10, attacksOfWeek(11, state));
        for (Object id : AlAttackPool.getIdList()) {
            assertFalse("Al's own attack " + id, week10.contains(id));
        }
        assertTrue(week10.contains(SansAttacks.sansIntroId));
    }

    @Test
    public void theSansIntroRunsWithTheRedRunAsItsEnemy() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_RED_RUN, 1f);
        RedRunScreen run = battle.get("enemy");
        // The run starts after its intro; then the Sans intro becomes the attack it plays, built
        // afresh by its ActorFactory on the next tick.
        assertTrue(battle.stepUntil(600, () -> !battle.state().isPlaying()));
        // Combatant keeps these three fields private, so each one is opened with setAccessible
        // before it is set or read.
        Field current = Combatant.class.getDeclaredField("currentAttack");
        current.setAccessible(true);
        current.setInt(run, SansAttacks.sansIntroId);
        Field factory = Combatant.class.getDeclaredField("attackFactory");
        factory.setAccessible(true);
        ((ActorFactory) factory.get(run)).clear();
        Field projectile = Combatant.class.getDeclaredField("projectile");
        projectile.setAccessible(true);

        battle.step();
        assertEquals("IntroScene", projectile.get(run).getClass().getSimpleName());
        // After that first step has built the IntroScene, the remaining 60 steps carry no
        // assertion; they fail the test only if the intro throws while running.
        battle.steps(60);
    }

    @Test
    public void theRunsScoreReachesTheGameOverScreenAndBecomesItsBest() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_RED_RUN, 1f);
        RedRunScreen run = battle.get("enemy");
        // The 120 frames run before the soul is killed; the score > 0 assertion below depends on
        // the run having earned bonus by then.
        battle.steps(120);
        PlayerUnit soul = battle.get("soul");
        soul.applyDamage(soul.getCapacity(), false);
        // The battle must stop running within 60 frames of the fatal damage.
        assertTrue(battle.stepUntil(60, () -> !battle.<Boolean>get("running")));
        int score = run.getBonus();
        assertTrue(score > 0);

        // Robolectric records activities started from the battle activity. The next one must be
        // GameOverActivity, and it must carry the score under intent_damage_given; -1 is the
        // default if that extra is missing.
        Intent gameOver = Shadows.shadowOf(battle.activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), gameOver.getComponent().getClassName());
        assertEquals(score, gameOver.getIntExtra("intent_damage_given", -1));
        // The check uses >= because a best score stored by an earlier run may already exceed this
        // one.
        assertTrue(GamePrefs.ProgressStats.getHighScore(battle.activity, EnemyType.ENEMY_RED_RUN) >= score);
    }

    /**
     * Builds a run for the given week and has it spawn at the horizontal centre and a quarter of
     * the way down the screen, with 2f. Its items are then copied, so each call returns its own
     * list.
     */
    private static ArrayList attacksOfWeek(int week, BattleState state) {
        RedRunScreen run = new RedRunScreen(1f, 0, EnemyType.ENEMY_RED_RUN, week);
        run.spawnWeapon(state.getScreenWidth() / 2, state.getScreenHeight() / 4, 2f, state);
        return new ArrayList(run.items);
    }
}
