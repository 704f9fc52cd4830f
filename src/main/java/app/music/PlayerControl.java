/*
 * Music playback contract: play a URL or raw resource, control transport, run text commands,
 * report position and state.
 */
package app.music;

public interface PlayerControl {
    void playUrl(String url, boolean loop);
    void playResource(int resourceId, boolean loop);
    void stop();
    void pause();
    void resume();
    void reset();
    void executeCommand(String content);
    long getCurrentPosition();
    long getDuration();
    boolean isPlaying();
}
