/*
 * Passes two SoundEffect values to SoundMap with an engine that only logs the tracks it is told to
 * select. The one assertion shows that a named effect selects exactly one track and that NONE
 * selects none.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import app.music.SoundEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SoundMapTest {

    /** Records the tracks selected; every other call does nothing. */
    private static class TrackRecorder implements SoundEngine {
        /**
         * Each selectTrack call appends here in call order, so the final list shows both how many
         * tracks were selected and which ones.
         */
        final List<Integer> tracks = new ArrayList<>();

        public void setMasterVolume(float volume) {}
        public void selectTrack(int track) { tracks.add(track); }
        public void selectVoice(int voice) {}
        public void loadSound(String sound) {}
        public void setPitchAt(int index, float pitch) {}
        public void mapSound(String from, String to) {}
        public void setStreamVolume(int index, float value) {}
        public int playTone(int tone, int duration, float volume, float balance) { return 0; }
        public void stopStream(int streamId) {}
        public void setTempo(int stream, float value) {}
        public void start() {}
    }

    @Test
    public void namedEffectPlaysItsSoundAndNonePlaysNothing() {
        // A custom behaviour names its effect by the constant's name, as SoundEffectBehaviour does.
        TrackRecorder engine = new TrackRecorder();
        SoundMap map = new SoundMap();
        // Enum.valueOf finds the constant by its exact name and throws IllegalArgumentException
        // for an unknown one.
        map.playSound(SoundEffect.valueOf("GunShot"), engine);
        map.playSound(SoundEffect.NONE, engine);
        // Holds one id only, the one SoundMap selects for GunShot; the NONE call added nothing.
        assertEquals(List.of(2131820677), engine.tracks);
    }
}
