/*
 * Plays the game's audio through one shared instance: getInstance builds it once with the
 * application context, and later calls only refresh the master volume and the two on/off flags.
 * Short sounds go through a SoundEngine (a SoundManager started in the constructor). The methods
 * that start them pass a fixed resource id to selectTrack, setTempo or setStreamVolume, but only
 * while isReady holds, and the cue-group methods stop sets of ids through unloadCue. Music goes
 * another way: getters return raw resource ids, or build Media3 ExoPlayer instances from a raw
 * resource or an internal file, and most of them fall back to 0 or an empty player when enabled is
 * false. getVoiceId and getMusicId map the option enums onto those getters. Engine sounds made by
 * createSound are kept in activeCues, so stopActiveCues and applyVolume can reach them later.
 */
package app.audio;

import app.entity.EntityConstants;
import app.music.ConditionalSound;
import app.music.SoundEngine;
import app.music.SoundManager;

import game.option.MusicTrack;
import game.option.VoiceType;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.activities.GameOverActivity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds two separate switches: enabled gates the music getters and Player builders, while
 * soundEnabled (read through isReady) gates the engine plays. The stop methods check neither.
 */
public class SoundPlayer {
    /**
     * getMusicId returns this for MUSIC_URL and MUSIC_FILE whatever enabled is. It is public,
     * static and not final, so any code can reassign it and change what getMusicId reports.
     */
    public static int urlTrackId = -999;
    /**
     * getMusicId returns this for MUSIC_CUSTOM_FILE. While it is not reassigned, it differs from
     * 0, from urlTrackId and from every positive resource id the getters here return.
     */
    public static int customFileTrackId = -998;
    /**
     * Set once by getInstance. The public constructor can still make other instances, and those do
     * not share this one.
     */
    private static SoundPlayer instance;
    /**
     * Written on each playRandomBlip call that passes isReady, whether or not a blip then plays.
     */
    private Timestamp lastCueTime;
    /**
     * Several play methods pass this as the second argument of setTempo. No method in this class
     * assigns it, so they always pass 3.0F.
     */
    private float volume = 3.0F;
    /**
     * When false, the music id getters return 0 and the Player builders return an empty player.
     * setEnabled and every repeat getInstance call update it.
     */
    private boolean enabled = true;
    /**
     * Read only through isReady, so it gates every engine play but none of the stop methods.
     */
    private boolean soundEnabled = true;
    /**
     * Engine cues handed out by createSound. Each one removes itself through the callback it was
     * given, and stopActiveCues clears whatever is left.
     */
    private final List<ConditionalSound> activeCues = new ArrayList<>();
    /**
     * Minimum gap, in milliseconds, between two blips from playRandomBlip.
     */
    private int tickIntervalMs = 80;
    /**
     * Holds the application context when the object is built through getInstance. Every ExoPlayer
     * is built with it, and internal files are found through it.
     */
    private Context context;
    /**
     * Time of the last blip that played. It is stamped at construction, so the first blip must
     * wait tickIntervalMs after the object is made.
     */
    private Timestamp lastTick;
    /**
     * Shared by playRandomBlip and the one-in-200 roll in getBattlePlayer.
     */
    private Random random;
    /**
     * Created and started once in the constructor. The methods that start sounds pass isReady
     * before using it, while setEngineVolume calls it directly.
     */
    private SoundEngine engine;
    /**
     * Package-private router. playSoundEffect hands it each SoundEffect together with the engine.
     */
    SoundMap cueRouter;

    /**
     * The master volume is set on the SoundManager before start is called. lastTick is stamped
     * here, so playRandomBlip measures its interval from construction. A direct call keeps the
     * Context it is given rather than its application context.
     */
    public SoundPlayer(Context context, boolean soundEnabled, boolean enabled, float masterVolume) {
        this.context = context;
        this.lastTick = new Timestamp(System.currentTimeMillis());
        this.random = new Random();
        this.enabled = enabled;
        this.soundEnabled = soundEnabled;
        this.engine = new SoundManager(context, 20);
        this.engine.setMasterVolume(masterVolume);
        this.engine.start();
        this.cueRouter = new SoundMap();
    }

    /**
     * Synchronized, so two threads cannot both see a null instance and build two engines. Only the
     * first call's context is kept; later calls ignore the context argument. Example:
     * getInstance(a, true, true, 1f) followed by getInstance(b, false, true, 0.5f) returns the
     * same object, now with soundEnabled false and master volume 0.5, still holding a's
     * application context.
     */
    public static synchronized SoundPlayer getInstance(Context context, boolean soundEnabled, boolean enabled, float masterVolume) {
        if (SoundPlayer.instance == null) {
            // Stores the application context rather than the caller's, so the long-lived singleton
            // does not hold on to the calling component.
            SoundPlayer.instance = new SoundPlayer(context.getApplicationContext(), soundEnabled, enabled, masterVolume);
        } else {
            // On later calls the engine keeps running; only its master volume and the two flags
            // change.
            SoundPlayer.instance.setEngineVolume(masterVolume);
            SoundPlayer.instance.enabled = enabled;
            SoundPlayer.instance.soundEnabled = soundEnabled;
        }
        return SoundPlayer.instance;
    }

    /**
     * Stops the engine stream for one id. It checks only that engine exists, not soundEnabled, so
     * stops still go through after sound is switched off. Every cue-group method below is a list
     * of these calls.
     */
    private void unloadCue(int soundId) {
        if (engine != null)
        engine.stopStream(soundId);
    }

    /**
     * Gate for every method that starts an engine sound. It ignores enabled, so turning music off
     * with setEnabled leaves effects playing.
     */
    private boolean isReady() {
        return this.engine != null && this.soundEnabled;
    }

    /**
     * Returns a bare ExoPlayer with no media item set and no prepare call. The disabled and
     * unmatched paths return this, so callers always get a non-null Player.
     */
    private Player createPlayer(Context context) {
        return new ExoPlayer.Builder(context).build();
    }

    /**
     * Non-looping shortcut used by getRawPlayer and the two raw voice players.
     */
    private Player buildRawPlayer(Context context, int resId) {
        return buildRawPlayerWithLoop(context, resId, false);
    }

    /**
     * Turns a raw resource id into a URI that Media3's RawResourceDataSource can open, then uses
     * the same build path as the file players.
     */
    private Player buildRawPlayerWithLoop(Context context, int resId, boolean loop) {
        Uri uri = RawResourceDataSource.buildRawResourceUri(resId);
        return buildUriPlayer(context, loop, uri);
    }

