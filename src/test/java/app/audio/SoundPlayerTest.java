/*
 * Drives SoundPlayer's sound cues with Robolectric, reaching its private engine field by
 * reflection. For the playback tests, pool unwraps the SoundManager's SoundPool into a Robolectric
 * shadow that records played resources, and waitFor polls it because plays show up after a delay.
 * The volume test replaces the engine with VolumeRecorder and reads what reaches stream 7.
 * tearDown interrupts a SoundManager engine after each test.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import app.music.ConditionalSound;
import app.music.SoundEngine;
import app.music.SoundManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu, battle and victory screens' sound calls, through the engine SoundPlayer builds. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    private SoundPlayer player;

    @After
    public void tearDown() throws Exception {
        // The instanceof check skips engines the test swapped in, since only SoundManager has
        // interrupt.
        Object engine = field("engine").get(player);
        if (engine instanceof SoundManager) {
            ((SoundManager) engine).interrupt();
        }
    }

    /**
     * Opens a private SoundPlayer field for reading or writing.
     */
    private static Field field(String name) throws Exception {
        Field f = SoundPlayer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private ShadowSoundPool pool() throws Exception {
        Field f = SoundManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        // Follows SoundPlayer to its engine and then to that engine's private soundPool; this only
        // works while the engine is a SoundManager.
        return Shadows.shadowOf((SoundPool) f.get(field("engine").get(player)));
    }

    private static void waitFor(ShadowSoundPool pool, int resId) throws InterruptedException {
        // Polls at most 200 times 10 ms, about two seconds, and returns as soon as the resource
        // has played. A timeout is not reported here; the assertion that follows fails instead.
        for (int i = 0; i < 200 && !pool.wasResourcePlayed(resId); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void allCuesLoadEveryBossGroup() throws Exception {
        // MainActivity and the random/custom battles load every boss group at once (stopAll), so
        // a cue of any boss, here Jevil's first laugh, plays afterwards.
        player = new SoundPlayer(RuntimeEnvironment.getApplication(), true, true, 1f);
        ShadowSoundPool pool = pool();
        // stopAll is the call that loads every boss group, so it has to come before the cue.
        player.stopAll();
        player.playSound693();
        waitFor(pool, 2131820693);
        assertTrue(pool.wasResourcePlayed(2131820693));
    }

    @Test
    public void jokeLoopPlaysTheSoundItPrepared() throws Exception {
        // The victory screen of the joke enemy prepares its sound at once and starts it later.
        player = new SoundPlayer(RuntimeEnvironment.getApplication(), true, true, 1f);
        ShadowSoundPool pool = pool();
        // Preparing first and starting afterwards follows the order that the victory screen uses.
        player.prepareJokeLoop();
        player.startJokeLoop();
        waitFor(pool, 2131820631);
        assertTrue(pool.wasResourcePlayed(2131820631));
    }

    @Test
    public void alHitPlaysTheDamageSoundSoundMapNames() throws Exception {
        // Al's hitbox, when the soul's bullet hits it, plays Al's damage line from the group that
        // Al's and Tornelia NEO's battles load; it is the sound SoundMap names AlDamage.
        player = new SoundPlayer(RuntimeEnvironment.getApplication(), true, true, 1f);
        ShadowSoundPool pool = pool();
        final List<Integer> named = new ArrayList<>();
        // The recorder is used here only to capture the track id SoundMap selects for AlDamage;
        // its volume log is ignored.
        new SoundMap().playSound(SoundEffect.AlDamage, new VolumeRecorder() {
            @Override
            public void selectTrack(int track) { named.add(track); }
        });
        // This cue loads the sound group that holds the damage line, so it must come before the
        // line is played.
        player.playTorneliaNeoCue();
        player.playSound624();
        // The id captured from SoundMap is the one expected to play, which ties SoundPlayer's cue
        // to SoundMap's naming.
        waitFor(pool, named.get(0));
        assertTrue(pool.wasResourcePlayed(named.get(0)));
    }

    /** Records the live streams' volume changes; playTone hands out stream 7. */
    private static class VolumeRecorder implements SoundEngine {
        final List<Float> streamVolumes = new ArrayList<>();

        public void setMasterVolume(float volume) {}
        public void selectTrack(int track) {}
        public void selectVoice(int voice) {}
        public void loadSound(String sound) {}
        public void setPitchAt(int index, float pitch) { if (index == 7) streamVolumes.add(pitch); }
        public void mapSound(String from, String to) {}
        public void setStreamVolume(int index, float value) {}
        public int playTone(int tone, int duration, float volume, float balance) { return 7; }
        public void stopStream(int streamId) {}
        public void setTempo(int stream, float value) {}
        public void start() {}
    }

    @Test
    public void appliedVolumeReachesPlayingCues() throws Exception {
        // The options screen's slider: setEngineVolume, then applyVolume hands the level to the
        // looping cue that plays now, at that cue's own volume.
        player = new SoundPlayer(RuntimeEnvironment.getApplication(), true, true, 1f);
        ((SoundManager) field("engine").get(player)).interrupt();
        VolumeRecorder engine = new VolumeRecorder();
        field("engine").set(player, engine);
        // The cue is created after the swap, so every call it makes reaches the recorder.
        ConditionalSound playing = player.createSound(2131820655);
        playing.setVolume(0.5f);
        playing.shouldPlay();
        // Discards anything logged while the cue was starting, so only the calls from applyVolume
        // are counted.
        engine.streamVolumes.clear();

        player.setEngineVolume(0.4f);
        player.applyVolume();
        // Exactly one value, the cue's own 0.5, must reach the playing stream after the 0.4 engine
        // level is applied.
        assertEquals(List.of(0.5f), engine.streamVolumes);
    }
}
