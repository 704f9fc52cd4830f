/*
 * Wraps a SoundPool behind the SoundEngine interface, with this thread draining a blocking queue
 * of load and play commands in the order they were queued. playTone, stopping a stream and
 * changing a live stream's volume go straight to the pool on the caller's thread instead.
 * loadedSounds maps resource ids, or hashes of file keys, to pool sample ids, and the worker and
 * callers share it under its own lock. Play commands are accepted only once the thread has been
 * started, and a quit command ends the loop, clears the map and releases the pool.
 */
package app.music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SoundManager extends Thread implements SoundEngine {
    /**
     * Set by the worker when it takes a quit command, and once true playTone and the play-queuing
     * methods refuse new work.
     */
    private volatile boolean released;
    /**
     * Unbounded, so put blocks only on interrupt, and commands run strictly in the order queued.
     */
    private final BlockingQueue<SoundCommand> commands = new LinkedBlockingQueue<>();
    private final SoundPool soundPool;
    /**
     * Raised for each queued load and lowered when a load completes with status 0 or when the pool
     * rejects a file load at once.
     */
    private AtomicInteger pendingCount;
    private final Context context;
    private float masterVolume = 1f;
    /**
     * Keyed by raw resource id for resource loads and by fileKey.hashCode() for file loads, and
     * its values are SoundPool sample ids.
     */
    private final Map<Integer, Integer> loadedSounds;
    /**
     * Becomes true once, when the pool is released, and selectVoice, setPitchAt and playTone check
     * it before touching the pool.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    public interface SoundListener {
    }
    public SoundManager(Context context, int maxStreams) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // Keeps the application context rather than the caller's for resource loads in run.
        this.context = context.getApplicationContext();
        this.pendingCount = new AtomicInteger();
        this.loadedSounds = new HashMap<>();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status){
                // Status 0 is success, so a failed load leaves its pending count raised.
                if(status == 0){
                    pendingCount.decrementAndGet();
                }
            }
        });
    }

    /**
     * Keeps the rate within SoundPool's 0.5 to 2.0 range, so 3.0 becomes 2.0 and 0.25 becomes 0.5.
     */
    private static float clampRate(float rate){
        if(rate < 0.5f){
            return 0.5f;
        }
        if(rate > 2f){
            return 2f;
        }
        return rate;
    }

    /**
     * Keeps the volume within 0 to 1, so master 0.5 times volume 3 gives 1.5, which is cut to 1.
     */
    private static float clampVolume(float volume){
        if(volume < 0f){
            return 0f;
        }
        if(volume > 1f){
            return 1f;
        }
        return volume;
    }

    private void queuePlay(int resId, float volume){
        queuePlayFull(resId, volume, 0, 1f);
    }

    /**
     * Releases at most once: the first call sets stopped and frees the pool, and later calls do
     * nothing.
     */
    private void releaseSoundPool(){
        if(soundPool != null && !stopped.get()){
            stopped.set(true);
            soundPool.release();
            return;
        }
    }

    @Override
    public void setMasterVolume(float volume){
        // Clamps into 0 to 1, so 1.4 is stored as 1 and -0.3 as 0. Commands already in the queue
        // keep the master volume they captured when they were queued.
        if(volume <= 0f){
            volume = 0f;
        }
        masterVolume = volume > 1f ? 1f : volume;
    }

    @Override
    public void selectTrack(int resId){
        // Queues a single play at the current master volume and normal rate.
        queuePlay(resId, masterVolume);
    }

    @Override
    public void selectVoice(int streamId){
        // Stream id 0 is the no-stream marker that callers such as ConditionalSound hold.
        if(streamId != 0 && !stopped.get()){
            soundPool.stop(streamId);
        }
    }

    @Override
    public void loadSound(String file){
        // Queues a play of a file key that was registered earlier through mapSound, at master
        // volume.
        queuePlayFile(file, masterVolume);
    }

    @Override
    public void setPitchAt(int streamId, float volume){
        if(streamId != 0 && !stopped.get()){
            // Scales by master volume the same way playTone does, so master 0.5 and volume 0.6 set
            // 0.3 on both channels.
            float clamped = clampVolume(masterVolume * volume);
            soundPool.setVolume(streamId, clamped, clamped);
        }
    }

    @Override
    public void mapSound(String fileKey, String filePath){
        // After release nothing is queued and the count is left alone. Unlike play commands, loads
        // are queued even before the thread starts and run once it does.
        if(stopped.get()){
            return;
        }
        try {
            // Raised before put, so the worker's load, which can only follow the put, never lowers
            // the count first.
            pendingCount.incrementAndGet();
            commands.put(SoundManager.SoundCommand.ofLoadFile(fileKey, filePath));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void setStreamVolume(int streamId, float volume){
        queuePlayFull(streamId, masterVolume, 0, volume);
    }

    @Override
    public int playTone(int resId, int loops, float volume, float rate){
        // Runs on the caller's thread and bypasses the queue, so it can return the stream id at
        // once.
        if(released || stopped.get()){
            return 0;
        }
        Integer orDefault;
        synchronized (loadedSounds){
            orDefault = loadedSounds.get(resId);
        }
        // If the sound is not loaded yet or the id is unknown, nothing plays and 0 is returned,
        // which callers treat as no stream.
        if(orDefault == null){
            return 0;
        }
        // For example, master 0.8, volume 0.5 and rate 3 play at 0.4 on both channels at rate 2,
        // and loops -1 repeats until the stream is stopped.
        float clamped = clampVolume(masterVolume * volume);
        return soundPool.play(orDefault, clamped, clamped, 0, loops, clampRate(rate));
    }
    @Override
    public void stopStream(int resId){
        try {
            // Queues a resource load for resId and counts it as pending, without the alive check
            // that the play methods make.
            pendingCount.addAndGet(1);
            commands.put(SoundCommand.ofLoad(resId));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void setTempo(int resId, float volume) {
        // Negative volumes count as 0, so master 0.8 and volume 0.5 queue a play at 0.4.
        queuePlay(resId, masterVolume * (volume < 0f ? 0f : volume));
    }


    /**
     * Immutable queue entry whose type selects the action: 1 load, 2 play, 3 unload, 4 quit, 5
     * file load, 6 file play.
     */
    private static class SoundCommand {
        private final int soundId;       // for raw resource
        private final String filePath;   // for external file
        private final String fileKey;
        private final float volume;
        private final int loops;
        private final float rate;
        private final int type;

        private SoundCommand(int soundId, float volume, int loops, int type, float rate) {
            this.soundId = soundId;
            this.filePath = null;
            this.fileKey = null;
            this.volume = volume;
            this.loops = loops;
            this.type = type;
            this.rate = rate;
        }

        private SoundCommand(int soundId, String filePath, String fileKey, float volume, int loops, int type, float rate) {
            this.soundId = soundId;
            this.filePath = filePath;
            this.fileKey = fileKey;
            this.volume = volume;
            this.loops = loops;
            this.type = type;
            this.rate = rate;
        }

        public static SoundCommand ofLoad(int soundResId) {
            // Volume, loops and rate play no part in a load and are left at neutral values.
            return new SoundCommand(soundResId, 0f, 0, 1, 1f);
        }

        public static SoundCommand ofLoadFile(String fileKey, String filePath) {
            // soundId is 0 because file entries are cached by the fileKey hash, not by id.
            return new SoundCommand(0, filePath, fileKey, 0f, 0, 5, 1f);
        }

        public static SoundCommand ofPlay(int soundResId, float volume, int loops, float rate) {
            return new SoundCommand(soundResId, volume, loops, 2, rate);
        }
        public static SoundCommand ofPlayFile(String fileKey, float volume, int loops, float rate) {
            // Carries no path, because playing looks the sample up by key, so the file must have
            // been loaded under the same key.
            return new SoundCommand(0, null,fileKey, volume, loops, 6, rate);
        }
        public String getFilePath() {
            return filePath;
        }
        public float getRate() {
            return rate;
        }
        public int getLoops() {
            return loops;
        }
        public String getFileKey() {
            return fileKey;
        }
        public int getSoundId() {
            return soundId;
        }
        public float getVolume() {
            return volume;
        }
        public boolean isQuit() {
            return type == 4;
        }
        public boolean isLoad() {
            return type == 1;
        }
        public boolean isLoadFile() {
            return type == 5;
        }
        public boolean isPlay() {
            return type == 2;
        }
        public boolean isPlayFile() {
            return type == 6;
        }
        public boolean isUnload() {
            return type == 3;
        }
    }
    public void queuePlayFull(int resId, float volume, int loops, float rate){
        // Dropped silently until start() has run and after release, so plays queued too early are
        // lost.
        if (!isAlive() || released) return;
        try {
            commands.put(SoundCommand.ofPlay(resId, volume, loops, rate));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    public void queuePlayFile(String fileKey, float volume) {
        queuePlayFileFull(fileKey, volume, 0, 1f);
    }
    public void queuePlayFileFull(String fileKey, float volume, int loops, float rate) {
        if (!isAlive() || released) return;
        try {
            commands.put(SoundCommand.ofPlayFile(fileKey, volume, loops, rate));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (!released) {
                // Blocks until a command arrives, and an interrupt here leaves the loop through
                // the outer catch.
                SoundCommand cmd = commands.take();
                if (cmd.isQuit()) {
                    // Marks the manager released so the queue methods and playTone refuse work
                    // from now on.
                    released = true;
                    break;
                }
                try {
                    // Get cached ID if exists (prevents multiple loads for same sound)
                    Integer cachedId;
                    synchronized (loadedSounds) {
                        // Looked up for every command, but only load, play and unload use it,
                        // while file commands look up by key instead.
                        cachedId = loadedSounds.get(cmd.getSoundId());
                    }
                    if (cmd.isLoad()) {
                        // Load from resource only if not already loaded
                        if (cachedId == null) {
                            // The load is asynchronous, so the sample becomes playable only after
                            // onLoadComplete fires.
                            int newId = soundPool.load(context, cmd.getSoundId(), 1);
                            if (newId == 0) {
                                Log.e("SoundManager", "Failed to load sound for resource ID: " + cmd.getSoundId());
                            }
                            synchronized (loadedSounds) {
                                // Stored even when newId is 0, so later load commands for the same
                                // resource do not load it again.
                                loadedSounds.put(cmd.getSoundId(), newId);
                            }
                        }
                    } else if (cmd.isLoadFile()) {
                        // Load from external file only if not already loaded
                        String key = cmd.getFileKey();
                        // The cache key is the String hash of fileKey, the same key the file-play
                        // branch computes.
                        int keyId = key.hashCode(); // use fileKey hash as unique cache ID
                        if (!loadedSounds.containsKey(keyId)) {
                            int newId = soundPool.load(cmd.getFilePath(), 1);
                            if (newId != 0) {
                                synchronized (loadedSounds) {
                                    loadedSounds.put(keyId, newId);
                                }
                            } else {
                                // Undoes the count raised in mapSound when the pool rejects the
                                // file at once.
                                pendingCount.decrementAndGet();
                            }
                        }
                    } else if (cmd.isPlay()) {
                        // Play sound only if loaded and not stopped
                        if (cachedId != null && !stopped.get()) {
                            // stopped is checked again because the pool may have been released
                            // since the command was queued.
                            soundPool.play(cachedId, cmd.getVolume(), cmd.getVolume(), 0, cmd.getLoops(), cmd.getRate());
                        }
                    } else if (cmd.isPlayFile()) {
                        // Play sound from external file, fetch cached ID if exists
                        Integer fileCachedId;
                        synchronized (loadedSounds) {
                            fileCachedId = loadedSounds.get(cmd.getFileKey().hashCode());
                        }
                        if (fileCachedId != null && !stopped.get()) {
                            soundPool.play(fileCachedId, cmd.getVolume(), cmd.getVolume(), 0, cmd.getLoops(), cmd.getRate());
                        } else {
                            // An unknown key is reported and skipped, and the loop goes on.
                            System.err.println("Sound not loaded: " + cmd.getFileKey());
                        }

                    } else if (cmd.isUnload()) {
                        // Unload sound only if cached ID exists
                        if (cachedId != null) {
                            // Frees the pool sample, then drops the mapping so that a later load
                            // reloads it.
                            soundPool.unload(cachedId);
                            synchronized (loadedSounds) {
                                loadedSounds.remove(cmd.getSoundId());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing command is logged and skipped, and the loop keeps serving the
                    // queue.
                    Log.e("SoundManager", "Error in SoundManager thread", e);
                }
            }

            // Clean up after exit loop
            if (loadedSounds != null) {
                synchronized (loadedSounds) {
                    // Reached only after a quit command, and clearing the map makes any later
                    // playTone find nothing.
                    loadedSounds.clear();
                }
            }
            if (soundPool != null) {
                // Also sets stopped, which turns selectVoice and setPitchAt into no-ops.
                releaseSoundPool();
            }
        } catch (Exception e) {
            // Exceptions from outside the per-command catch, such as an interrupt in take, end the
            // thread here after logging, without the cleanup above.
            Log.e("SoundManager", "Error in SoundManager thread", e);
        }
    }
}
