package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.evsatec.soundtest.engine.BattleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import app.enemy.EnemyType;

/**
 * Each of these bosses' battles, started from BattleActivity with its intent_enemy, runs a few
 * seconds of frames through BattleView's own updateFrame and drawFrame without an error.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BossBattlesBTest {

    /** Four seconds of fixed 1/60 s steps. */
    private static final int FRAMES = 240;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} mode {1}")
    public static Collection<Object[]> bosses() {
        return Arrays.asList(new Object[][] {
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

    public BossBattlesBTest(EnemyType enemy, float mode) {
        this.enemy = enemy;
        this.mode = mode;
    }

    @Test
    public void battleRunsFramesFromBattleActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BattleActivity.class)
                .putExtra("intent_enemy", enemy.getValue())
                .putExtra("intent_mode", mode);
        BattleActivity activity = Robolectric.buildActivity(BattleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        ViewGroup content = activity.findViewById(android.R.id.content);
        BattleView view = (BattleView) content.getChildAt(0);
        assertNotNull(view);

        // Robolectric's SurfaceView holder has no surface; the view draws into a bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        setField(view, "surfaceHolder", new BitmapHolder(bitmap));

        for (int i = 0; i < FRAMES; i++) {
            view.drawFrame();
            view.updateFrame(1f / 60f);
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A holder whose surface is valid and whose canvas draws into one bitmap. */
    private static final class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;
        private final Surface surface = new Surface(new SurfaceTexture(0));

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Surface getSurface() { return surface; }
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        @Override public Canvas lockHardwareCanvas() { return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    }
}
