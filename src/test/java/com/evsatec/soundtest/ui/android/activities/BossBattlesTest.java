/*
 * Runs each listed boss battle for a fixed number of frames through BattleDriver and checks how it
 * stands at the end. battles() supplies one row per case: the enemy, the float mode, and whether
 * the activity should be finishing by then. The runner builds one instance per row through the
 * constructor, so every row is a separate test. battleRunsItsFrames starts the battle with
 * autoplay on and taps while the driver's waitingForMusic field reads true. It steps frame by
 * frame, then compares finishing against the row's flag and checks that waitingForMusic is false
 * before closing the driver.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

import app.enemy.EnemyType;

/**
 * Each boss's battle, started from BattleActivity with its intent_enemy and intent_mode, runs four
 * seconds of frames (60 per second, the game loop's own step) without an error; by then the boss's
 * intro has ended (skipped by a tap where it shows the skip hint) and the battle is still on (only
 * the joke NEO has ended).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BossBattlesTest {

    /**
     * 4 * 60 = 240 steps, which at 60 steps a second is four seconds of game time; every row runs
     * the same count.
     */
    private static final int FRAMES = 4 * 60;

    /**
     * The pattern builds each case's name from the enemy and the mode, so the two
     * ENEMY_TORNELIA_NEO rows get different names through their modes 1 and 3.
     */
    @Parameters(name = "{0} mode {1}")
    public static Collection<Object[]> battles() {
        // Each row must keep the constructor's order (EnemyType, float, boolean), and the mode
        // must be a float literal such as 1f, because a literal like 1.0 boxes to Double and will
        // not bind to the float parameter.
        return Arrays.asList(new Object[][]{
                {EnemyType.ENEMY_ASRIEL, 1f, false},
                {EnemyType.ENEMY_TORIEL, 1f, false},
                {EnemyType.ENEMY_GASTER, 1f, false},
                {EnemyType.ENEMY_ASGORE, 1f, false},
                {EnemyType.ENEMY_JEVIL, 1f, false},
                {EnemyType.ENEMY_SOLDAZO, 1f, false},
                {EnemyType.ENEMY_PAPYRUS, 1f, false},
                {EnemyType.ENEMY_DUMMY, 1f, false},
                {EnemyType.ENEMY_MUFFET, 1f, false},
                {EnemyType.ENEMY_NAP, 1f, false},
                {EnemyType.ENEMY_ROYAL_GUARD, 1f, false},
                {EnemyType.ENEMY_AL, 1f, false},
                {EnemyType.ENEMY_TORNELIA_EX, 1f, false},
                {EnemyType.ENEMY_TORNELIA_NEO, 1f, false},
                // The AU boss list starts NEO with mode 3.
                {EnemyType.ENEMY_TORNELIA_NEO, 3f, false},
                // The joke NEO takes its whole shield as the damage of one hit: the first FIGHT ends it.
                {EnemyType.ENEMY_TORNELIA_NEO_JOKE, 1f, true},
                {EnemyType.ENEMY_SANS, 1f, false},
                {EnemyType.ENEMY_SANS_JOKE, 1f, false},
                {EnemyType.ENEMY_SO_SORRY, 1f, false},
                {EnemyType.ENEMY_GEMUARD, 1f, false},
                {EnemyType.ENEMY_KIMIKO, 3f, false},
                {EnemyType.ENEMY_BLUE_RUN, 1f, false},
                {EnemyType.ENEMY_PURPLE_RUN, 1f, false},
                {EnemyType.ENEMY_YELLOW_RUN, 1f, false},
                {EnemyType.ENEMY_GREEN_RUN, 1f, false},
                {EnemyType.ENEMY_RED_RUN, 1f, false},
                {EnemyType.ENEMY_SANS_NIGHTMARE_RUN, 1f, false},
                {EnemyType.ENEMY_CUSTOMIZE, 1f, false},
                {EnemyType.ENEMY_MULTIPLE, 1f, false},
                {EnemyType.ENEMY_RANDOM_ENTITY, 1f, false},
                {EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN, 1f, false},
                {EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS, 1f, false},
                {EnemyType.ENEMY_WHIMSUN, 1f, false},
                {EnemyType.ENEMY_LOOX, 1f, false},
                {EnemyType.ENEMY_MOLDSMAL, 1f, false},
                {EnemyType.ENEMY_FROGGIT, 1f, false},
                {EnemyType.ENEMY_MIGOSP, 1f, false},
                {EnemyType.ENEMY_VEGETOID, 1f, false},
                {EnemyType.ENEMY_RALLAVEX, 1f, false},
                {EnemyType.ENEMY_ICECAP, 1f, false},
        });
    }

    private final EnemyType enemy;
    private final float mode;
    /**
     * The isFinishing() value expected after the frames; it is true only in the joke NEO row.
     */
    private final boolean ends;

    public BossBattlesTest(EnemyType enemy, float mode, boolean ends) {
        this.enemy = enemy;
        this.mode = mode;
        this.ends = ends;
    }

    @Test
    public void battleRunsItsFrames() throws Exception {
        // Autoplay, the program's own test loop (MainActivity's testLoopMode), picks the menu
        // actions, so the boss's turns and attacks run within the four seconds.
        BattleDriver battle = BattleDriver.start(BattleDriver.battleIntent(enemy.getValue(), mode, true));
        for (int frame = 0; frame < FRAMES; frame++) {
            // While the boss's intro runs, the player taps its skip hint at the top of the screen
            // twice a second (autoplay does not skip intros).
            if (frame % 30 == 0 && battle.<Boolean>get("waitingForMusic")) {
                // The down and up events share one down time; the up event comes 50 ms after it,
                // at x 540, y 10, near the top edge of the screen.
                long now = SystemClock.uptimeMillis();
                battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 10, 0));
                battle.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 10, 0));
            }
            // Any tap for this frame is dispatched before the step, so the step runs after the
            // view has received it.
            battle.step();
        }
        // The first argument is the row's expected value, so a boss that ends early fails here
        // just as a NEO joke battle that fails to end does.
        assertEquals("the battle has ended", ends, battle.activity.isFinishing());
        assertFalse("the boss's intro has ended", battle.<Boolean>get("waitingForMusic"));
        BattleDriver.close();
    }
}
