package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

import app.enemy.EnemyType;

/**
 * Each battle of the six soul runs, the customize screen, the random, Halloween and Christmas
 * entities, Multiple and the small enemies starts from BattleActivity with its intent_enemy and
 * intent_mode and runs four seconds of frames (60 per second, the game loop's own step) without an
 * error.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BossBattlesCTest {

    private static final int FRAMES = 4 * 60;

    @Parameters(name = "{0} mode {1}")
    public static Collection<Object[]> battles() {
        return Arrays.asList(new Object[][]{
                {EnemyType.ENEMY_BLUE_RUN, 1f},
                {EnemyType.ENEMY_PURPLE_RUN, 1f},
                {EnemyType.ENEMY_YELLOW_RUN, 1f},
                {EnemyType.ENEMY_GREEN_RUN, 1f},
                {EnemyType.ENEMY_RED_RUN, 1f},
                {EnemyType.ENEMY_SANS_NIGHTMARE_RUN, 1f},
                {EnemyType.ENEMY_CUSTOMIZE, 1f},
                {EnemyType.ENEMY_MULTIPLE, 1f},
                {EnemyType.ENEMY_RANDOM_ENTITY, 1f},
                {EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN, 1f},
                {EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS, 1f},
                {EnemyType.ENEMY_WHIMSUN, 1f},
                {EnemyType.ENEMY_LOOX, 1f},
                {EnemyType.ENEMY_MOLDSMAL, 1f},
                {EnemyType.ENEMY_FROGGIT, 1f},
                {EnemyType.ENEMY_MIGOSP, 1f},
                {EnemyType.ENEMY_VEGETOID, 1f},
                {EnemyType.ENEMY_RALLAVEX, 1f},
                {EnemyType.ENEMY_ICECAP, 1f},
        });
    }

    private final EnemyType enemy;
    private final float mode;

    public BossBattlesCTest(EnemyType enemy, float mode) {
        this.enemy = enemy;
        this.mode = mode;
    }

    @After
    public void closeBattle() {
        BattleDriver.close();
    }

    @Test
    public void battleRunsItsFrames() throws Exception {
        BattleDriver battle = BattleDriver.start(enemy, mode);
        assertNotNull("the battle has its enemy", battle.get("enemy"));
        battle.steps(FRAMES);
        assertFalse("the battle is still on", battle.activity.isFinishing());
    }
}