    /**
     * Resolves fileName through FileStorage.getInternalFile and wraps it as a file URI. Only
     * getNamedPlayer uses it.
     */
    private Player buildFilePlayer(Context context, String fileName, boolean loop) {
        Uri uri = Uri.fromFile(FileStorage.getInternalFile(context, fileName));
        return buildUriPlayer(context, loop, uri);
    }

    /**
     * Each call builds a new ExoPlayer, sets one media item and starts preparing it, but never
     * calls play. The caller starts playback and owns the player, including releasing it.
     */
    private Player buildUriPlayer(Context context, boolean loop, Uri uri) {
        Player player = new ExoPlayer.Builder(context).build();
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        player.setMediaItem(mediaItem);
        // Prepared here, so the media starts loading before the caller asks for playback.
        player.prepare();
        if (loop) {
            // repeat all
            player.setRepeatMode(2);
        }
        return player;
    }

    /**
     * Like the other track getters, returns 0 while enabled is false and its fixed raw id
     * otherwise. getMusicId sends MUSIC_ENTITY_RUN here.
     */
    public int getEntityRunTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820570;
    }

    /**
     * Voice getters like this one skip the enabled check, so they return their id even with music
     * off. playSansVoice plays the same id.
     */
    public int getSansVoice() {
        return 2131820765;
    }

    /**
     * Passes this.volume (always 3.0F) to setTempo, while other methods below pass fixed values
     * such as 2.0F or 0.5F.
     */
    public void playSound633() {
        if (isReady())
            engine.setTempo(2131820633, this.volume);
    }

    /**
     * Plays through selectTrack, and only while isReady holds. playSound695Alias makes the same
     * call with the same id.
     */
    public void playSound695() {
        if (isReady())
            engine.selectTrack(2131820695);
    }

    public void playSound696() {
        if (isReady())
            engine.selectTrack(2131820696);
    }

    public void playSound734() {
        if (isReady())
            engine.selectTrack(2131820734);
    }

    /**
     * Compares track with the four static fields of GameOverActivity, in order, and the first
     * match wins. None of the players loop. Any other value, or enabled being false, gives an
     * empty player.
     */
    public Player getGameOverPlayer(int track) {
        if (!enabled) {
            return createPlayer(context);
        }
        if (track == GameOverActivity.bonusOne) {
            return buildRawPlayerWithLoop(this.context, 2131820574, false);
        }
        if (track == GameOverActivity.bonusTwo) {
            return buildRawPlayerWithLoop(this.context, 2131820563, false);
        }
        if (track == GameOverActivity.bonusThree) {
            return buildRawPlayerWithLoop(this.context, 2131820572, false);
        }
        if (track == GameOverActivity.bonusFour) {
            return buildRawPlayerWithLoop(this.context, 2131820575, false);
        }
        return createPlayer(context);
    }

    public int getSosorryTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820616;
    }

    public void playSound634() {
        if (isReady())
            engine.setTempo(2131820634, this.volume);
    }

    public void playSound690() {
        if (isReady())
            engine.selectTrack(2131820690);
    }

    public void playSound733() {
        if (isReady())
            engine.selectTrack(2131820733);
    }

    /**
     * Plays once. getLoopingMenuPlayer is the looping variant and uses a different resource id.
     */
    public Player getMenuPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820573, false);
    }

    /**
     * Looping player for the id getWaterfallTrack returns. It is also where both fallback paths of
     * getBattlePlayer end.
     */
    public Player getWaterfallLoopPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820596, true);
    }

    public void playSound635() {
        if (isReady())
            engine.setTempo(2131820635, this.volume);
    }

    public void playSound728() {
        if (isReady())
            engine.selectTrack(2131820728);
    }

    public void playSound736() {
        if (isReady())
            engine.selectTrack(2131820736);
    }

    public int getGasterIntroTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820578;
    }

    public int getTrollTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820567;
    }

    public void playSound636() {
        if (isReady())
            engine.setTempo(2131820636, this.volume);
    }

    public void playSound691() {
        if (isReady())
            engine.selectTrack(2131820691);
    }

    public void playSound737() {
        if (isReady())
            engine.selectTrack(2131820737);
    }

    public int getGasterATrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820576;
    }

    /**
     * Non-looping player for the same id getTrollTrack returns.
     */
    public Player getRawVoicePlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayer(context, 2131820567);
    }

    public void playSound637() {
        if (isReady())
            engine.setTempo(2131820637, this.volume);
    }

    public void playSound692() {
        if (isReady())
            engine.selectTrack(2131820692);
    }

    public void playSound738() {
        if (isReady())
            engine.selectTrack(2131820738);
    }

    /**
     * Loops until the caller stops it, because buildUriPlayer sets the repeat mode when loop is
     * true.
     */
    public Player getLoopingMenuPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820577, true);
    }

    public int getTutorialTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820619;
    }

    public void playSound638() {
        if (isReady())
            engine.setTempo(2131820638, this.volume);
    }

    public void playSound639() {
        if (isReady())
            engine.setTempo(2131820639, this.volume);
    }

    public void playSound693() {
        if (isReady())
            engine.selectTrack(2131820693);
    }

    /**
     * Plays the id getPapyrusVoice returns.
     */
    public void playPapyrusVoice() {
        if (isReady())
            engine.selectTrack(2131820764);
    }

    public int getGasterBTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820579;
    }

    public int getSoldazoDontGiveUpTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820568;
    }

    public void playSound640() {
        if (isReady())
            engine.selectTrack(2131820640);
    }

    public void playSound694() {
        if (isReady())
            engine.selectTrack(2131820694);
    }

    public void playSansVoice() {
        if (isReady())
            engine.selectTrack(2131820765);
    }

    public int getGasterCTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820580;
    }

    public int getSoldazoTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820620;
    }

    public void playSound641() {
        if (isReady())
            engine.selectTrack(2131820641);
    }

    public void playSound697() {
        if (isReady())
            engine.selectTrack(2131820697);
    }

    /**
     * Calls playSound741(float) with 1.0F, so both overloads go through setTempo.
     */
    public void playSound741() {
        playSound741(1.0F);
    }

    public int getGemuardTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820581;
    }

    public int getSoldazoUndyingTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820621;
    }

    public void playSound683() {
        if (isReady())
            engine.selectTrack(2131820683);
    }

    public void playSound698() {
        if (isReady())
            engine.selectTrack(2131820698);
    }

    /**
     * Passes the caller's rate to setTempo as its second argument. No range is checked here.
     */
    public void playSound741(float rate) {
        if (isReady())
            engine.setTempo(2131820741, rate);
    }

    public int getGreenSoulTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820583;
    }

    public int getSoldazoVoice() {
        return 2131820740;
    }

    public void playSound685() {
        if (isReady())
            engine.selectTrack(2131820685);
    }

    public void playSound699() {
        if (isReady())
            engine.selectTrack(2131820699);
    }

    public void playSound742() {
        if (isReady())
            engine.selectTrack(2131820742);
    }

    /**
     * Looping player that getBattlePlayer chooses in the first special season when
     * hasNightmareTrack is set.
     */
    public Player getTrack618LoopPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820618, true);
    }

    /**
     * Non-looping player for the id getTrack571 returns.
     */
    public Player getRawVoicePlayerB() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayer(context, 2131820571);
    }

    public void playSound643() {
        if (isReady())
            engine.selectTrack(2131820643);
    }

    public void playSound700() {
        if (isReady())
            engine.setTempo(2131820700, 2.0F);
    }

    /**
     * This overload uses selectTrack, while playSound743(float) calls setTempo with the given rate
     * on the same id.
     */
    public void playSound743() {
        if (isReady())
            engine.selectTrack(2131820743);
    }

    public int getBattletaleTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820584;
    }

    public int getTrack571() {
        if (!enabled) {
            return 0;
        }
        return 2131820571;
    }

    public void playHitSound() {
        if (isReady())
            engine.selectTrack(2131820644);
    }

    public void playSound701() {
        if (isReady())
            engine.setTempo(2131820701, 2.0F);
    }

    public void playSound743(float rate) {
        if (isReady())
            engine.setTempo(2131820743, rate);
    }

    public Player getBattletaleLoopPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820584, true);
    }

    /**
     * Maps the VoiceType option to an engine id. VOICE_GASTER gives -3, which no getter here
     * returns. VOICE_NONE is the only case tied to enabled: it gives 0 when enabled is false. A
     * constant with no case falls to getDefaultVoice, and a null voiceType makes the switch throw
     * NullPointerException.
     */
    public int getVoiceId(VoiceType voiceType) {
        switch (voiceType) {
            case VOICE_ASRIEL:
                return getAsrielVoice();
            case VOICE_TORNELIA:
                return getTorneliaVoice();
            case VOICE_NEO2:
                return getNeo2Voice();
            case VOICE_PAPYRUS:
                return getPapyrusVoice();
            case VOICE_ROYAL_GUARD:
                return getRoyalGuardVoice();
            case VOICE_SANS:
                return getSansVoice();
            case VOICE_SOLDAZO:
                return getSoldazoVoice();
            case VOICE_ASGORE:
                return getAsgoreVoice();
            case VOICE_KIMIKO:
                return getKimikoVoice();
            case VOICE_ONI:
                return getOniVoice();
            case VOICE_GASTER:
                // Returned directly, with no getter and no enabled check.
                return -3;
            case VOICE_NONE:
                return getEmptyMusicOrVoice();
            default:
                return getDefaultVoice();
        }
    }

    public void playSound645() {
        if (isReady())
            engine.selectTrack(2131820645);
    }

    public void playSound702() {
        if (isReady())
            engine.setTempo(2131820702, 2.0F);
    }

    public void playSound745() {
        if (isReady())
            engine.selectTrack(2131820745);
    }

    public int getWaterfallTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820596;
    }

    public void playSound646() {
        if (isReady())
            engine.setTempo(2131820646, 0.5F);
    }

    public void playSound703() {
        if (isReady())
            engine.setTempo(2131820703, 2.0F);
    }

    public void playSound748() {
        if (isReady())
            engine.selectTrack(2131820748);
    }

    public int getJevilTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820585;
    }

    public int getYellowSoulTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820623;
    }

    public void playSound647() {
        if (isReady())
            engine.selectTrack(2131820647);
    }

    public void playSound670() {
        if (isReady())
            engine.setTempo(2131820670, 2.0F);
    }

    public void playSound749() {
        if (isReady())
            engine.selectTrack(2131820749);
    }

    public int getKimikoCalmTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820587;
    }

    public void playSound648() {
        if (isReady())
            engine.selectTrack(2131820648);
    }

    public void playSound671() {
        if (isReady())
            engine.setTempo(2131820671, 2.0F);
    }

    public void playSound750() {
        if (isReady())
            engine.selectTrack(2131820750);
    }

    public int getKimikoTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820586;
    }

    /**
     * Sweeps the listed groups in turn. Several ids appear in more than one group, so some streams
     * are stopped more than once. preloadCues, playChristmasCue, playGreenRunCue and
     * playYellowRunCue are not part of this sweep, so ids covered only by them keep playing. Cues
     * made by createSound are stopped only by stopActiveCues.
     */
    public void stopAll() {
        playPurpleRunCue();
        stopVoices();
        playJevilCue();
        playAsgoreCue();
        playTorielCue();
        playAsrielCue();
        playSoldazoCue();
        playGasterCue();
        playMuffetCue();
        playTorneliaCue();
        playTorneliaNeoCue();
        playSansCue();
        playRoyalGuardCue();
        playKimikoCue();
    }

    public void playSound649() {
        if (isReady())
            engine.setTempo(2131820649, 2.0F);
    }

    /**
     * Plays through selectTrack. preloadCues stops this same id.
     */
    public void triggerAttackEffect() {
        if (isReady())
            engine.selectTrack(2131820706);
    }

    /**
     * Iterates over a snapshot because stopping a cue may fire the removal callback registered in
     * createSound, which would change activeCues during a direct iteration.
     */
    public void stopActiveCues() {
        ConditionalSound[] cues = activeCues.toArray(new ConditionalSound[0]);
        for (ConditionalSound cue : cues) {
            cue.finish();
        }
        // Cleared afterwards in case a cue's finish did not fire its removal callback, so the list
        // is empty on return either way.
        activeCues.clear();
    }

    public int getKimikoVoice() {
        return 2131820760;
    }

    /**
     * Stops five streams and starts nothing. One of them is the id getAsgoreVoice returns, which
     * stopVoices also stops when stopAll runs.
     */
    public void playAsgoreCue() {
        unloadCue(2131820643);
        unloadCue(2131820641);
        unloadCue(2131820640);
        unloadCue(2131820741);
        unloadCue(2131820739);
    }

    public void playSound650() {
        if (isReady())
            engine.setTempo(2131820650, 2.0F);
    }

    /**
     * Calls setStreamVolume with 0.65F instead of starting a sound. playSound732 is the plain play
     * for the same id.
     */
    public void playSound732Quiet() {
        if (isReady())
            engine.setStreamVolume(2131820732, 0.65F);
    }

    /**
     * Affects only later calls to the track getters and Player builders; players already built
     * keep playing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMenuATrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820589;
    }

    /**
     * Stops seventeen ids, among them the id getAsrielVoice returns. Several of them are also
     * stopped by other groups in stopAll.
     */
    public void playAsrielCue() {
        unloadCue(2131820643);
        unloadCue(2131820732);
        unloadCue(2131820734);
        unloadCue(2131820733);
        unloadCue(2131820710);
        unloadCue(2131820685);
        unloadCue(2131820683);
        unloadCue(2131820751);
        unloadCue(2131820660);
        unloadCue(2131820651);
        unloadCue(2131820653);
        unloadCue(2131820736);
        unloadCue(2131820708);
        unloadCue(2131820741);
        unloadCue(2131820737);
        unloadCue(2131820738);
        unloadCue(2131820677);
    }

    public void playSound656() {
        if (isReady())
            engine.selectTrack(2131820656);
    }

    public void playSound707() {
        if (isReady())
            engine.setTempo(2131820707, 2.0F);
    }

    /**
     * Calls the engine directly, with no ready check. getInstance also sends its volume updates
     * through here.
     */
    public void setEngineVolume(float engineVolume) {
        engine.setMasterVolume(engineVolume);
    }

    public int getMenuBTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820590;
    }

    /**
     * Only stops fourteen streams through unloadCue; nothing is loaded here.
     */
    public void preloadCues() {
        unloadCue(2131820661);
        unloadCue(2131820672);
        unloadCue(2131820706);
        unloadCue(2131820644);
        unloadCue(2131820686);
        unloadCue(2131820741);
        unloadCue(2131820749);
        unloadCue(2131820656);
        unloadCue(2131820655);
        unloadCue(2131820660);
        unloadCue(2131820743);
        unloadCue(2131820745);
        unloadCue(2131820729);
        unloadCue(2131820730);
    }

    public void playSound654() {
        if (isReady())
            engine.setTempo(2131820654, this.volume);
    }

    public void playSound708() {
        if (isReady())
            engine.setTempo(2131820708, 0.7F);
    }

    /**
     * The constructor has already started the engine and set its volume, so there is nothing left
     * to set up here.
     */
    public void initialize() {
    }

    /**
     * setEngineVolume changes only later plays. This hands the new master volume to the looping
     * cues made by createSound that are playing now.
     */
    public void applyVolume() {
        // Iterates a copy, as stopActiveCues does, so a removal callback fired during setVolume
        // cannot disturb the loop.
        for (ConditionalSound cue : activeCues.toArray(new ConditionalSound[0])) {
            cue.setVolume(cue.getVolume());
        }
    }

    public int getMenuCTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820591;
    }

    /**
     * Same effect as playPurpleRunCue.
     */
    public void playBlueRunCue() {
        unloadCue(2131820735);
    }

    public void playSound659() {
        if (isReady())
            engine.selectTrack(2131820659);
    }

    public void playSound710() {
        if (isReady())
            engine.selectTrack(2131820710);
    }

    public int getMenuDTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820592;
    }

    /**
     * Stops two streams. The first is the id getDefaultVoice returns.
     */
    public void playDummyCue() {
        unloadCue(2131820752);
        unloadCue(2131820743);
    }

    /**
     * Plays the id that playPurpleRunCue, playBlueRunCue, playNightmareCue and playYellowRunCue
     * stop.
     */
    public void playScoreLimitReached() {
        if (isReady())
            engine.selectTrack(2131820735);
    }

    public void playSound711() {
        if (isReady())
            engine.selectTrack(2131820711);
    }

    public int getMenuETrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820593;
    }

    /**
     * Stops six streams, among them the ids getPapyrusVoice and getSansVoice return.
     */
    public void playChristmasCue() {
        unloadCue(2131820645);
        unloadCue(2131820764);
        unloadCue(2131820765);
        unloadCue(2131820732);
        unloadCue(2131820734);
        unloadCue(2131820733);
    }

    public void playSound661() {
        if (isReady())
            engine.selectTrack(2131820661);
    }

    public void playSound712() {
        if (isReady())
            engine.selectTrack(2131820712);
    }

    public int getMenuFTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820594;
    }

    /**
     * Stops the ids that playSecondActionCue and playFirstActionCue play.
     */
    public void stopSounds673And672() {
        unloadCue(2131820673);
        unloadCue(2131820672);
    }

    public void playSound662() {
        if (isReady())
            engine.selectTrack(2131820662);
    }

    public void playSound713() {
        if (isReady())
            engine.selectTrack(2131820713);
    }

    public int getMenuGTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820595;
    }

    /**
     * Stops fourteen ids, including all six that playRandomBlip picks from, so it also cuts off
     * blips already playing.
     */
    public void playGasterCue() {
        unloadCue(2131820658);
        unloadCue(2131820674);
        unloadCue(2131820675);
        unloadCue(2131820685);
        unloadCue(2131820668);
        unloadCue(2131820742);
        unloadCue(2131820743);
        unloadCue(2131820726);
        unloadCue(2131820753);
        unloadCue(2131820754);
        unloadCue(2131820755);
        unloadCue(2131820756);
        unloadCue(2131820757);
        unloadCue(2131820758);
    }

    public void playSound663() {
        if (isReady())
            engine.setTempo(2131820663, 2.0F);
    }

    public void playSound553() {
        if (isReady())
            engine.selectTrack(2131820553);
    }

    /**
     * Checks in this order: the two special-season tests (only when hasNightmareTrack is set),
     * then a 1-in-200 roll when entityType is above 2, then the battletale loop. Example:
     * entityType 3 with nextInt(200) returning 0 gives the waterfall loop, while entityType 2
     * never rolls. An exception, such as one from the season checks, also ends in the waterfall
     * loop. Every path returns a looping player unless enabled is false.
     */
    public Player getBattlePlayer(int entityType, boolean hasNightmareTrack) {
        try {
            if (EntityConstants.isSpecialSeasonOne() && hasNightmareTrack) {
                return getTrack618LoopPlayer();
            }
            if (EntityConstants.isSpecialSeasonTwo() && hasNightmareTrack) {
                return getTrack615LoopPlayer();
            }
            if (entityType > 2) {
                // Copied to a local before the null check, the same pattern playSoundEffect uses.
                Random random = this.random;
                // nextInt(200) returns 0 to 199, so this branch is taken on 0.5 percent of the
                // calls that reach it.
                if (random != null && random.nextInt(200) == 0) {
                    return getWaterfallLoopPlayer();
                }
            }
            return getBattletaleLoopPlayer();
        } catch (Exception e) {
            return getWaterfallLoopPlayer();
        }
    }

    public void playGemuardCue() {
        unloadCue(2131820752);
        unloadCue(2131820723);
    }

    public void playSound664() {
        if (isReady())
            engine.setTempo(2131820664, 2.0F);
    }

    public void playSound704() {
        if (isReady())
            engine.selectTrack(2131820704);
    }

    public int getTorneliaTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820597;
    }

    /**
     * Stops three streams, one of them the id playFirstActionCue plays.
     */
    public void playGreenRunCue() {
        unloadCue(2131820745);
        unloadCue(2131820743);
        unloadCue(2131820672);
    }

    public void playSound665() {
        if (isReady())
            engine.selectTrack(2131820665);
    }

    public void playSound714() {
        if (isReady())
            engine.selectTrack(2131820714);
    }

    public int getTrack598() {
        if (!enabled) {
            return 0;
        }
        return 2131820598;
    }

    /**
     * Stops thirteen ids: every id from 2131820690 to 2131820699, which the matching playSound
     * methods start, plus three more.
     */
    public void playJevilCue() {
        unloadCue(2131820693);
        unloadCue(2131820694);
        unloadCue(2131820691);
        unloadCue(2131820692);
        unloadCue(2131820725);
        unloadCue(2131820697);
        unloadCue(2131820726);
        unloadCue(2131820690);
        unloadCue(2131820699);
        unloadCue(2131820695);
        unloadCue(2131820696);
        unloadCue(2131820698);
        unloadCue(2131820728);
    }

    public void playSound715() {
        if (isReady())
            engine.selectTrack(2131820715);
    }

    public int getTorneliaNeoTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820599;
    }

    /**
     * Stops twenty-seven ids, starting with the one getKimikoVoice returns.
     */
    public void playKimikoCue() {
        unloadCue(2131820760);
        unloadCue(2131820662);
        unloadCue(2131820700);
        unloadCue(2131820701);
        unloadCue(2131820702);
        unloadCue(2131820703);
        unloadCue(2131820731);
        unloadCue(2131820649);
        unloadCue(2131820670);
        unloadCue(2131820663);
        unloadCue(2131820664);
        unloadCue(2131820671);
        unloadCue(2131820720);
        unloadCue(2131820722);
        unloadCue(2131820721);
        unloadCue(2131820763);
        unloadCue(2131820718);
        unloadCue(2131820681);
        unloadCue(2131820659);
        unloadCue(2131820717);
        unloadCue(2131820719);
        unloadCue(2131820650);
        unloadCue(2131820707);
        unloadCue(2131820704);
        unloadCue(2131820705);
        unloadCue(2131820667);
        unloadCue(2131820666);
    }

    public void playSound666() {
        if (isReady())
            engine.selectTrack(2131820666);
    }

    public void playSound716() {
        if (isReady())
            engine.selectTrack(2131820716);
    }

    /**
     * The removal callback must refer to the cue itself, which does not exist yet when the lambda
     * is made, so a one-element array is filled in right after construction. this::isReady is
     * passed as a reference, so readiness is checked whenever the cue asks, not once here. The cue
     * is registered before it is returned, so stopActiveCues and applyVolume can still reach it if
     * the caller drops it.
     */
    public ConditionalSound createSound(int resId) {
        final ConditionalSound[] wrapper = new ConditionalSound[1];
        ConditionalSound cue = new ConditionalSound(
                engine,
                resId,
                this::isReady,
                () -> activeCues.remove(wrapper[0])
        );
        // Must be set before the cue can call its removal callback; a callback run earlier would
        // try to remove null.
        wrapper[0] = cue;
        activeCues.add(cue);
        return cue;
    }

    public int getTorneliaVoice() {
        return 2131820761;
    }

    /**
     * Stops thirty-seven ids. These include every id from 2131820624 to 2131820639 and the ids
     * getTorneliaVoice and getNeo2Voice return.
     */
    public void playTorneliaNeoCue() {
        unloadCue(2131820716);
        unloadCue(2131820724);
        unloadCue(2131820725);
        unloadCue(2131820665);
        unloadCue(2131820640);
        unloadCue(2131820624);
        unloadCue(2131820625);
        unloadCue(2131820678);
        unloadCue(2131820679);
        unloadCue(2131820714);
        unloadCue(2131820723);
        unloadCue(2131820654);
        unloadCue(2131820738);
        unloadCue(2131820748);
        unloadCue(2131820761);
        unloadCue(2131820762);
        unloadCue(2131820626);
        unloadCue(2131820627);
        unloadCue(2131820628);
        unloadCue(2131820629);
        unloadCue(2131820630);
        unloadCue(2131820631);
        unloadCue(2131820632);
        unloadCue(2131820633);
        unloadCue(2131820634);
        unloadCue(2131820635);
        unloadCue(2131820636);
        unloadCue(2131820637);
        unloadCue(2131820638);
        unloadCue(2131820639);
        unloadCue(2131820647);
        unloadCue(2131820750);
        unloadCue(2131820682);
        unloadCue(2131820680);
        unloadCue(2131820741);
        unloadCue(2131820712);
        unloadCue(2131820646);
    }

    public void playSound667() {
        if (isReady())
            engine.selectTrack(2131820667);
    }

    public void playSound717() {
        if (isReady())
            engine.selectTrack(2131820717);
    }

    public int getMuffetTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820617;
    }

    /**
     * Only stops the id that startJokeLoop plays.
     */
    public void prepareJokeLoop() {
        unloadCue(2131820631);
    }

    public void playSound669() {
        if (isReady())
            engine.selectTrack(2131820669);
    }

    public void playLaugh() {
        if (isReady())
            engine.selectTrack(2131820718);
    }

    /**
     * Maps each MusicTrack to a getter, so every case except the URL and file ones returns 0 while
     * enabled is false. A constant with no case falls to getDefaultTrack, and a null musicTrack
     * throws NullPointerException.
     */
    public int getMusicId(MusicTrack musicTrack) {
        switch (musicTrack) {
            case MUSIC_ASRIEL:
                return getAsrielTrack();
            case MUSIC_ASGORE:
                return getAsgoreTrack();
            case MUSIC_SOLDAZO:
                return getSoldazoTrack();
            case MUSIC_DUMMY:
                return getDummyTrack();
            case MUSIC_JEVIL:
                return getJevilTrack();
            case MUSIC_SOLDAZO_UNDYING:
                return getSoldazoUndyingTrack();
            case MUSIC_SOLDAZO_DONT_GIVE_UP:
                return getSoldazoDontGiveUpTrack();
            case MUSIC_TORIEL:
                return getTorielTrack();
            case MUSIC_SOSORRY:
                return getSosorryTrack();
            case MUSIC_ROYAL_GUARD_A:
                return getRoyalGuardATrack();
            case MUSIC_ROYAL_GUARD_ALT:
                return getRoyalGuardAltTrack();
            case MUSIC_BLUE_SOUL:
                return getBlueSoulTrack();
            case MUSIC_PAPYRUS:
                return getPapyrusTrack();
            case MUSIC_PAPYRUS_BATTLE:
                return getPapyrusBattleTrack();
            case MUSIC_GASTER_INTRO:
                return getGasterIntroTrack();
            case MUSIC_GASTER_A:
                return getGasterATrack();
            case MUSIC_GASTER_B:
                return getGasterBTrack();
            case MUSIC_GASTER_C:
                return getGasterCTrack();
            case MUSIC_TORNELIA:
                return getTorneliaTrack();
            case MUSIC_TORNELIA_NEO:
                return getTorneliaNeoTrack();
            case MUSIC_WONDER:
                return getWonderTrack();
            case MUSIC_YELLOW_SOUL:
                return getYellowSoulTrack();
            case MUSIC_SANS_NIGHTMARE:
                return getSansNightmareTrack();
            case MUSIC_PURPLE_SOUL:
                return getPurpleSoulTrack();
            case MUSIC_NAP:
                return getNapTrack();
            case MUSIC_MUFFET:
                return getMuffetTrack();
            case MUSIC_TORNELIA_NEO_2A:
                return getTorneliaNeo2aTrack();
            case MUSIC_TORNELIA_NEO_2B:
                return getTorneliaNeo2bTrack();
            case MUSIC_TORNELIA_NEO_2_UNUSED:
                return getTorneliaNeo2UnusedTrack();
            case MUSIC_SANS:
                return getSansTrack();
            case MUSIC_ENTITY_HALLOWEEN:
                return getHalloweenTrack();
            case MUSIC_ENTITY_CHRISTMAS:
                return getChristmasTrack();
            case MUSIC_EMPTY:
                return getEmptyMusicOrVoice();
            case MUSIC_WATERFALL:
                return getWaterfallTrack();
            case MUSIC_BIGSHOT:
                return getBigshotTrack();
            case MUSIC_BATTLETALE:
                return getBattletaleTrack();
            case MUSIC_TROLL:
                return getTrollTrack();
            case MUSIC_BATTLE2:
                return getBattle2Track();
            case MUSIC_TUTORIAL:
                return getTutorialTrack();
            case MUSIC_GEMUARD:
                return getGemuardTrack();
            case MUSIC_ENTITY_RUN:
                return getEntityRunTrack();
            case MUSIC_ANOTHER_MEDIUM:
                return getAnotherMediumTrack();
            case MUSIC_MENU_A:
                return getMenuATrack();
            case MUSIC_MENU_B:
                return getMenuBTrack();
            case MUSIC_MENU_C:
                return getMenuCTrack();
            case MUSIC_MENU_D:
                return getMenuDTrack();
            case MUSIC_MENU_E:
                return getMenuETrack();
            case MUSIC_MENU_F:
                return getMenuFTrack();
            case MUSIC_MENU_G:
                return getMenuGTrack();
            case MUSIC_KIMIKO:
                return getKimikoTrack();
            case MUSIC_KIMIKO_CALM:
                return getKimikoCalmTrack();
            case MUSIC_ONI:
                return getOniTrack();
            case MUSIC_ONI_ESCAPE:
                return getOniEscapeTrack();
            case MUSIC_GREEN_SOUL:
                return getGreenSoulTrack();
            case MUSIC_URL:
            // Falls through, so MUSIC_FILE shares MUSIC_URL's return.
            case MUSIC_FILE:
                return urlTrackId;
            case MUSIC_CUSTOM_FILE:
                return customFileTrackId;
            default:
                return getDefaultTrack();
        }
    }

    /**
     * Stops ten ids, among them the id getTorneliaVoice returns.
     */
    public void playTorneliaCue() {
        unloadCue(2131820715);
        unloadCue(2131820724);
        unloadCue(2131820646);
        unloadCue(2131820761);
        unloadCue(2131820752);
        unloadCue(2131820745);
        unloadCue(2131820743);
        unloadCue(2131820741);
        unloadCue(2131820647);
        unloadCue(2131820713);
    }

    /**
     * Plays the id that stopSounds673And672, preloadCues, playGreenRunCue and playYellowRunCue
     * stop.
     */
    public void playFirstActionCue() {
        if (isReady())
            engine.selectTrack(2131820672);
    }

    public void playSound719() {
        if (isReady())
            engine.selectTrack(2131820719);
    }

    /**
     * Non-looping player for any raw resource id the caller gives. The id is passed on unchecked.
     */
    public Player getRawPlayer(int resId) {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayer(context, resId);
    }

    public void playMuffetCue() {
        unloadCue(2131820752);
        unloadCue(2131820553);
        unloadCue(2131820554);
    }

    /**
     * Only stopSounds673And672 stops this id.
     */
    public void playSecondActionCue() {
        if (isReady())
            engine.selectTrack(2131820673);
    }

    public void playSound720() {
        if (isReady())
            engine.selectTrack(2131820720);
    }

    /**
     * Converts entityName to a stored path with BossDownloader.toEntityPath and plays that
     * internal file once. Nothing here checks that the file exists.
     */
    public Player getNamedPlayer(String entityName) {
        if (!enabled) {
            return createPlayer(context);
        }
        String path = BossDownloader.toEntityPath(entityName);
        return buildFilePlayer(context, path, false);
    }

    /**
     * Stops only the id getDefaultVoice returns, as playTorielCue does.
     */
    public void playNapstablookCue() {
        unloadCue(2131820752);
    }

    public void playSound674() {
        if (isReady())
            engine.selectTrack(2131820674);
    }

    public void playSound721() {
        if (isReady())
            engine.selectTrack(2131820721);
    }

    public int getAnotherMediumTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820557;
    }

    public int getNapTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820582;
    }

    public void playPapyrusCue() {
        unloadCue(2131820743);
        unloadCue(2131820764);
    }

    /**
     * Sets the stream volume to 0.4F for the id playSound674 plays; it does not start a sound.
     */
    public void playSound674Quiet() {
        if (isReady())
            engine.setStreamVolume(2131820674, 0.4F);
    }

    public void playSound722() {
        if (isReady())
            engine.selectTrack(2131820722);
    }

    public int getAsgoreTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820613;
    }

    public int getTorneliaNeo2aTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820600;
    }

    /**
     * Stops the id playScoreLimitReached plays. stopAll runs this first.
     */
    public void playPurpleRunCue() {
        unloadCue(2131820735);
    }

    public void playSound675() {
        if (isReady())
            engine.selectTrack(2131820675);
    }

    public void playSound723() {
        if (isReady())
            engine.selectTrack(2131820723);
    }

    public int getAsgoreVoice() {
        return 2131820739;
    }

    public int getTorneliaNeo2bTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820601;
    }

    /**
     * Stops eight ids, the first being the id getRoyalGuardVoice returns.
     */
    public void playRoyalGuardCue() {
        unloadCue(2131820759);
        unloadCue(2131820738);
        unloadCue(2131820734);
        unloadCue(2131820726);
        unloadCue(2131820647);
        unloadCue(2131820744);
        unloadCue(2131820745);
        unloadCue(2131820741);
    }

    public void playSound658() {
        if (isReady())
            engine.setTempo(2131820658, 4.0F);
    }

    public void playSound660() {
        if (isReady())
            engine.selectTrack(2131820660);
    }

    public int getAsrielTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820622;
    }

    public int getTorneliaNeo2UnusedTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820602;
    }

    /**
     * Same effect as playPurpleRunCue.
     */
    public void playNightmareCue() {
        unloadCue(2131820735);
    }

    public void playSound668() {
        if (isReady())
            engine.selectTrack(2131820668);
    }

    /**
     * Starts through selectTrack. prepareJokeLoop and playTorneliaNeoCue stop this id.
     */
    public void startJokeLoop() {
        if (isReady())
            engine.selectTrack(2131820631);
    }

    public int getAsrielVoice() {
        return 2131820751;
    }

    public int getNeo2Voice() {
        return 2131820762;
    }

    /**
     * Stops eight ids, starting with the Sans voice id that playSansVoice plays.
     */
    public void playSansCue() {
        unloadCue(2131820765);
        unloadCue(2131820674);
        unloadCue(2131820675);
        unloadCue(2131820747);
        unloadCue(2131820669);
        unloadCue(2131820648);
        unloadCue(2131820661);
        unloadCue(2131820727);
    }

    public void playSound676() {
        if (isReady())
            engine.selectTrack(2131820676);
    }

    // Plays one of six blip sounds, at most once per tickIntervalMs
    public void playRandomBlip() {
        // isReady is checked first, so when it fails no timestamp is taken. Example: with lastTick
        // at 1000 ms, a call at 1050 gives 50 < 80, so nothing plays and lastTick stays; a call at
        // 1085 gives 85, so a blip plays and lastTick moves to about 1085. Calls that are skipped
        // do not push the window forward.
        if (isReady() && (lastCueTime = new Timestamp(System.currentTimeMillis())).getTime() - lastTick.getTime() >= tickIntervalMs) {
            // nextInt(6) returns 0 to 5, so adding 1 reaches cases 1 to 6 with equal odds, and
            // default is only a guard.
            switch (random.nextInt(6) + 1) {
                case 1:
                    engine.selectTrack(2131820753);
                    break;
                case 2:
                    engine.selectTrack(2131820754);
                    break;
                case 3:
                    engine.selectTrack(2131820755);
                    break;
                case 4:
                    engine.selectTrack(2131820756);
                    break;
                case 5:
                    engine.selectTrack(2131820757);
                    break;
                case 6:
                    engine.selectTrack(2131820758);
                    break;
                default:
                    break;
            }
            // Taken after the play call, so the next interval counts from when this blip was
            // started.
            lastTick = new Timestamp(System.currentTimeMillis());
        }
    }

    public int getBattle2Track() {
        if (!enabled) {
            return 0;
        }
        return 2131820560;
    }

    public int getTrack605() {
        if (!enabled) {
            return 0;
        }
        return 2131820605;
    }

    public void playSoSorryCue() {
        unloadCue(2131820752);
        unloadCue(2131820712);
    }

    public void playSound651() {
        if (isReady())
            engine.selectTrack(2131820651);
    }

    public void playSound724() {
        if (isReady())
            engine.selectTrack(2131820724);
    }

    public int getBigshotTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820561;
    }

    public int getOniEscapeTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820604;
    }

    /**
     * Passes the name and path to engine.mapSound only while isReady holds; when sound is off the
     * mapping is skipped, not saved for later.
     */
    public void playNamedCue(String cueName, String path) {
        if (isReady()) {
            engine.mapSound(cueName, path);
        }
    }

    public void playSound653() {
        if (isReady())
            engine.selectTrack(2131820653);
    }

    public void playSound725() {
        if (isReady())
            engine.selectTrack(2131820725);
    }

    public int getTorielTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820562;
    }

    public int getOniTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820603;
    }

    public void playTorielCue() {
        unloadCue(2131820752);
    }

    public void playSound677() {
        if (isReady())
            engine.selectTrack(2131820677);
    }

    public void playSound726() {
        if (isReady())
            engine.selectTrack(2131820726);
    }

    public int getWonderTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820564;
    }

    public int getOniVoice() {
        return 2131820763;
    }

    public void playSoldazoCue() {
        unloadCue(2131820743);
        unloadCue(2131820740);
        unloadCue(2131820742);
        unloadCue(2131820745);
    }

    public void playSound678() {
        if (isReady())
            engine.setTempo(2131820678, 0.3F);
    }

    public void playSound747() {
        if (isReady())
            engine.selectTrack(2131820747);
    }

    /**
     * Looping player that getBattlePlayer chooses in the second special season when
     * hasNightmareTrack is set.
     */
    public Player getTrack615LoopPlayer() {
        if (!enabled) {
            return createPlayer(context);
        }
        return buildRawPlayerWithLoop(context, 2131820615, true);
    }

    public int getPapyrusBattleTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820608;
    }

    /**
     * Stops seventeen ids: every id the voice getters return, plus the six blip ids playRandomBlip
     * uses.
     */
    public void stopVoices() {
        unloadCue(2131820752);
        unloadCue(2131820751);
        unloadCue(2131820761);
        unloadCue(2131820762);
        unloadCue(2131820764);
        unloadCue(2131820759);
        unloadCue(2131820765);
        unloadCue(2131820740);
        unloadCue(2131820739);
        unloadCue(2131820753);
        unloadCue(2131820754);
        unloadCue(2131820755);
        unloadCue(2131820756);
        unloadCue(2131820757);
        unloadCue(2131820758);
        unloadCue(2131820760);
        unloadCue(2131820763);
    }

    public void playSound679() {
        if (isReady())
            engine.selectTrack(2131820679);
    }

    public void playSound727() {
        if (isReady())
            engine.selectTrack(2131820727);
    }

    public int getBlueSoulTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820565;
    }

    public int getPapyrusTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820607;
    }

    /**
     * Stops fourteen ids, including the ones playFirstActionCue and playScoreLimitReached play.
     */
    public void playYellowRunCue() {
        unloadCue(2131820672);
        unloadCue(2131820646);
        unloadCue(2131820745);
        unloadCue(2131820743);
        unloadCue(2131820741);
        unloadCue(2131820750);
        unloadCue(2131820676);
        unloadCue(2131820647);
        unloadCue(2131820713);
        unloadCue(2131820711);
        unloadCue(2131820687);
        unloadCue(2131820689);
        unloadCue(2131820688);
        unloadCue(2131820735);
    }

    public void playSound680() {
        if (isReady())
            engine.selectTrack(2131820680);
    }

    public void playSound729() {
        if (isReady())
            engine.selectTrack(2131820729);
    }

    public int getTrack566() {
        if (!enabled) {
            return 0;
        }
        return 2131820566;
    }

    public int getPapyrusVoice() {
        return 2131820764;
    }

    public void playSound624() {
        if (isReady())
            engine.setTempo(2131820624, this.volume);
    }

    public void playSound625() {
        if (isReady())
            engine.setTempo(2131820625, this.volume);
    }

    public void playHealSound() {
        if (isReady())
            engine.selectTrack(2131820686);
    }

    public void playSound730() {
        if (isReady())
            engine.selectTrack(2131820730);
    }

    public int getDefaultTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820559;
    }

    public int getPurpleSoulTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820609;
    }

    public void playSound626() {
        if (isReady())
            engine.setTempo(2131820626, this.volume);
    }

    public void playSound681() {
        if (isReady())
            engine.setTempo(2131820681, 2.0F);
    }

    /**
     * Sends any id to selectTrack, gated by isReady like the fixed-id play methods.
     */
    public void playCueById(int cueId) {
        if (isReady()) {
            engine.selectTrack(cueId);
        }
    }

    public int getDefaultVoice() {
        return 2131820752;
    }

    public int getRoyalGuardATrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820610;
    }

    public void playSound627() {
        if (isReady())
            engine.setTempo(2131820627, this.volume);
    }

    public void playSound682() {
        if (isReady())
            engine.selectTrack(2131820682);
    }

    /**
     * Hands the name to engine.loadSound, but only while isReady holds. The name is not checked
     * here.
     */
    public void playCueByName(String cueName) {
        if (isReady()) {
            engine.loadSound(cueName);
        }
    }

    public int getDummyTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820569;
    }

    public int getRoyalGuardAltTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820611;
    }

    public void playSound628() {
        if (isReady())
            engine.setTempo(2131820628, this.volume);
    }

    public void playSound687() {
        if (isReady())
            engine.selectTrack(2131820687);
    }

    /**
     * Unlike the other play methods it skips isReady, so soundEnabled does not block it here. It
     * only checks that the router and the engine exist, copying both fields to locals first.
     */
    public void playSoundEffect(SoundEffect effect) {
        SoundMap router = this.cueRouter;
        if (router != null) {
            SoundEngine currentEngine = engine;
            if (currentEngine != null) {
                router.playSound(effect, currentEngine);
            }
        }
    }

    /**
     * Shared by MUSIC_EMPTY and VOICE_NONE. It is the only voice path that returns 0 when enabled
     * is false.
     */
    public int getEmptyMusicOrVoice() {
        if (!enabled) {
            return 0;
        }
        return 2131820614;
    }

    public int getRoyalGuardVoice() {
        return 2131820759;
    }

    public void playSound629() {
        if (isReady())
            engine.setTempo(2131820629, this.volume);
    }

    public void playSound688() {
        if (isReady())
            engine.selectTrack(2131820688);
    }

    public void playSound705() {
        if (isReady())
            engine.selectTrack(2131820705);
    }

    public int getChristmasTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820606;
    }

    public int getSansTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820612;
    }

    public void playSound630() {
        if (isReady())
            engine.setTempo(2131820630, this.volume);
    }

    public void playSound689() {
        if (isReady())
            engine.selectTrack(2131820689);
    }

    public void playSound731() {
        if (isReady())
            engine.setTempo(2131820731, 2.0F);
    }

    public int getHalloweenTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820556;
    }

    public int getSansNightmareTrack() {
        if (!enabled) {
            return 0;
        }
        return 2131820588;
    }

    public void playSound632() {
        if (isReady())
            engine.setTempo(2131820632, this.volume);
    }

    /**
     * Same id and same call as playSound695.
     */
    public void playSound695Alias() {
        if (isReady())
            engine.selectTrack(2131820695);
    }

    /**
     * The plain play for the id that playSound732Quiet adjusts through setStreamVolume.
     */
    public void playSound732() {
        if (isReady())
            engine.selectTrack(2131820732);
    }
}
