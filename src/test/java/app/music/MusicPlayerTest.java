/*
 * Sends script command strings to a MusicPlayer built on the test application and inspects the
 * result through reflection on private fields. newMusicPlayer wires a SoundPlayer and a
 * ValueCallback whose add methods append to errors, so a test can assert that no error, or exactly
 * one, was reported. Each test idles the main looper before reading the player. tearDown resets
 * the player, drains the looper and interrupts the SoundManager held in SoundPlayer's engine
 * field.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.SoundPlayer;
import app.listener.ValueCallback;

/** The music commands a custom boss's script sends to the battle's MusicPlayer. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final List<String> errors = new ArrayList<>();
    private SoundPlayer sounds;
    private MusicPlayer music;

    /**
     * Must be called first in each test, because it sets the sounds and music fields that tearDown
     * and player() read.
     */
    private MusicPlayer newMusicPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        sounds = new SoundPlayer(context, true, true, 1f);
        music = new MusicPlayer(context, sounds, new ValueCallback() {
            // Integer reports get a "res:" prefix so they can be told apart from string ids in the
            // same list.
            public void onIntAdded(int level) { errors.add("res:" + level); }
            public void onIntRemoved(int level) {}
            public void onStringAdded(String id) { errors.add(id); }
            public void onStringRemoved(String id) {}
        });
        return music;
    }

    @After
    public void tearDown() throws Exception {
        music.reset();
        shadowOf(Looper.getMainLooper()).idle();
        // Reaches SoundPlayer's private engine to interrupt the SoundManager thread behind it, so
        // the thread does not go on running after the test.
        Field engine = SoundPlayer.class.getDeclaredField("engine");
        engine.setAccessible(true);
        ((SoundManager) engine.get(sounds)).interrupt();
    }

    /**
     * Stays null until a command has built a player, which the unknown-track test relies on.
     */
    private Player player() throws Exception {
        Field f = MusicPlayer.class.getDeclaredField("player");
        f.setAccessible(true);
        return (Player) f.get(music);
    }

    @Test
    public void loopIntroPlaysTheIntroOnceThenRepeatsTheRest() throws Exception {
        // Track 2 (Asriel's) from 0 to 10 ms once, then from 10 ms to its end, repeated.
        newMusicPlayer().executeCommand("music-loop-intro=2&10");
        shadowOf(Looper.getMainLooper()).idle();
        Player player = player();
        assertEquals(2, player.getMediaItemCount());
        MediaItem.ClippingConfiguration intro = player.getMediaItemAt(0).clippingConfiguration;
        MediaItem.ClippingConfiguration loop = player.getMediaItemAt(1).clippingConfiguration;
        assertEquals(0, intro.startPositionMs);
        assertEquals(10, intro.endPositionMs);
        assertEquals(10, loop.startPositionMs);
        assertEquals(C.TIME_END_OF_SOURCE, loop.endPositionMs);
        // Repeat is off while the intro item plays, so the intro is heard once; REPEAT_MODE_ONE is
        // expected only once playback reaches the loop item.
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());

        // Once the intro has played, the player moves to the loop and repeats it.
        for (int i = 0; i < 60 && player.getCurrentMediaItemIndex() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aLoopSentRightAfterPlayKeepsItsRange() throws Exception {
        // The loop arrives before the new track knows its duration; its range stays as sent.
        newMusicPlayer().executeCommand("music-play=2");
        // The loop range is sent as start-end in ms, before the looper is idled.
        music.executeCommand("music-loop=0-10");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, longField("loopStart"));
        assertEquals(10L, longField("loopEnd"));
        assertTrue(errors.isEmpty());
    }

    /**
     * Reads a private long from the current music. A renamed field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private long longField(String name) throws Exception {
        Field f = MusicPlayer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getLong(music);
    }

    @Test
    public void unknownTrackIdIsReportedAndNothingStarts() throws Exception {
        newMusicPlayer().executeCommand("music-play=999");
        shadowOf(Looper.getMainLooper()).idle();
        // The error text carries the requested id and arrives through onStringAdded, so the list
        // holds exactly this one entry.
        assertEquals(List.of("music not found: 999"), errors);
        assertEquals(null, player());
    }
}
