/*
 * Starts a SoundManager on the test application, reaches its private SoundPool through reflection,
 * and uses Robolectric's ShadowSoundPool to see which resources were played. stopStream queues a
 * load and selectTrack plays, so a sound plays only when its load was queued before the play
 * request. Playback runs on the engine's own thread, so waitFor polls the shadow before each
 * assertion, and tearDown interrupts the thread.
 */
package app.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/** The effects engine that SoundPlayer builds plays a raw sound by the number the code names. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    /** SoundMap's id for SoundEffect.AttackHit (res/raw/raw_7f110074). */
    private static final int ATTACK_HIT = 2131820644;

    /**
     * Kept in a field so tearDown can stop the thread even when a test fails; it stays null if the
     * constructor throws, which tearDown allows for.
     */
    private SoundManager engine;

    @After
    public void tearDown() {
        if (engine != null) {
            engine.interrupt();
        }
    }

    /**
     * Shadows the pool the engine created itself; no pool is built here.
     */
    private ShadowSoundPool pool() throws Exception {
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return Shadows.shadowOf((SoundPool) f.get(engine));
    }

    /**
     * Waits at most about 2 s (200 × 10 ms) and returns either way, leaving the verdict to the
     * caller's assertion.
     */
    private void waitFor(ShadowSoundPool pool, int resId) throws InterruptedException {
        for (int i = 0; i < 200 && !pool.wasResourcePlayed(resId); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void loadedSoundPlaysByItsId() throws Exception {
        engine = new SoundManager(RuntimeEnvironment.getApplication(), 20);
        engine.setMasterVolume(1f);
        engine.start();
        ShadowSoundPool pool = pool();

        // SoundPlayer's groups queue loads through stopStream; its play methods go through
        // selectTrack.
        engine.stopStream(ATTACK_HIT);
        engine.selectTrack(ATTACK_HIT);
        waitFor(pool, ATTACK_HIT);
        assertTrue(pool.wasResourcePlayed(ATTACK_HIT));
    }

    @Test
    public void soundNotLoadedIsNotPlayed() throws Exception {
        engine = new SoundManager(RuntimeEnvironment.getApplication(), 20);
        engine.start();
        ShadowSoundPool pool = pool();

        // This first request comes before any load of ATTACK_HIT was queued, so it is never
        // played, even though the load is queued right after.
        engine.selectTrack(ATTACK_HIT);
        engine.stopStream(ATTACK_HIT);
        // The second id is requested, loaded, then requested again; only the request after the
        // load plays, and the test waits on that before checking that ATTACK_HIT stayed silent.
        engine.selectTrack(2131820647);
        engine.stopStream(2131820647);
        engine.selectTrack(2131820647);
        waitFor(pool, 2131820647);
        assertTrue(pool.wasResourcePlayed(2131820647));
        assertFalse(pool.wasResourcePlayed(ATTACK_HIT));
    }
}
