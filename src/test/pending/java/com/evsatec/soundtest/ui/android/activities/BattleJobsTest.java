package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evsatec.soundtest.engine.BattleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.audio.BattleState;
import app.broadcast.LocalBroadcaster;
import app.enemy.EnemyType;
import app.combat.PlayerUnit;
import app.prefs.GamePrefs;

/**
 * A battle of the Dummy, started as MainActivity.launchBattle starts it, played by driving
 * BattleView's own frame methods, and ended by the result broadcast BattleView sends.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

    private static final float MODE = 1f;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private BattleActivity startDummy() {
        Intent intent = new Intent(context, BattleActivity.class)
                .putExtra("intent_mode", MODE)
                .putExtra("intent_enemy", EnemyType.ENEMY_DUMMY.getValue())
                .putExtra("intent_autoplay", false);
        ActivityController<BattleActivity> controller = Robolectric.buildActivity(BattleActivity.class, intent);
        BattleActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BattleView battleViewOf(BattleActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (BattleView) content.getChildAt(0);
    }

    @Test
    public void aBattleStartsFromItsIntentAndCountsThePlay() {
        BattleActivity activity = startDummy();
        assertTrue(battleViewOf(activity) instanceof BattleView);
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemyVariant(context, EnemyType.ENEMY_DUMMY, MODE));
    }

    /**
     * Under Robolectric the view's holder is ShadowSurfaceView's FakeSurfaceHolder, whose
     * getSurface() and lockCanvas() return null, so drawFrame can never build or draw the battle
     * (the loop thread that onResume starts ends at its first drawFrame). The test stops that
     * loop and drives BattleView's own frame methods: initBattle on a bitmap-backed canvas, the
     * started flag that drawFrame would set, and updateFrame per step. Two onBack calls clear the
     * timed pause that pauseGame leaves (timed pause, then manual pause, then none).
     */
    private static BattleView playableView(BattleActivity activity) throws Exception {
        BattleView view = battleViewOf(activity);
        view.pauseGame();
        view.initBattle(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        setField(view, "started", true);
        setField(view, "running", true);
        view.onBack();
        view.onBack();
        return view;
    }

    /**
     * One pass of BattleView.run's fixed step at normal speed: the state's frame time, then
     * updateFrame.
     */
    private static void step(BattleView view) throws Exception {
        Field f = BattleView.class.getDeclaredField("battleState");
        f.setAccessible(true);
        ((BattleState) f.get(view)).setScale(1f / 60f);
        view.updateFrame(1f / 60f);
    }

    private static void setField(BattleView view, String name, Object value) throws Exception {
        Field f = BattleView.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(view, value);
    }

    @Test
    public void aDragMovesTheSoul() throws Exception {
        BattleView view = playableView(startDummy());
        Field soulField = BattleView.class.getDeclaredField("soul");
        soulField.setAccessible(true);
        PlayerUnit soul = (PlayerUnit) soulField.get(view);
        float startX = soul.getX();

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 1500, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 600, 1500, 0));
        for (int i = 0; i < 30; i++) {
            step(view);
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 600, 1500, 0));
        assertTrue(soul.getX() > startX);
    }

    @Test
    public void winningOpensTheVictoryScreenAndSavesTheWin() {
        BattleActivity activity = startDummy();
        Intent result = new Intent("battle_result_victory")
                .putExtra("intent_damage_given", 120f)
                .putExtra("intent_damage_taken", 10f)
                .putExtra("intent_items_used", 1);
        LocalBroadcaster.get(activity).send(result);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VictoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(120f, GamePrefs.ProgressStats.getFloatForEnemySlot(context, EnemyType.ENEMY_DUMMY, MODE), 0f);

        Robolectric.buildActivity(VictoryActivity.class, next).setup();
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemy(context, EnemyType.ENEMY_DUMMY, MODE));
    }

    @Test
    public void losingOpensTheGameOverScreenAndCountsTheLoss() {
        BattleActivity activity = startDummy();
        LocalBroadcaster.get(activity).send(new Intent("battle_result_gameover")
                .putExtra("intent_damage_given", 40f));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(40, next.getIntExtra("intent_damage_given", 0));
        assertEquals(1, GamePrefs.ProgressStats.getIntForEnemyLevel(context, EnemyType.ENEMY_DUMMY, MODE));
        Robolectric.buildActivity(GameOverActivity.class, next).setup();
    }
}
