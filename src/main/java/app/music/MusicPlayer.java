/*
 * Plays background music through a media3 Player and drives it from text commands such as
 * music-play=, music-loop= and music-segments=. Work that touches the player is posted to a
 * main-looper Handler. Position, duration and play state are cached in volatile fields, refreshed
 * by a 50 ms polling task and the player listener, so the getters can be read from any thread.
 * Each play call releases the previous player before building or fetching the next, so one player
 * is active at a time. Segment playback queues clipped media items in one player, and the listener
 * switches the repeat mode as each item becomes current, so an item flagged one-shot repeats until
 * its flag is cleared. Fades run on a daemon Timer and step the volume through setVolume every 250
 * ms.
 */
package app.music;

import app.audio.SoundPlayer;

import app.listener.ValueCallback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.ClippingConfiguration;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;

import game.option.MusicTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer implements PlayerControl {

    /**
     * Receives error reports: string messages from reportError, and a string resource id when the
     * player fails.
     */
    private final ValueCallback callback;
    private final SoundPlayer soundPlayer;
    private final Context context;
    /**
     * Player work is posted here so it runs on the main thread, and the loop and position polls
     * are scheduled on it too.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Player player;
    private Timer fadeTimer;
    /**
     * Last requested volume, applied to each new player; fades read and step it from their timer
     * thread, hence volatile.
     */
    private volatile float volume = 1.0f;

    /**
     * Loop bounds in ms for the start/end loop; both are -1 while no loop is active.
     */
    private long loopStart = -1;
    private long loopEnd = -1;
    private Handler loopHandler;
    private Runnable loopTask;
    private Runnable positionTask;

    /**
     * Cached copies returned by the getters; the poll and the listener refresh them on the main
     * thread, and volatile makes those writes visible to other threads.
     */
    private volatile long currentPosition = 0;
    private volatile long duration = 0;
    private volatile boolean playing = false;

    /**
     * segmentMode is set true only after segments is assigned in playSegments, and every path that
     * nulls segments also clears segmentMode, so segment mode implies a non-null list.
     */
    private List<SoundSpec> segments = null;
    private int segmentIndex = -1;
    private boolean segmentMode = false;
    /**
     * One entry per segment, seeded with -1 in playSegments and overwritten with a segment's
     * polled duration when playback moves off it.
     */
    private List<Long> segmentStarts = new ArrayList<>();

    // Tracks play state and switches the repeat mode when moving between segments
    private Player.Listener playerListener = new Player.Listener() {
        // Snapshots position and duration at each play/pause change, so the cache is current
        // without waiting for the next poll.
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            playing = isPlaying;
            if (player != null) {
                currentPosition = player.getCurrentPosition();
                duration = player.getDuration();
            }
        }

        // A new index first records the outgoing segment, then the incoming spec picks the repeat
        // mode: one-shot repeats the item, otherwise playback moves on to the next item. Example
        // for a loop-intro pair: item 0 plays with repeat off, and the move to item 1 sets
        // repeat-one, so item 1 loops until its flag is cleared.
        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            if (segmentMode && player != null) {
                int newIndex = player.getCurrentMediaItemIndex();
                // The old index is recorded before it is replaced, using the duration cached by
                // the last poll.
                if (newIndex != segmentIndex && newIndex >= 0) {
                    recordSegmentDuration(segmentIndex);
                    segmentIndex = newIndex;
                }

                if (segmentIndex >= 0 && segmentIndex < segments.size()) {
                    SoundSpec currentSpec = segments.get(segmentIndex);
                    if (currentSpec.isOneShot()) {
                        player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    } else {
                        player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    }
                }
            }
        }

        // Once the last item ends with repeat off, mode and index are cleared, so later
        // transitions and cancel-loop commands are ignored; segments keeps its list.
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_ENDED && segmentMode) {
                segmentMode = false;
                segmentIndex = -1;
            }
        }

        // Playback errors are reported as a string resource id rather than a message.
        @Override
        public void onPlayerError(PlaybackException error) {
            callback.onIntAdded(R.string.audio_file_error);
        }
    };

    public MusicPlayer(Context context, SoundPlayer soundPlayer, ValueCallback callback) {
        // The application context is kept because it is used later, to build players and resolve
        // internal files.
        this.context = context.getApplicationContext();
        this.soundPlayer = soundPlayer;
        this.callback = callback;
    }

    private MediaItem buildMediaItem(SoundSpec spec) {
        Uri uri;
        if (spec.getSource().isResource()) {
            uri = RawResourceDataSource.buildRawResourceUri(spec.getSource().getResourceId());
        } else {
            String path = spec.getSource().getFilePath();
            if (path.contains("http") || path.contains("file://")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(FileStorage.getInternalFile(context, BossDownloader.toEntityPath(path)));
            }
        }

        MediaItem.Builder builder = new MediaItem.Builder().setUri(uri);

        if (!spec.hasDefaultDelay()) {
            long start = spec.getMinDelay() == -1 ? 0 : spec.getMinDelay();
            long end = spec.getMaxDelay() == -1 ? Long.MIN_VALUE : spec.getMaxDelay();

            ClippingConfiguration clipping = new ClippingConfiguration.Builder()
                    .setStartPositionMs(start)
                    .setEndPositionMs(end)
                    .build();

            builder.setClippingConfiguration(clipping);
        }

        return builder.build();
    }

    // A purely numeric source is a music track id, anything else is a path or URL
    private SoundSpec createSegment(String source, long start, long end, boolean oneShot) {
        // The whole string must be digits, so "12" looks up track 12 while "12a" is treated as a
        // path. An unknown id, or a digit string too long for an int, throws; the calling parser's
        // catch reports it.
        if (source.matches("\\d+")) {
            int id = Integer.parseInt(source);
            MusicTrack track = MusicTrack.fromId(id);
            if (track == MusicTrack.MUSIC_NOT_EXISTS) {
                throw new IllegalArgumentException("Music ID not found: " + id);
            }
            // The spec stores the resource id that soundPlayer maps the track to, not the track
            // id.
            int resourceId = soundPlayer.getMusicId(track);
            return new SoundSpec(resourceId, start, end, oneShot);
        } else {
            return new SoundSpec(source, start, end, oneShot);
        }
    }

    /**
     * Indexes outside the list are ignored, for example after reset has cleared segmentStarts.
     */
    private void setSegmentStart(int index, long position) {
        if (index >= 0 && index < segmentStarts.size()) {
            segmentStarts.set(index, position);
        }
    }

    /**
     * Expects source&splitMs. For example, music-loop-intro=12&5000 plays track 12 from 0 to 5000
     * ms once, then queues 5000 ms to the end as a one-shot segment that repeats until cancelled.
     * Parse and lookup failures are reported, not thrown.
     */
    private void parseLoopIntro(String command) {
        try {
            String[] parts = command.replace("music-loop-intro=", "")
                    .trim()
                    .split("&");

            if (parts.length != 2) {
                reportError("Invalid loop-intro command format");
                return;
            }

            String source = parts[0].trim();
            long start = Long.parseLong(parts[1].trim());

            List<SoundSpec> introSegments = new ArrayList<>();

            // The intro is not one-shot, so the player advances past it; the second segment's -1
            // end clips to the end of the source.
            introSegments.add(createSegment(source, 0, start, false));
            introSegments.add(createSegment(source, start, -1, true));

            playSegments(introSegments);
        } catch (Exception e) {
            reportError("Error parsing loop-intro command: " + e.getMessage());
        }
    }

    // Segments come in groups of four: source, start, end, loop flag
    private void parseSegments(String command) {
        try {
            // Example: music-segments=3&0&4000&false&3&4000&-1&true splits into eight parts,
            // giving two segments of track 3: 0 to 4000 ms played once, then 4000 ms to the end
            // repeating. Seven or nine parts are rejected before any segment is built.
            String[] parts = command.replace("music-segments=", "").trim().split("&");
            if (parts.length % 4 != 0) {
                reportError("Invalid segments command: wrong number of parameters");
                return;
            }

            List<SoundSpec> parsedSegments = new ArrayList<>();
            for (int i = 0; i < parts.length; i += 4) {
                parsedSegments.add(createSegment(
                        parts[i].trim(),
                        parseTimestamp(parts[i+1].trim()),
                        parseTimestamp(parts[i+2].trim()),
                        parseBoolean(parts[i+3].trim())
                ));
            }

            playSegments(parsedSegments);
        } catch (Exception e) {
            reportError("Error parsing segments command: " + e.getMessage());
        }
    }

    /**
     * Case-insensitive; only true, 1, yes and y count as true, and anything else, typos included,
     * is false rather than an error.
     */
    private boolean parseBoolean(String value) {
        String lower = value.toLowerCase();
        return lower.equals("true") || lower.equals("1") || lower.equals("yes") || lower.equals("y");
    }

    /**
     * -1 passes through as the no-bound marker; non-numeric text throws NumberFormatException,
     * which the segments parser reports.
     */
    private long parseTimestamp(String timestamp) {
        if (timestamp.equals("-1")) return -1;
        return Long.parseLong(timestamp);
    }

    /**
     * Plays the track's resource on repeat; non-numeric input and unknown ids are reported rather
     * than thrown.
     */
    private void playById(String content) {
        try {
            int musicId = Integer.parseInt(content.trim());
            MusicTrack track = MusicTrack.fromId(musicId);

            if (track == MusicTrack.MUSIC_NOT_EXISTS) {
                reportError("music not found: " + content);
                return;
            }

            playResource(soundPlayer.getMusicId(track), true);
        } catch (Exception e) {
            reportError("command error: " + content);
        }
    }

    private void reportError(String message) {
        callback.onStringAdded(message);
    }

    /**
     * The listener is removed before stop, so events from the outgoing player don't reach the
     * cached state; playing is then cleared by hand.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player.stop();
            player.release();
            player = null;
        }
        // A start/end loop drives the player it was set on, so it goes with it.
        cancelLoop();
        playing = false;
    }

    /**
     * A cached duration of 0 (unknown or not yet polled) leaves the -1 seed in place.
     */
    private void recordSegmentDuration(int index) {
        if (index >= 0 && index < segments.size()) {
            long position = duration;
            if (position > 0) {
                setSegmentStart(index, position);
            }
        }
    }

    // Clamps the loop range to the track and polls the position to jump back to the loop start
    private void startLoop(long startMs, long endMs) {
        if (player != null) {
            // Out-of-range values are clamped rather than rejected. Example with a 60000 ms track:
            // -5 to 70000 becomes 0 to 60000. Without a player, or while its duration is unknown,
            // no clamping happens.
            long videoDuration = player.getDuration();
            if (videoDuration > 0 && (startMs < 0 || startMs >= videoDuration ||
                    endMs <= startMs || endMs > videoDuration)) {
                if (startMs < 0) startMs = 0;
                if (startMs >= videoDuration) startMs = videoDuration;
                if (endMs <= startMs) endMs = startMs + 1;
                if (endMs > videoDuration) endMs = videoDuration;
            }
        }

        // Cancelling first means only one loop task polls at a time, even when setLoop is called
        // repeatedly.
        cancelLoop();

        loopStart = startMs;
        loopEnd = endMs;
        loopHandler = mainHandler;

        // Checks every 50 ms; once playback reaches or passes loopEnd it seeks back to loopStart,
        // so the end can overshoot by about one poll. Example: for loop 10000-20000, a poll at
        // 20030 seeks to 10000. The task stops rescheduling itself once the player is null.
        loopTask = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (player.getCurrentPosition() >= loopEnd) {
                        player.seekTo(loopStart);
                    }
                    loopHandler.postDelayed(this, 50);
                }
            }
        };

        // The first check runs as soon as the main thread handles it, not after 50 ms.
        loopHandler.post(loopTask);
    }

    /**
     * With no loop active, only the bounds are reset to -1.
     */
    private void cancelLoop() {
        if (loopHandler != null && loopTask != null) {
            loopHandler.removeCallbacks(loopTask);
            loopHandler = null;
            loopTask = null;
        }
        loopStart = -1;
        loopEnd = -1;
    }

    // Caches position and duration so they can be read from any thread
    private void startPositionUpdates() {
        // Returns early when a poll already exists, so repeated resume calls don't start parallel
        // polls.
        if (positionTask != null) return;

        positionTask = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    currentPosition = player.getCurrentPosition();
                    long currentDuration = player.getDuration();
                    // A negative duration, which media3 reports while the length is unknown, is
                    // cached as 0.
                    duration = currentDuration > 0 ? currentDuration : 0;
                    mainHandler.postDelayed(this, 50);
                } else {
                    // With no player, the task ends itself and clears the field, so a later call
                    // can schedule a new poll.
                    positionTask = null;
                }
            }
        };
        mainHandler.post(positionTask);
    }

    /**
     * Only removes the pending poll; the cached values keep what was last polled.
     */
    private void cancelPositionUpdates() {
        if (positionTask != null) {
            mainHandler.removeCallbacks(positionTask);
            positionTask = null;
        }
    }

    /**
     * Replaces any current playback with a new ExoPlayer that holds every spec as a media item,
     * then enters segment mode. A null or empty list is reported at once. Failures while building
     * are reported from the main thread and leave segment mode off.
     */
    public void playSegments(List<SoundSpec> segs) {
        if (segs == null || segs.isEmpty()) {
            reportError("No segments provided");
            return;
        }

        mainHandler.post(() -> {
            try {
                releasePlayer();
                player = new ExoPlayer.Builder(context).build();

                List<MediaItem> mediaItems = new ArrayList<>();
                for (SoundSpec spec : segs) {
                    mediaItems.add(buildMediaItem(spec));
                }

                player.setMediaItems(mediaItems);
                player.prepare();
                player.addListener(playerListener);
                player.setVolume(volume);

                SoundSpec first = segs.get(0);
                if (first.isOneShot()) {
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                } else {
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }

                // Segment mode is switched on only after the player is configured, so the first
                // item's repeat mode is applied above directly rather than through the listener.
                player.setPlayWhenReady(true);
                // A shallow copy: the list is private, but the SoundSpec objects are shared with
                // the caller, so cancel-loop changes their one-shot flags as well.
                segments = new ArrayList<>(segs);
                segmentIndex = 0;
                segmentMode = true;

                segmentStarts.clear();
                // Seeds one -1 per segment so setSegmentStart can later overwrite by index.
                for (int i = 0; i < segs.size(); i++) {
                    segmentStarts.add(-1L);
                }

                startPositionUpdates();

            } catch (Exception e) {
                reportError("Error playing segmented music: " + e.getMessage());
                segmentMode = false;
                segments = null;
                segmentIndex = -1;
            }
        });
    }

    /**
     * Clears the current segment's one-shot flag and turns repeat off, so the segment plays to its
     * end and the player advances or ends. The flag stays cleared, so restart won't loop that
     * segment again.
     */
    public void cancelSegmentLoops() {
        mainHandler.post(() -> {
            if (segmentMode && segmentIndex >= 0 && segmentIndex < segments.size()) {
                SoundSpec segment = segments.get(segmentIndex);
                segment.setOneShot(false);

                if (player != null) {
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
            }
        });
    }

    /**
     * For a segment that is not current, only the flag changes; it takes effect when
     * onMediaItemTransition reaches that segment. Out-of-range indexes are ignored.
     */
    public void cancelSegmentLoop(int index) {
        mainHandler.post(() -> {
            if (segmentMode && segments != null && index >= 0 && index < segments.size()) {
                SoundSpec segment = segments.get(index);
                segment.setOneShot(false);

                if (index == segmentIndex && player != null) {
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
            }
        });
    }

    /**
     * Steps the volume up every 250 ms, starting 250 ms after the call, from whatever the volume
     * is now. Example: 3000 ms gives 12 steps of about 0.083, so from 0 it reaches 1.0 after about
     * 12 ticks, and from 0.5 after about 6. A running fade in either direction is cancelled first.
     */
    public void fadeIn(int duration) {
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer.purge();
        }

        int iterations = duration / 250;
        float step = 1.0f / iterations;
        // A daemon timer thread; volume changes reach the player through setVolume's post to the
        // main thread.
        fadeTimer = new Timer(true);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                volume += step;
                // At the top the volume is pinned to exactly 1.0, and the task cancels its own
                // timer.
                if (volume >= 1.0f) {
                    volume = 1.0f;
                    setVolume(volume);
                    fadeTimer.cancel();
                    fadeTimer.purge();
                } else {
                    setVolume(volume);
                }
            }
        };
        fadeTimer.schedule(task, 250, 250);
    }

    public void fadeOut(int duration) {
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer.purge();
        }

        int iterations = duration / 250;
        // Unlike fadeIn, the step divides the current volume, so a fade-out from any level takes
        // about the given duration. Example: 3000 ms from 0.6 gives 12 steps of 0.05.
        float step = volume / iterations;
        fadeTimer = new Timer(true);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                volume -= step;
                // Clamping to 0 keeps float rounding from leaving a small negative volume.
                if (volume <= 0) {
                    volume = 0;
                    setVolume(volume);
                    fadeTimer.cancel();
                    fadeTimer.purge();
                } else {
                    setVolume(volume);
                }
            }
        };
        fadeTimer.schedule(task, 250, 250);
    }

    /**
     * In segment mode it seeks to item 0 and re-applies the first segment's repeat mode; otherwise
     * it rewinds the current item. The poll is restarted after the seek is posted, and both go
     * through the same handler, so the new poll's first run comes after the seek.
     */
    public void restart() {
        cancelPositionUpdates();
        mainHandler.post(() -> {
            if (player != null) {
                player.seekTo(segmentMode ? 0 : player.getCurrentMediaItemIndex(), 0);
                currentPosition = 0;

                if (segmentMode) {
                    segmentIndex = 0;
                    if (segments != null && !segments.isEmpty()) {
                        SoundSpec first = segments.get(0);
                        if (first.isOneShot()) {
                            player.setRepeatMode(Player.REPEAT_MODE_ONE);
                        } else {
                            player.setRepeatMode(Player.REPEAT_MODE_OFF);
                        }
                    }
                }
            }
        });
        startPositionUpdates();
    }

    /**
     * Clamps to 0 through the duration before seeking within the current item. Example: 90000 on a
     * 60000 ms track seeks to 60000, and -20 seeks to 0.
     */
    public void seekTo(long positionMs) {
        mainHandler.post(() -> {
            long position = positionMs;
            if (player != null) {
                long videoDuration = player.getDuration();
                if (position < 0) {
                    position = 0;
                } else if (position > videoDuration) {
                    position = videoDuration;
                }
                player.seekTo(position);
            }
        });
    }

    /**
     * Values arrive as factors; executeCommand divides percentages by 100, so 150-80 means 1.5x
     * speed and 0.8 pitch.
     */
    public void setSpeedPitch(float speed, float pitch) {
        mainHandler.post(() -> {
            if (player != null) {
                player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
            }
        });
    }

    /**
     * The volume is stored even without a player, so the next player picks it up.
     */
    public void setVolume(float vol) {
        mainHandler.post(() -> {
            volume = vol;
            if (player != null) {
                player.setVolume(vol);
            }
        });
    }

    @Override
    public void reset() {
        // Stops the loop, the poll and any fade, releases the player and clears the cached and
        // segment state; the volume keeps its last value.
        mainHandler.post(() -> {
            cancelLoop();
            cancelPositionUpdates();
            if (fadeTimer != null) {
                fadeTimer.cancel();
                fadeTimer.purge();
                fadeTimer = null;
            }
            releasePlayer();
            currentPosition = 0;
            duration = 0;
            playing = false;
            segmentMode = false;
            segments = null;
            segmentIndex = -1;
            segmentStarts.clear();
        });
    }

    @Override
    public void executeCommand(String content) {
        if (content == null || content.isEmpty()) return;

        // Exact commands are tested before prefixes, and music-cancel-loop before
        // music-cancel-loop=, so each string reaches one branch; unknown commands are ignored.
        // Number-format errors fall to the outer catch and are reported as a command error.
        try {
            if (content.equals("music-fadeout")) {
                fadeOut(3000);
            } else if (content.equals("music-fadein")) {
                fadeIn(3000);
            } else if (content.equals("music-loop-stop")) {
                stopLoop();
            } else if (content.equals("music-pause")) {
                pause();
            } else if (content.equals("music-start")) {
                resume();
            } else if (content.equals("music-stop")) {
                stop();
            } else if (content.equals("music-restart")) {
                restart();
            } else if (content.equals("music-cancel-loop")) {
                cancelSegmentLoops();
            } else if (content.startsWith("music-cancel-loop=")) {
                int index = Integer.parseInt(content.replace("music-cancel-loop=", "").trim());
                cancelSegmentLoop(index);
            } else if (content.startsWith("music-seek-to=")) {
                String posValue = content.replace("music-seek-to=", "").trim();
                // Digits only, so negative or fractional positions are rejected here instead of
                // being clamped.
                if (posValue.matches("\\d+")) {
                    long pos = Long.parseLong(posValue);
                    seekTo(pos);
                } else {
                    reportError("Invalid seek position: " + posValue);
                }
            } else if (content.startsWith("music-loop=")) {
                // Format is start-end in ms, e.g. music-loop=10000-20000; because the split is on
                // '-', a negative bound yields extra parts and is rejected.
                String[] parts = content.replace("music-loop=", "").trim().split("-");
                if (parts.length != 2) {
                    reportError("Invalid loop command: " + content);
                    return;
                }
                long startMs = Long.parseLong(parts[0].trim());
                long endMs = Long.parseLong(parts[1].trim());
                try {
                    setLoop(startMs, endMs);
                } catch (IllegalArgumentException e) {
                    reportError("Error in loop command: " + e.getMessage());
                }
            } else if (content.startsWith("music-segments=")) {
                parseSegments(content);
            } else if (content.startsWith("music-loop-intro=")) {
                parseLoopIntro(content);
            } else if (content.startsWith("music-volume-")) {
                // Both volume forms take a percentage: music-volume-50 and music-volume=50 each
                // set 0.5.
                setVolume(Integer.parseInt(content.replace("music-volume-", "").trim()) / 100f);
            } else if (content.startsWith("music-volume=")) {
                setVolume(Integer.parseInt(content.replace("music-volume=", "").trim()) / 100f);
            } else if (content.startsWith("music-speed-pitch=")) {
                // Percent values: music-speed-pitch=150-100 gives speed 1.5 and pitch 1.0.
                String[] parts = content.replace("music-speed-pitch=", "").split("-");
                if (parts.length != 2) {
                    reportError("Invalid speed/pitch command: " + content);
                    return;
                }
                setSpeedPitch(
                        Float.parseFloat(parts[0].trim()) / 100f,
                        Float.parseFloat(parts[1].trim()) / 100f
                );
            } else if (content.startsWith("music-play-") && !content.startsWith("music-play-custom=")) {
                // music-play-custom= also starts with music-play-, so the condition above excludes
                // it to reach its own branch; music-play= does not start with music-play- and is
                // handled next.
                playById(content.replace("music-play-", ""));
            } else if (content.startsWith("music-play=")) {
                playById(content.replace("music-play=", ""));
            } else if (content.startsWith("music-play-custom=")) {
                String url = content.replace("music-play-custom=", "").trim();
                // Only checks that the text contains http or file; playUrl repeats this check on
                // the main thread.
                if (url.isEmpty() || (!url.contains("http") && !url.contains("file"))) {
                    reportError("Invalid music url: " + url);
                } else {
                    playUrl(url, true);
                }
            }
        } catch (Exception e) {
            reportError("command error: " + content);
        }
    }

    /**
     * Only posts; startLoop clamps the range later, on the main thread, against whatever player
     * exists then.
     */
    public void setLoop(long startMs, long endMs) {
        mainHandler.post(() -> startLoop(startMs, endMs));
    }

    @Override
    public void playUrl(String url, boolean loop) {
        // The old player is released and segment mode cleared before validation, so an invalid URL
        // still stops current playback. With loop set, repeat mode is ALL; the player from
        // soundPlayer gets the stored volume and the shared listener.
        mainHandler.post(() -> {
            releasePlayer();
            segmentMode = false;
            segments = null;
            segmentIndex = -1;

            if (url == null || url.isEmpty() || (!url.contains("http") && !url.contains("file"))) {
                return;
            }

            player = soundPlayer.getNamedPlayer(url);
            if (loop) {
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
            player.setVolume(volume);
            player.setPlayWhenReady(true);
            player.addListener(playerListener);
            startPositionUpdates();
        });
    }

    @Override
    public void playResource(int resourceId, boolean loop) {
        // Same steps as playUrl, without URL validation, using soundPlayer's raw-resource player.
        mainHandler.post(() -> {
            releasePlayer();
            segmentMode = false;
            segments = null;
            segmentIndex = -1;

            player = soundPlayer.getRawPlayer(resourceId);
            if (loop) {
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
            player.setVolume(volume);
            player.setPlayWhenReady(true);
            player.addListener(playerListener);
            startPositionUpdates();
        });
    }

    /**
     * Posted, so it runs after any setLoop already queued.
     */
    public void stopLoop() {
        mainHandler.post(this::cancelLoop);
    }

    @Override
    public long getCurrentPosition() {
        // Cached value: it can lag the player by about one 50 ms poll, and stays frozen while
        // paused.
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        // The poll is cancelled at once on the calling thread while the pause itself is posted, so
        // the cached position keeps the last polled value.
        mainHandler.post(() -> {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        });
        cancelPositionUpdates();
    }

    @Override
    public void resume() {
        // Restarts the poll, which ends by itself if no player exists.
        mainHandler.post(() -> {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        });
        startPositionUpdates();
    }

    @Override
    public void stop() {
        // Pauses and rewinds without releasing the player, so resume plays from the start; the
        // cached state is zeroed immediately on the calling thread, not after the posted work.
        mainHandler.post(() -> {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.seekTo(0);
            }
        });
        cancelPositionUpdates();
        playing = false;
        currentPosition = 0;
        duration = 0;
    }
}
