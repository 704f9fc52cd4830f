package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.actor.Combatant;
import app.combat.PlayerUnit;
import app.enemy.EnemyType;
import app.overlay.BattleMenu;
import app.prefs.GamePrefs;
import game.battle.ActionType;
import game.battle.CustomAttackWrapper;

/**
 * Battles started from BattleActivity with the extras MainActivity.launchBattle gives, played
 * through BattleView's own frames and touch input (BattleDriver), and ended by BattleView's
 * result broadcast that BattleActivity turns into the victory or game-over screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

    private static final float MODE = 1f;
    /** Enough steps for a turn to pass (the action countdown, a fight animation). */
    private static final int TURN = 600;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static void touch(BattleDriver d, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        d.view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(BattleDriver d, float x, float y) {
        touch(d, MotionEvent.ACTION_DOWN, x, y);
        touch(d, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Taps the command bar's entry of this type, as the player does, once the bar is laid out
     * (the combat box has reached its place).
     */
    private static void choose(BattleDriver d, ActionType type) throws Exception {
        BattleMenu menu = d.get("menuBox");
        for (CustomAttackWrapper item : menu.getItems()) {
            if (item.getAttack().builtInType == type) {
                assertTrue(d.stepUntil(TURN, () -> d.state().isPlaying() && !item.getBounds().isEmpty()));
                RectF b = item.getBounds();
                tap(d, b.centerX(), b.centerY());
                return;
            }
        }
        throw new AssertionError("no " + type + " in the menu");
    }

    @Test
    public void aBattleStartsFromItsIntentAndCountsThePlay() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        assertFalse(d.activity.isFinishing());
        assertNotNull(d.<Combatant>get("enemy"));
        assertTrue(d.state().isPlaying());
        assertEquals(4, d.<BattleMenu>get("menuBox").getItems().size());
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemyVariant(context, EnemyType.ENEMY_DUMMY, MODE));
    }

    @Test
    public void fightLandsAHitThatLowersTheBossHealth() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        Combatant enemy = d.get("enemy");
        int before = enemy.getShield();
        choose(d, ActionType.FIGHT);
        assertTrue(d.stepUntil(TURN, () -> enemy.getShield() < before));
        assertTrue(d.<Float>get("damageGiven") > 0f);
    }

    @Test
    public void aDragMovesTheSoulInTheEnemyTurn() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        choose(d, ActionType.FIGHT);
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        PlayerUnit soul = d.get("soul");
        float startX = soul.getX();

        touch(d, MotionEvent.ACTION_DOWN, 300, 1500);
        touch(d, MotionEvent.ACTION_MOVE, 600, 1500);
        d.steps(30);
        touch(d, MotionEvent.ACTION_UP, 600, 1500);
        assertTrue(soul.getX() > startX);
    }

    @Test
    public void winningOpensTheVictoryScreenAndSavesTheWin() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_FROGGIT, MODE);
        // The boss down to its last point: the next hit defeats it.
        d.<Combatant>get("enemy").setShield(1);
        choose(d, ActionType.FIGHT);
        assertTrue(d.stepUntil(TURN, () -> d.view.isGameOver()));

        Intent next = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(VictoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(d.activity.isFinishing());
        float given = next.getFloatExtra("intent_damage_given", 0f);
        assertTrue(given > 0f);
        assertEquals(given, GamePrefs.ProgressStats.getFloatForEnemySlot(context, EnemyType.ENEMY_FROGGIT, MODE), 0f);

        Robolectric.buildActivity(VictoryActivity.class, next).setup();
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemy(context, EnemyType.ENEMY_FROGGIT, MODE));
        // A win without damage taken or items used counts as both.
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemySlot(context, EnemyType.ENEMY_FROGGIT, MODE));
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemyRank(context, EnemyType.ENEMY_FROGGIT, MODE));
    }

    @Test
    public void losingOpensTheGameOverScreenAndCountsTheLoss() throws Exception {
        BattleDriver d = BattleDriver.start(EnemyType.ENEMY_DUMMY, MODE);
        choose(d, ActionType.FIGHT);
        assertTrue(d.stepUntil(TURN, () -> !d.state().isPlaying()));
        d.<PlayerUnit>get("soul").setHealth(0);
        assertTrue(d.stepUntil(60, () -> d.view.isGameOver()));

        Intent next = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_DUMMY.getValue(), next.getIntExtra("intent_enemy", 0));
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemyLevel(context, EnemyType.ENEMY_DUMMY, MODE));
        Robolectric.buildActivity(GameOverActivity.class, next).setup();
    }
}
