package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import app.enemy.EnemyType;

/**
 * Each boss's battle, started from BattleActivity with its intent_enemy and intent_mode, runs four
 * seconds of frames (60 per second, the game loop's own step) without an error.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BossBattlesTest {

    private static final int FRAMES = 4 * 60;

    @Parameters(name = "{0} mode {1}")
    public static Collection<Object[]> battles() {
        return Arrays.asList(new Object[][]{
                {EnemyType.ENEMY_ASRIEL, 1f},
                {EnemyType.ENEMY_TORIEL, 1f},
                {EnemyType.ENEMY_GASTER, 1f},
                {EnemyType.ENEMY_ASGORE, 1f},
                {EnemyType.ENEMY_JEVIL, 1f},
                {EnemyType.ENEMY_SOLDAZO, 1f},
                {EnemyType.ENEMY_PAPYRUS, 1f},
                {EnemyType.ENEMY_MUFFET, 1f},
                {EnemyType.ENEMY_NAP, 1f},
                {EnemyType.ENEMY_ROYAL_GUARD, 1f},
                {EnemyType.ENEMY_AL, 1f},
                {EnemyType.ENEMY_TORNELIA_EX, 1f},
                {EnemyType.ENEMY_TORNELIA_NEO, 1f},
                // The AU boss list starts NEO with mode 3.
                {EnemyType.ENEMY_TORNELIA_NEO, 3f},
                {EnemyType.ENEMY_TORNELIA_NEO_JOKE, 1f},
                {EnemyType.ENEMY_SANS, 1f},
                {EnemyType.ENEMY_SANS_JOKE, 1f},
                {EnemyType.ENEMY_SO_SORRY, 1f},
                {EnemyType.ENEMY_GEMUARD, 1f},
                {EnemyType.ENEMY_KIMIKO, 3f},
        });
    }

    private final EnemyType enemy;
    private final float mode;

    public BossBattlesTest(EnemyType enemy, float mode) {
        this.enemy = enemy;
        this.mode = mode;
    }

    @Test
    public void battleRunsItsFrames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleActivity.class)
                .putExtra("intent_enemy", enemy.getValue())
                .putExtra("intent_mode", mode);
        BattleActivity activity = Robolectric.buildActivity(BattleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        BattleView view = findBattleView(activity.findViewById(android.R.id.content));
        assertNotNull("BattleActivity shows a BattleView", view);
        // The test steps the frames itself: BattleView's own game thread is stopped first.
        view.pauseGame();
        Thread thread = (Thread) getField(view, "gameThread");
        if (thread != null) thread.join(5000);
        setField(view, "running", true);
        setField(view, "pauseTimer", 0f);
        setField(view, "surfaceHolder", new BitmapHolder(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));

        for (int frame = 0; frame < FRAMES; frame++) {
            view.drawFrame();
            view.updateFrame(1f / 60f);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    private static Object getField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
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
