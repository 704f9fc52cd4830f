/*
 * Declares a sound engine's operations: master and per-stream volume, track and voice selection,
 * loading and mapping sounds, pitch and tempo, tone playback returning an int, stopping streams,
 * and start.
 */
package app.music;

public interface SoundEngine {
    void setMasterVolume(float volume);
    void selectTrack(int track);
    void selectVoice(int voice);
    void loadSound(String sound);
    void setPitchAt(int index, float pitch);
    void mapSound(String from, String to);
    void setStreamVolume(int index, float value);
    int playTone(int tone, int duration, float volume, float balance);
    void stopStream(int streamId);
    void setTempo(int stream, float value);
    void start();
}
