/*
 * Gives tests a reflective handle on a live BattleView. start() resets the process-wide singletons
 * an earlier test left behind, builds the activity, and hands its view to the constructor, which
 * stops the view's thread and installs what run() would have set. step, steps and stepUntil then
 * advance frames, get and set reach the view's private fields by name, and close tears the last
 * battle down. The static leftOver links start and close, so only one battle is driven at a time.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.engine.BattleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.audio.BattleState;
import app.audio.SoundPlayer;
import app.enemy.EnemyType;
import app.music.PlayerControl;
import app.prefs.GamePrefs;

/**
 * Test helper: starts a battle in BattleActivity from the intent MainActivity.launchBattle
 * builds, and steps BattleView's frames on the test thread as BattleView.run does.
 *
 * Under Robolectric the view's SurfaceHolder has no surface, so the game thread that onResume
 * starts can never draw, and when a test lets it run, it races the test's own frames. start()
 * therefore stops that thread through the view's own pauseGame, as BattleActivity.onPause does,
 * and draws into a bitmap instead. One step() is one pass of run()'s fixed 1/60 s step: the
 * state's frame time, the pause countdown or updateFrame, then drawFrame. The battle is built by
 * drawFrame on the frame after the 10 startup frames, as in the program.
 */
public final class BattleDriver {

    /** One fixed step of BattleView.run at normal speed. */
    public static final float STEP = 1f / 60f;

    /**
     * Exposed so tests can drive further lifecycle steps; close() works from leftOver, which holds
     * the same controller.
     */
    public final ActivityController<BattleActivity> controller;
    public final BattleActivity activity;
    public final BattleView view;

