package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.engine.BattleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import app.audio.BattleState;
import app.enemy.EnemyType;

/**
 * Each battle of the six soul runs, the customize screen, the random, Halloween and Christmas
 * entities, Multiple and the small enemies starts from BattleActivity with its intent_enemy and
 * runs three seconds of frames (60 per second) through BattleView's own updateFrame and drawFrame
 * without an error.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BossBattlesCTest {

    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;
    private static final int FRAMES = 3 * 60;

    @Parameters(name = "{0}")
    public static Collection<Object[]> battles() {
        return Arrays.asList(new Object[][]{
                {EnemyType.ENEMY_BLUE_RUN}, {EnemyType.ENEMY_PURPLE_RUN}, {EnemyType.ENEMY_YELLOW_RUN},
                {EnemyType.ENEMY_GREEN_RUN}, {EnemyType.ENEMY_RED_RUN}, {EnemyType.ENEMY_SANS_NIGHTMARE_RUN},
                {EnemyType.ENEMY_CUSTOMIZE}, {EnemyType.ENEMY_MULTIPLE}, {EnemyType.ENEMY_RANDOM_ENTITY},
                {EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN}, {EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS},
                {EnemyType.ENEMY_WHIMSUN}, {EnemyType.ENEMY_LOOX}, {EnemyType.ENEMY_MOLDSMAL},
                {EnemyType.ENEMY_FROGGIT}, {EnemyType.ENEMY_MIGOSP}, {EnemyType.ENEMY_VEGETOID},
                {EnemyType.ENEMY_RALLAVEX}, {EnemyType.ENEMY_ICECAP},
        });
    }

    private final EnemyType enemy;

    public BossBattlesCTest(EnemyType enemy) {
        this.enemy = enemy;
    }

    @Test
    public void battleRunsItsFrames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleActivity.class)
                .putExtra("intent_mode", 1f)
                .putExtra("intent_enemy", enemy.getValue())
                .putExtra("intent_autoplay", false);
        ActivityController<BattleActivity> controller = Robolectric.buildActivity(BattleActivity.class, intent).setup();
        BattleActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        BattleView view = findBattleView(activity.findViewById(android.R.id.content));
        assertNotNull("BattleActivity shows a BattleView", view);
        // BattleView's own game thread is stopped; the test steps the frames itself.
        view.pauseGame();
        setField(view, "running", true);
        setField(view, "pauseTimer", 0f);
        Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        setField(view, "surfaceHolder", new BitmapHolder(screen));

        for (int frame = 0; frame < FRAMES; frame++) {
            view.updateFrame(1f / 60f);
            view.drawFrame();
        }
        assertFalse("the battle is still on", activity.isFinishing());
        // Paused (BattleActivity.onPause) so that its result receiver, registered with the one
        // LocalBroadcastManager that outlives a test, takes no later test's battle results.
        controller.pause();
    }

    private static BattleView findBattleView(View v) {
        if (v instanceof BattleView) return (BattleView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                BattleView found = findBattleView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void setField(BattleView view, String name, Object value) throws Exception {
        Field field = BattleView.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(view, value);
    }

    /** A surface holder whose canvas draws into a bitmap of the screen's size. */
    private static class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;
        private final Surface surface = new Surface(new SurfaceTexture(0));

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        @Override public Canvas lockHardwareCanvas() { return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Surface getSurface() { return surface; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public boolean isCreating() { return false; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setType(int type) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
