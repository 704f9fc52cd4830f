/*
 * Plays one sound in a loop through a SoundEngine each time an external condition holds, replacing
 * any stream it already started, until finish stops it for good and runs its callback once. A
 * playingId of 0 means no stream is held.
 */
package app.music;

public class ConditionalSound {
    public interface SoundCondition {
        boolean shouldPlay();
    }

    private final SoundEngine player;
    private final int soundResId;
    private final SoundCondition condition;

    private final Runnable onFinish;

    private float volume = 1f;
    private float pitch = 1f;
    private int playingId;
    private boolean finished;


    public ConditionalSound(SoundEngine player, int soundResId, SoundCondition condition, Runnable onFinish) {
        this.player = player;
        this.soundResId = soundResId;
        this.condition = condition;
        this.onFinish = onFinish;
    }

    public void shouldPlay(){
        if(finished) return;
        if(condition.shouldPlay()){
            stopPlaying();
            // Loop count -1 repeats the sound, and playTone returns 0 when it cannot play, which
            // leaves the object idle.
            playingId = player.playTone(soundResId, -1, volume, pitch);
        }
    }
    public void finish(){
        if(!finished){
            stopPlaying();
            finished = true;
            if(onFinish != null) {
                onFinish.run();
            }
        }
    }
    public float getVolume(){
        return volume;
    }
    public void setVolume(float volume){
        // Stored first so the next stream started by shouldPlay also uses this volume.
        this.volume = volume;
        if(playingId != 0) {
            player.setPitchAt(playingId, volume);
        }
    }

    public void stopPlaying(){
        if(playingId != 0){
            player.selectVoice(playingId);
            playingId = 0;
        }
    }
}
