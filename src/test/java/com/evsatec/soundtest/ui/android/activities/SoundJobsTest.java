/*
 * Checks which player each screen holds and what it plays. It reads private fields by reflection
 * and compares the current media item's URI with the raw-resource URI built from a fixed resource
 * id. Menu tests build MainActivity, let playback settle, then click menu buttons or flip option
 * switches and compare the Player before and after. A new instance with playWhenReady set shows a
 * restart, and STATE_IDLE on the old one shows it was stopped. Battle tests go through
 * BattleDriver into BattleActivity's MusicPlayer and the SoundPool under its SoundPlayer.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.datasource.RawResourceDataSource;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import app.audio.SoundPlayer;
import app.enemy.EnemyType;
import app.music.MusicPlayer;
import app.music.SoundManager;
import app.prefs.GamePrefs;
import app.util.ToastPresenter;

/**
 * The game's music and sound, started and stopped by the screens that own them: the menu music of
 * MainActivity, a boss's track and the hit sound in BattleActivity, the game-over music.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundJobsTest {
    /** The menu's looping track when no season is shown and nothing is qualified yet. */
    private static final int MENU_TRACK = 2131820584;
    /** Toriel's battle track, the blue soul run's and the game-over menu track. */
    private static final int TORIEL_TRACK = 2131820562;
    private static final int BLUE_RUN_TRACK = 2131820565;
    private static final int GAME_OVER_TRACK = 2131820573;
    /** SoundPlayer.playHitSound's effect (SoundEffect.AttackHit). */
    private static final int HIT_SOUND = 2131820644;

    /**
     * Application context shared by setUp and by the tests that build intents or players directly.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // GamePrefs keeps the first SharedPreferences it gets in a static that outlives a test;
        // its constructor points it at this test's application.
        new GamePrefs(context);
        // Turning season events off is what lets the menu tests expect MENU_TRACK; the season test
        // turns them back on through the switch.
        GamePrefs.OptionPrefs.setSeasonEvents(context, false);
    }

    /**
     * Looks the field up on the given type rather than on the owner's runtime class, so a
     * superclass field can be read by passing that superclass; throws NoSuchFieldException when
     * the name is absent.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Requires a current media item; media3 returns null from getCurrentMediaItem when there is
     * none, which would throw NullPointerException here.
     */
    private static Uri trackOf(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri;
    }

    /**
     * Ten rounds of 10 ms real sleep plus 50 ms of idled looper time, so about 100 ms of wall
     * clock and 500 ms of looper time; the real sleeps let background threads post back to the
     * main thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    /**
     * Stores the controller in menu so closeBattle closes it.
     */
    private MainActivity startMenu() throws InterruptedException {
        menu = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity activity = menu.get();
        settle();
        return activity;
    }

    /**
     * Read fresh on every call, because a restart replaces the object and a kept reference would
     * still point at the stopped one.
     */
    private static Player menuMusic(MainActivity activity) throws Exception {
        return (Player) field(activity, MainActivity.class, "musicPlayer");
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
    }

    @Test
    public void menuMusicPlaysOnTheMenuAndStopsWhenABattleStarts() throws Exception {
        MainActivity activity = startMenu();
        Player music = menuMusic(activity);
        assertEquals(RawResourceDataSource.buildRawResourceUri(MENU_TRACK), trackOf(music));
        assertTrue(music.getPlayWhenReady());
        assertNull(music.getPlayerError());

        // The first Play starts the intro battle.
        shown(activity).requireView().findViewById(R.id.menuNormal).performClick();
        // Runs the click's posted work, so the started activity is recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BattleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The same instance now being idle shows the menu music was stopped when the battle
        // started.
        assertEquals(Player.STATE_IDLE, music.getPlaybackState());
    }

    @Test
    public void menuMusicStartsAgainWhenTheBattleReturnsToTheMenu() throws Exception {
        ActivityController<MainActivity> controller = menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        MainActivity activity = controller.get();
        settle();
        shown(activity).requireView().findViewById(R.id.menuNormal).performClick();
        // Captured after the click, so it is the player in use when the battle began.
        Player before = menuMusic(activity);
        // The battle covers the menu, then finishes.
        controller.pause().stop();
        // Restart, start and resume follow the menu coming back after the covering activity; the
        // menu is expected to build a new player on the way.
        controller.restart().start().resume();
        settle();
        Player after = menuMusic(activity);
        // Instance identity, not equality, is what shows the player was rebuilt.
        assertNotSame(before, after);
        assertTrue(after.getPlayWhenReady());
        assertEquals(RawResourceDataSource.buildRawResourceUri(MENU_TRACK), trackOf(after));
    }

    @Test
    public void musicSwitchInTheOptionsStopsAndRestartsTheMenuMusic() throws Exception {
        MainActivity activity = startMenu();
        Player first = menuMusic(activity);
        // Opens the options fragment, which replaces the one shown; that is why shown is looked up
        // again below.
        shown(activity).requireView().findViewById(R.id.menuOption).performClick();
        settle();
        // The options fragment's private binding field is read from whatever class is shown, and
        // the switch is then read as a public field of that binding.
        Object binding = field(shown(activity), shown(activity).getClass(), "binding");
        CustomSwitchCompat musicSwitch = (CustomSwitchCompat) binding.getClass().getField("toggleMusic").get(binding);

        // Unchecking fires the switch's listener, which is expected to stop the player and store
        // music as off.
        musicSwitch.setChecked(false);
        settle();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertFalse(GamePrefs.OptionPrefs.isMusic(context));

        // Checking it again must build a new player rather than resume the stopped one.
        musicSwitch.setChecked(true);
        settle();
        Player again = menuMusic(activity);
        assertNotSame(first, again);
        assertTrue(again.getPlayWhenReady());
        assertEquals(RawResourceDataSource.buildRawResourceUri(MENU_TRACK), trackOf(again));
    }

    @Test
    public void seasonEventsSwitchRestartsTheMenuMusic() throws Exception {
        MainActivity activity = startMenu();
        Player first = menuMusic(activity);
        shown(activity).requireView().findViewById(R.id.menuOption).performClick();
        settle();
        Object binding = field(shown(activity), shown(activity).getClass(), "binding");
        CustomSwitchCompat seasonSwitch = (CustomSwitchCompat) binding.getClass().getField("toggleSeasonEvents").get(binding);

        // menu_update_season_events: the background is applied again and the music restarts,
        // with the track the new setting picks.
        seasonSwitch.setChecked(true);
        // The track is not checked, since the new season setting decides it; only the stop and the
        // restart are.
        settle();
        Player again = menuMusic(activity);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertNotSame(first, again);
        assertTrue(again.getPlayWhenReady());
    }

    @Test
    public void gameOverMusicStartsAfterTheScreensDelay() throws Exception {
        // The extras give the mode as a float, the enemy's id, the damage given and an empty
        // dialog text.
        Intent lost = new Intent(context, GameOverActivity.class)
                .putExtra("intent_mode", 1f)
                .putExtra("intent_enemy", EnemyType.ENEMY_TORIEL.getValue())
                .putExtra("intent_damage_given", 40)
                .putExtra("intent_game_over_dialog", "");
        GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class, lost).setup().get();
        // Still null right after setup, so the music is shown to wait for the delay.
        assertNull(field(activity, GameOverActivity.class, "musicPlayer"));

        // A Timer sends game_over_start_music after 4 s; the screen's receiver starts the music.
        Thread.sleep(4300);
        // The 4.3 s real sleep lets the Timer thread fire, since it runs on wall-clock time rather
        // than the looper's; idle then delivers the message on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Player music = (Player) field(activity, GameOverActivity.class, "musicPlayer");
        assertEquals(RawResourceDataSource.buildRawResourceUri(GAME_OVER_TRACK), trackOf(music));
        // It plays once through its clip (a short silent placeholder) and ends.
        for (int i = 0; i < 50 && music.getPlaybackState() != Player.STATE_ENDED; i++) {
            // Polls for up to 50 rounds, about 0.5 s real and 2.5 s of looper time, until ENDED;
            // the assert below fails if it never ends.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(Player.STATE_ENDED, music.getPlaybackState());
    }

    /**
     * Two levels deep: BattleActivity's playerControl is a MusicPlayer, whose private player field
     * is the media3 Player.
     */
    private static Player battleMusic(BattleActivity activity) throws Exception {
        return (Player) field(field(activity, BattleActivity.class, "playerControl"), MusicPlayer.class, "player");
    }

    /**
     * Runs after every test in the class, so it closes both a battle and a menu whichever one the
     * test started; BattleDriver.close is called even when no battle ran.
     */
    @After
    public void closeBattle() {
        BattleDriver.close();
        if (menu != null) {
            menu.close();
        }
    }

    @Test
    public void aBossTrackStartsWithItsBattle() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_TORIEL, 1f);
        // One step is enough for the battle's music to be set up.
        battle.step();
        Player music = battleMusic(battle.activity);
        assertEquals(RawResourceDataSource.buildRawResourceUri(TORIEL_TRACK), trackOf(music));
        assertTrue(music.getPlayWhenReady());
        // REPEAT_MODE_ALL means the boss track loops.
        assertEquals(Player.REPEAT_MODE_ALL, music.getRepeatMode());
    }

    @Test
    public void aBulletHittingTheSoulPlaysTheHitSound() throws Exception {
        // The blue soul run fires from its start; the soul, left still, is hit within 10 s.
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_BLUE_RUN, 1f);
        // Reaches SoundPlayer's engine, a SoundManager, and its SoundPool, whose Robolectric
        // shadow records which resources were played.
        SoundPlayer sounds = (SoundPlayer) field(battle.activity, BattleActivity.class, "soundPlayer");
        ShadowSoundPool pool = shadowOf((SoundPool) field(field(sounds, SoundPlayer.class, "engine"),
                SoundManager.class, "soundPool"));
        // Drops sounds played during battle setup, so only plays after this point count.
        pool.clearPlayed();
        battle.step();
        assertEquals(RawResourceDataSource.buildRawResourceUri(BLUE_RUN_TRACK), trackOf(battleMusic(battle.activity)));

        // The effects engine plays on its own thread.
        for (int i = 0; i < 20 && !pool.wasResourcePlayed(HIT_SOUND); i++) {
            // Each round runs 30 battle steps, then sleeps 20 ms so the engine thread can play; at
            // most 20 rounds, so 600 steps.
            battle.steps(30);
            Thread.sleep(20);
        }
        assertTrue(pool.wasResourcePlayed(HIT_SOUND));
    }

    @Test
    public void aCustomBossUrlTrackPlaysFromItsDownloadedCopy() throws Exception {
        // BossDownloader stores a custom boss's music URL under entity/downloads2; the battle's
        // music command plays that copy.
        String url = "https://h.example/music/theme.wav";
        // getLocalPath maps the URL to a file path; copying a raw clip there makes the downloaded
        // copy exist without any network.
        File local = new File(BossDownloader.getLocalPath(context, url));
        local.getParentFile().mkdirs();
        try (InputStream clip = context.getResources().openRawResource(TORIEL_TRACK)) {
            // REPLACE_EXISTING overwrites a copy left by an earlier test instead of throwing
            // FileAlreadyExistsException.
            Files.copy(clip, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A player of this test's own application: the shared instance may hold an earlier test's.
        SoundPlayer sounds = new SoundPlayer(context, true, true, 1f);
        // The MusicPlayer is built on the SoundPlayer just above rather than the shared one.
        MusicPlayer music = new MusicPlayer(context, sounds, new ToastPresenter(context));
        // The command is "music-play-custom=" followed by the URL, and it is expected to resolve
        // to the local copy.
        music.executeCommand("music-play-custom=" + url);
        settle();

        Player player = (Player) field(music, MusicPlayer.class, "player");
        // Uri.fromFile gives a file URI, so a match shows playback comes from disk and not from
        // the URL.
        assertEquals(Uri.fromFile(local), trackOf(player));
        assertTrue(player.getPlayWhenReady());
        assertNull(player.getPlayerError());
        // closeBattle does not know these players; reset, an idle to run its posted work, then
        // interrupting the engine thread shuts them down here.
        music.reset();
        shadowOf(Looper.getMainLooper()).idle();
        ((SoundManager) field(sounds, SoundPlayer.class, "engine")).interrupt();
    }
}