    /**
     * Must run after the activity is resumed, because pauseGame joins the thread onResume started.
     * Fields are set by name, so a renamed BattleView field surfaces here as a
     * NoSuchFieldException.
     */
    private BattleDriver(ActivityController<BattleActivity> controller) throws Exception {
        this.controller = controller;
        this.activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view is taken as the first child of the content frame; the cast fails if anything
        // else comes first.
        this.view = (BattleView) content.getChildAt(0);
        // Stops the view's own loop thread (running false, joined), as onPause does.
        view.pauseGame();
        // What run() sets before its loop: the frame-rate window it seeds with 50s.
        List<Integer> frameTimes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            frameTimes.add(50);
        }
        set("frameTimes", frameTimes);
        // What resumeGame sets, without a new thread (the paused span closed); pauseGame's timed
        // pause is cleared.
        set("running", true);
        set("pauseStartMs", 0L);
        set("pauseTimer", 0f);
        set("surfaceHolder", new BitmapHolder(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** The intent MainActivity.launchBattle starts BattleActivity with. */
    public static Intent battleIntent(int enemyValue, float mode, boolean autoplay) {
        return new Intent(RuntimeEnvironment.getApplication(), BattleActivity.class)
                .putExtra("intent_mode", mode)
                .putExtra("intent_enemy", enemyValue)
                .putExtra("intent_autoplay", autoplay);
    }

    /** The battle a test left resumed; the next start pauses it. */
    private static ActivityController<BattleActivity> leftOver;

    /**
     * Starts the battle (created, started, resumed) and steps until it is built. A battle that an
     * earlier start left resumed is paused first (its receiver unregistered, its view released
     * when finished).
     */
    public static BattleDriver start(Intent intent) throws Exception {
        // Closing first keeps a single driven battle alive, so a test can start several battles in
        // a row, as the scene test does.
        close();
        // GamePrefs caches the first SharedPreferences it is given in a static, which outlives a
        // test; its constructor points it at this test's application, as BattleActivity does.
        new GamePrefs(RuntimeEnvironment.getApplication());
        // So does LocalBroadcastManager's one instance, with the result receivers of battles that
        // other tests left resumed; this battle's results go to a fresh one, as in a new process.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the static mInstance makes the next getInstance build a new manager; this
        // depends on the library's private field name.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // SoundPlayer's one instance too, built with the first test's application; its effects
        // thread is stopped and the battle gets a player of this test's application.
        Field sounds = SoundPlayer.class.getDeclaredField("instance");
        sounds.setAccessible(true);
        SoundPlayer shared = (SoundPlayer) sounds.get(null);
        // On the first start no player exists yet and this block is skipped.
        if (shared != null) {
            // The effects thread is interrupted, not joined, so start() goes on without waiting
            // for that thread to end.
            Field engine = SoundPlayer.class.getDeclaredField("engine");
            engine.setAccessible(true);
            ((Thread) engine.get(shared)).interrupt();
            sounds.set(null, null);
        }
        // setup() runs create, start, postCreate, resume and visible, so the view's thread is
        // already running when the driver stops it.
        ActivityController<BattleActivity> controller = Robolectric.buildActivity(BattleActivity.class, intent).setup();
        // Recorded before the constructor and the startup steps, so a failure while stepping still
        // leaves this battle for close() to tear down.
        leftOver = controller;
        // Delivers what the lifecycle posted before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BattleDriver driver = new BattleDriver(controller);
        // There is no step limit here: the loop ends only when the view's started flag turns true.
        while (!driver.<Boolean>get("started")) {
            driver.step();
        }
        return driver;
    }

    /**
     * Leaves the last started battle as the back button does (exitBattle) unless it has finished
     * already, and destroys it: onPause releases its view and music. Music of a battle that
     * finished on its own without that release (an autoplayed win) is reset too. A player left
     * alive keeps its playback thread, whose late events (an error toast with this activity)
     * would run in a later test.
     */
    public static void close() {
        ActivityController<BattleActivity> controller = leftOver;
        // Cleared before any teardown, so a close that throws is not repeated by the next start.
        leftOver = null;
        if (controller != null) {
            BattleActivity activity = controller.get();
            // isFinishing is already true after a win, a game over or a B exit, and exitBattle is
            // then skipped.
            if (!activity.isFinishing()) {
                activity.exitBattle();
            }
            // controller.close() pauses, stops and destroys the activity; the activity object
            // stays readable afterwards for the music field.
            controller.close();
            PlayerControl player;
            try {
                Field music = BattleActivity.class.getDeclaredField("playerControl");
                music.setAccessible(true);
                player = (PlayerControl) music.get(activity);
            } catch (ReflectiveOperationException e) {
                // Wrapped as unchecked because close() declares no exceptions and is called from
                // an @After method.
                throw new IllegalStateException(e);
            }
            if (player != null) {
                player.reset();
            }
            // Drains what the pause, destroy and reset posted, so none of it runs in the next
            // test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static BattleDriver start(EnemyType enemy, float mode) throws Exception {
        // Autoplay is off: the battle waits for the test's input, as a player's would.
        return start(battleIntent(enemy.getValue(), mode, false));
    }

    /** One pass of run()'s fixed step. */
    public void step() throws Exception {
        // The state is null before the battle is built, so during the startup frames only the
        // pause or update and the draw run.
        BattleState state = get("battleState");
        if (state != null) {
            // The frame time is set before the update, so the state works with the same fixed step
            // as this pass.
            state.setScale(STEP);
        }
        // While paused, the countdown drops by 1 per step, not by STEP, and updateFrame is not
        // called.
        if (view.isPaused()) {
            set("pauseTimer", this.<Float>get("pauseTimer") - 1);
        } else {
            view.updateFrame(STEP);
        }
        // drawFrame runs even while paused, and it is where the battle gets built after the
        // startup frames, so start() relies on it.
        view.drawFrame();
        // Idling after each frame delivers what the frame posted, such as the result broadcast,
        // before the next condition check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void steps(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            step();
        }
    }

    /** Steps until the condition holds, at most the given number of steps; true if it held. */
    public boolean stepUntil(int maxSteps, Condition condition) throws Exception {
        // The condition is checked before each step, so one that already holds costs no step; with
        // maxSteps 0 it is checked only once.
        for (int i = 0; i < maxSteps; i++) {
            if (condition.holds()) {
                return true;
            }
            step();
        }
        // One last check after the final step: at most maxSteps steps and maxSteps + 1 checks.
        return condition.holds();
    }

    /**
     * Throws Exception so that conditions can read fields through get(), which throws checked
     * reflection exceptions.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    public BattleState state() throws Exception {
        return get("battleState");
    }

    /** A private field of the view (soul, enemy, menuBox, battleState ...). */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) throws Exception {
        // The lookup covers fields declared on BattleView itself, not its superclasses. The
        // unchecked cast means a wrong T fails where the caller uses the value, not here.
        Field f = BattleView.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(view);
    }

    public void set(String name, Object value) throws Exception {
        Field f = BattleView.class.getDeclaredField(name);
        f.setAccessible(true);
        // The value is unboxed for a primitive field; a value that cannot be converted throws
        // IllegalArgumentException.
        f.set(view, value);
    }

    /** A holder whose surface is valid and whose canvas draws into one bitmap. */
    private static final class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;
        /**
         * A Surface over a SurfaceTexture lets the holder hand out a real surface object instead
         * of null.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Surface getSurface() { return surface; }
        /**
         * Every lock returns a fresh Canvas on the same bitmap, so each frame draws over the last.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        @Override public Canvas lockHardwareCanvas() { return new Canvas(bitmap); }
        /**
         * Nothing to post: the pixels are already in the bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Reports the bitmap's size, 1080 by 1920 as the constructor makes it.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    }
}
