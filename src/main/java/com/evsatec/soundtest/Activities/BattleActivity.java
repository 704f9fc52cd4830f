/*
 * Runs one battle screen. It reads the enemy, mode and autoplay flag from the launching intent,
 * counts the play, builds a battle engine and a music set for that enemy, and shows them in a
 * BattleView. While the activity is resumed, a local broadcast receiver handles two kinds of
 * message. Battle results become saved statistics and a switch to the victory or game-over screen.
 * Music commands change the single current player: track choice, volume, fades, seeks, speed and
 * pitch, and a polled loop section. fadeTimer is cancelled in onPause, and the loop poll is
 * removed in onDestroy.
 */
package com.evsatec.soundtest.Activities;

import al.AlBattle;
import al.AlListener;

import asgore.AsgoreBattle;
import asgore.AsgoreListener;

import asriel.AsrielBattle;
import asriel.AsrielListener;

import base.BaseActivity;

import bluerun.BlueRunBattle;

import cache.SharedCache;

import content.ContentCache;

import custom.CustomEnemy;
import custom.TrackInfo;

import game.BattleUtils;
import app.enemy.EnemyType;
import game.GameScene;

import ui.BattleUi;

import royalguard.RoyalGuardBattle;
import royalguard.RoyalGuardListener;

import sans.SansBattle;
import sans.SansListener;

import sansjoke.SansJokeBattle;
import sansjoke.SansJokeListener;

import sosorry.SoSorryBattle;
import sosorry.SoSorryListener;

import toriel.TorielBattle;
import toriel.TorielListener;

import records.GasterRecords;

import soldazo.SoldazoBattle;
import soldazo.SoldazoListener;

import enemy.BaseEnemy;
import enemy.SoundLoader;

import dummy.DummyBattle;
import dummy.DummyListener;

import gaster.GasterBattle;
import gaster.GasterListener;

import gemuard.GemuardBattle;
import gemuard.GemuardListener;

import froggit.FroggitBattle;

import icecap.IcecapBattle;

import kimiko.KimikoBattle;
import kimiko.KimikoListener;

import loox.LooxBattle;

import mettatonneojoke.TorneliaNeoJokeBattle;

import migosp.MigospBattle;

import moldsmal.MoldsmalBattle;

import muffet.MuffetBattle;
import muffet.MuffetListener;

import multiple.MultipleBattle;

import music.MusicTrack;

import nap.NapBattle;
import nap.NapListener;

import nightmarerun.NightmareRunBattle;

import options.BattleOption;

import papyrus.PapyrusBattle;
import papyrus.PapyrusListener;

import preview.PreviewBattle;
import preview.PreviewConfig;

import purplerun.PurpleRunBattle;

import randomentity.ChristmasEntityBattle;
import randomentity.HalloweenEntityBattle;
import randomentity.RandomEntityBattle;

import redrun.RedRunBattle;

import rallavex.RallavexBattle;

import vegetoid.VegetoidBattle;

import whimsun.WhimsunBattle;

import yellowrun.YellowRunBattle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.AnalyticsLogger;
import com.evsatec.soundtest.components.AppSettings;
import com.evsatec.soundtest.components.AppSettings.AdCounter;
import com.evsatec.soundtest.components.CustomContentImporter;
import com.evsatec.soundtest.components.DisplaySettings;
import com.evsatec.soundtest.components.EndingStore;
import com.evsatec.soundtest.components.ProgressStore;
import com.evsatec.soundtest.engine.BattleView;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.k_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import jevil.JevilBattle;

import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mettatonex.TorneliaExBattle;
import mettatonex.TorneliaExListener;

import mettatonneo.TorneliaNeoBattle;
import mettatonneo.TorneliaNeoListener;

public class BattleActivity extends BaseActivity {

	/**
	 * Always this activity. It is set in onCreate and used for toasts and track loading, including
	 * from the receiver and the timer callbacks.
	 */
	private Context context;
	private BattleUi battleUi;
	/**
	 * Built in onCreate with the music, sound and voice settings. startBattle adds the chosen
	 * enemy's tracks to it, and it creates every player that handlePlayMusic installs.
	 */
	private GameScene musicManager;
	private FirebaseAnalytics analytics;

	/**
	 * The current music player. It is null until the first play-music broadcast and is replaced on
	 * each one; stopPlayer leaves the stopped instance in the field.
	 */
	private k_2 player;
	private Player.Listener  playerListener;
	/**
	 * The main-looper handler and the polling task of the active loop section. stopLoop clears
	 * both together.
	 */
	private Handler handler;
	private Runnable loopRunnable;

	/**
	 * Shared by fadeIn and fadeOut, so starting either fade cancels the one in progress.
	 */
	private Timer fadeTimer;

	/**
	 * These defaults apply only when there is no launching intent. The values are then used for
	 * the play count and for startBattle.
	 */
	private EnemyType enemy = EnemyType.ENEMY_ASRIEL;
	/**
	 * Mode value read from the intent. Together with enemy it keys every counter in AdCounter, and
	 * it is put back into the result intents.
	 */
	private float mode = 1;
	private BattleView battleView;

	/**
	 * Taken from the intent and passed to BattleView. showVictory uses its own autoplay argument
	 * instead.
	 */
	private boolean autoplay = false;
	/**
	 * Set only by onBackPressed. onPause tears the battle down when the exit is a back press and
	 * keeps it for a later resume otherwise.
	 */
	private boolean backPressed = false;

	/**
	 * Recreated on every onResume and unregistered in onPause, so broadcasts are handled only
	 * while the activity is in the foreground.
	 */
	private BattleReceiver receiver;

	/**
	 * Music volume as a fraction where 1 is full; broadcasts carry it as a whole percent. Fades
	 * stop only on the tick that reaches or crosses 0 or 1.
	 */
	private float volume = 1f;
	/**
	 * Speed and pitch factors handed to PlaybackParameters in that order. A value of 1 means
	 * unchanged.
	 */
	private float offsetX;
	private float offsetY;

	/**
	 * Display density. Added to 2 and the debug speed, it forms the first float that BattleView
	 * receives.
	 */
	private float density;

	/**
	 * Marks the exit as a back press before the default handling finishes the activity. The pause
	 * that follows then sees the flag and tears the battle down.
	 */
	@Override
	public void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
	}

	/**
	 * Reads the launch extras, defaulting to mode 1, enemy value 1 and no autoplay, bumps the play
	 * count for that enemy and mode, then starts the battle. The music manager must exist and hold
	 * its defaults before startBattle, which loads enemy tracks into it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.density = getResources().getDisplayMetrics().density;
		this.context = this;
		initActivity();
		Intent intent = getIntent();
		musicManager = new GameScene(this, AppSettings.GameSettings.getMusicSetting(this), AppSettings.GameSettings.getSoundSetting(this), AppSettings.GameSettings.getVoiceSetting(this));
		musicManager.loadDefaults();
		if (intent != null) {
			mode = intent.getFloatExtra("intent_mode", 1);
			enemy = EnemyType.fromValue(intent.getIntExtra("intent_enemy", 1));
			autoplay = intent.getBooleanExtra("intent_autoplay", false);
		}
		// Every launch counts as a play, even when startBattle later fails to build an engine.
		int runs = AdCounter.getPlayCount(this, enemy, mode);
		AdCounter.setPlayCount(this, enemy, mode, runs + 1);
		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
		// analytics must be assigned first, because startBattle wraps it in an AnalyticsLogger.
		startBattle(enemy, mode);

		// player listener
		playerListener = new Player.Listener() {
			// Created after startBattle, but it is only handed to players inside handlePlayMusic,
			// which runs on broadcasts after onResume. Its k0 override receives a
			// PlaybackException and shows the music error toast.
			@Override
			public void k0(PlaybackException error) {
				Toast.makeText(context, R.string.music_error,Toast.LENGTH_LONG).show();
			};
		};
	}

	/**
	 * Removes any pending loop poll so it cannot keep running against a finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLoop();
	}

	/**
	 * Unregisters first, so no result or music command arrives while paused. The battle view is
	 * paused every time, but it is destroyed and the player stopped only after a back press. Any
	 * running fade is cancelled and is not restarted on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		if (player != null && player.w()) {
			player.p(false);
		}
		if(battleView!=null) {
			battleView.pause();
		}
		if(backPressed&&battleView!=null){
			battleView.destroy();
			battleView = null;
			battleUi = null;
			stopPlayer();
		}
		if(fadeTimer!=null)
		{
			fadeTimer.cancel();
			fadeTimer.purge();
		}
	}

	/**
	 * A new receiver object is made each time because onPause unregistered the previous one. It
	 * listens with the filter from BattleUtils.GameFlagsHelper.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// register broadcast receiver for battle
		receiver = new BattleReceiver();
		if (player != null)
			player.p(true);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, BattleUtils.GameFlagsHelper.createIntentFilter());
		if(battleView!=null) {
			battleView.resume();
		}
	}

	/**
	 * Turns a fraction into a command string that the receiver parses back. For example, 0.75
	 * becomes "music-volume-75", and handleMusicCommand hands 0.75 to setPlayerVolume. The cast
	 * truncates, so 0.999 is sent as 99.
	 */
	private void sendVolumeBroadcast(float volume) {
		Intent intent = new Intent("battle_music_command");
		int int_percent = (int) (volume * 100);
		intent.putExtra("intent_battle_music_command", "music-volume-" + int_percent);
		LocalBroadcastManager.getInstance(this).d(intent);
	}

	/**
	 * Requests a track by manager id with looping on. When delivered, onReceive routes this action
	 * to handlePlayMusic.
	 */
	private void sendPlayMusicBroadcast(int playNext) {
		Intent intent = new Intent("battle_play_music");
		intent.putExtra("intent_battle_play_music", playNext);
		intent.putExtra("intent_battle_play_music_loop", true);
		LocalBroadcastManager.getInstance(this).d(intent);
	}

	/**
	 * Handles "music-seek-to=<number>". For example, "music-seek-to=5000" seeks to 5000 when that
	 * is within D(), and a larger value is clamped to D(). Nothing happens when there is no player
	 * yet.
	 */
	private void seekTo(String command) {

		// Remove the "music-seek-to=" prefix
		String positionString = command.replace("music-seek-to=", "").trim();

		// Text such as "abc" or "-5" fails the digit regex and is thrown into the
		// NumberFormatException handler. A digit string too long for a long throws the same
		// exception from parseLong. Both cases show the invalid-position toast.
		try {
			// Check if the position string is a valid number
			if (positionString.matches("\\d+")) {
				long position = Long.parseLong(positionString);

				if (player != null) {
					// Get the track duration
					long duration = player.D(); // Current track duration

					// Ensure the desired position is within bounds
					if (position < 0) {
						position = 0; // Set to start of the track
					} else if (position > duration) {
						position = duration; // Set to end of the track
					}

					seekPlayer(position);
				}

			} else {
				// Handle non-numeric cases
				throw new NumberFormatException("Non-numeric seek position: " + positionString);
			}
		} catch (NumberFormatException e) {
			// Handle invalid numbers or formats
			Toast.makeText(context, "Invalid seek position: " + positionString, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Handle other unexpected exceptions
			Toast.makeText(context, "Command error: " + command, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Changes the field and then broadcasts it, so fade steps reach the player only once
	 * handleMusicCommand passes the value to setPlayerVolume.
	 */
	private void raiseVolume(float v) {
		volume += v;
		sendVolumeBroadcast(volume);
	}

	/**
	 * Follows the same path as raiseVolume. The field is lowered first, and the broadcast then
	 * applies that value.
	 */
	private void lowerVolume(float v) {
		volume -= v;
		sendVolumeBroadcast(volume);
	}

	/**
	 * Gathers the win counts for Toriel, Soldazo, Asgore, Asriel, Papyrus and Gaster, plus the
	 * Gaster play count, all at the given mode. The resulting record is passed to GasterBattle.
	 */
	private GasterRecords createEnemies(float target) {
		return new GasterRecords(AdCounter.getWinCount(this, EnemyType.ENEMY_TORIEL, target),
				AdCounter.getWinCount(this, EnemyType.ENEMY_SOLDAZO, target),
				AdCounter.getWinCount(this, EnemyType.ENEMY_ASGORE, target),
				AdCounter.getWinCount(this, EnemyType.ENEMY_ASRIEL, target),
				AdCounter.getWinCount(this, EnemyType.ENEMY_PAPYRUS, target),
				AdCounter.getWinCount(this, EnemyType.ENEMY_GASTER, target),
				AdCounter.getPlayCount(this, EnemyType.ENEMY_GASTER, target));
	}

	/**
	 * With the colour-soul setting off the result is NORMAL. With it on, the result is ALIEN when
	 * shouldSpawnAlien succeeds and COLORED otherwise. Preview and custom battles later replace it
	 * with the track's own soul style.
	 */
	private BattleUi.SoulStyle getRenderMode() {
		boolean getAlien = AppSettings.GameSettings.isColorSoulEnabled(this);
		BattleUi.SoulStyle style = BattleUi.SoulStyle.NORMAL;
		if (getAlien) {
			if (shouldSpawnAlien()) {
				style = BattleUi.SoulStyle.ALIEN;
			} else {
				style = BattleUi.SoulStyle.COLORED;
			}
		} else {
			style = BattleUi.SoulStyle.NORMAL;
		}
		return style;
	}

	private void seekPlayer(long pos) {
		if (player != null)
			player.n(pos);
	}

	/**
	 * x becomes speed and y becomes pitch, matching the PlaybackParameters constructor. The values
	 * are stored even without a player but are applied only when one exists.
	 */
	private void setSpeedAndPitch(float _offsetX, float _offsetY) {
		offsetX = _offsetX;
		offsetY = _offsetY;
		if (player != null)
			player.setPlaybackParameters(new PlaybackParameters(offsetX, offsetY));
	}

	/**
	 * Updates the field even without a player, so a fade still tracks its level.
	 */
	private void setPlayerVolume(float v) {
		volume = v;
		if (player != null)
			player.f(volume);
	}

	/**
	 * Returns false below six total plays. From six plays on, it returns true only when
	 * nextInt(100) gives 0, a one-in-a-hundred chance.
	 */
	private boolean shouldSpawnAlien() {
		int count = AdCounter.getTotalPlayCount(this);
		if (count < 6) {
			return false;
		} else {
			Random random = new Random();
			int value = random.nextInt(100);
			if (value == 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	// FADING ---------------------------------------------------------------------------------------------------------------
	private void fadeIn() {
		// Raises volume by a twelfth every 250 ms on a daemon timer thread, with the first tick
		// after 250 ms. Starting from 0, it takes 12 ticks, about 3 seconds, to reach 1.
		final float step = 1 / 12f;
		if (fadeTimer != null) {
			fadeTimer.cancel();
			fadeTimer.purge();
		}
		fadeTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				raiseVolume(step);
				if (volume >= 1) {
					fadeTimer.cancel();
					fadeTimer.purge();
				}
			}
		};
		fadeTimer.schedule(timerTask, 250, 250);
	}

	private void fadeOut() {
		// The step is a twelfth of the starting level and is fixed when the fade begins. From 0.6
		// the step is 0.05, so about 12 ticks over 3 seconds bring volume to 0 or just below.
		final float step = volume / 12;
		if (fadeTimer != null) {
			fadeTimer.cancel();
			fadeTimer.purge();
		}
		fadeTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				lowerVolume(step);
				if (volume <= 0) {
					fadeTimer.cancel();
					fadeTimer.purge();
				}
			}
		};

		fadeTimer.schedule(timerTask, 250, 250);

	}
// LOOP MUSIC ---------------------------------------------------------------------------------------------------------------

	private void stopLoop() {
		// Acts only when both references are set. It nulls both, so the next startLoop builds a
		// fresh handler.
		if (handler != null && loopRunnable != null) {
			handler.removeCallbacks(loopRunnable);
			handler = null;
			loopRunnable = null;
		}
	}

	/**
	 * The stopped player stays in the field, so later calls through player still reach that
	 * instance.
	 */
	private void stopPlayer() {
		if (player != null) {
			player.stop();
			player.a();
		}
	}

	/**
	 * Adds this battle's time, damage given, damage taken and items used to the stored totals for
	 * the current enemy and mode. Any missing extra adds 0.
	 */
	private void saveBattleStats(Intent i, boolean game_over, Context c) {
		//save the total time
		long time = AdCounter.getTotalTime(c, enemy, mode);
		time += i.getLongExtra("intent_total_time", 0);
		AdCounter.setTotalTime(c, enemy, mode, time);

		//save the damage given
		float damage = AdCounter.getDamageGiven(c, enemy, mode);
		float d = i.getFloatExtra("intent_damage_given", 0);
		damage += d;
		AdCounter.setDamageGiven(c, enemy, mode, damage);

		//save the damage taken
		float taken = AdCounter.getDamageTaken(c, enemy, mode);
		float t = i.getFloatExtra("intent_damage_taken", 0);
		taken += t;
		AdCounter.setDamageTaken(c, enemy, mode, taken);

		//save the items used
		int items = AdCounter.getItemsUsed(c, enemy, mode);
		int it = i.getIntExtra("intent_items_used", 0);
		items += it;
		AdCounter.setItemsUsed(c, enemy, mode, items);

		//save the avg hit modifier
		float avg = AdCounter.getAverageHitModifier(c, enemy, mode);
		float a = i.getFloatExtra("intent_average_hit_modifier", 0);
		// Averages the new value with the stored one, so each older result halves in weight. For
		// example, a stored 0.8 and a new 1.0 give 0.9.
		avg = (avg + a) / 2;
		AdCounter.setAverageHitModifier(c, enemy, mode, avg);

		//game over count
		if (game_over) {
			int deaths = AdCounter.getGameOverCount(c, enemy, mode);
			AdCounter.setGameOverCount(c, enemy, mode, deaths + 1);
		}

		if (statsInvalid) {
			AdCounter.setGameOverCount(c, enemy, mode, -1);
		}

		//save the highest damage record
		if (BattleUtils.hasHighScore(enemy)) {
			// A new record needs damage given above the stored score. When damage taken is over
			// the enemy's limit, one is added before truncation: 41.5 becomes 42.5 and is saved as
			// 42.
			if (d > AdCounter.getHighScore(c, enemy)) {
				if (t > BattleUtils.getDamageLimit(enemy)) {
					d++;
				}
				AdCounter.setHighScore(c, enemy, (int) d);
			}
		}
		// Custom tracks keep a separate best per record id, taken from the imported track info and
		// compared against d.
		if (BattleUtils.isCustom(enemy)) {
			TrackInfo info = CustomContentImporter.loadTrack(c, BattleUtils.getCustomId(enemy));
			if (d > AdCounter.getCustomHighScore(c, enemy, info.getRecordId())) {
				AdCounter.setCustomHighScore(c, enemy, (int) d, info.getRecordId());
			}
		}

	}
//------------------------------------------------------------------------------------------------------------------------------------------------------

	public void startBattle(EnemyType enemy, float mode) {
		// Builds the whole battle: full-screen window, UI styles, cleared content caches, an
		// engine and music for the enemy, and finally the BattleView set as content. Here enemy
		// and mode are the parameters, which shadow the fields. The preview and custom branches
		// change only these copies, so the engine, analytics and view see the track's values,
		// while the stats and result screens keep the intent's values.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hideSystemUi();

		// Playback settings start neutral for each battle.
		volume = 1f;
		offsetY = 1f;
		offsetX = 1f;

		battleUi = new BattleUi(getResources(), this);
		battleUi.setUiStyle(AppSettings.GameSettings.getUiStyle(this));
		battleUi.setTextStyle(AppSettings.GameSettings.getTextStyle(this));
		BattleUi.SoulStyle type = getRenderMode();
		battleUi.setSoulStyle(type);

		//reset custom content cache
		ContentCache.entries = new Hashtable<>();
		// The static custom-enemy caches are emptied so data from an earlier battle in the same
		// process is not reused.
		CustomEnemy.cachedName = "";
		CustomEnemy.cachedData = null;
		SharedCache.clear();

		BaseEnemy battleEngine = null;
		// Each case pairs an engine with its tracks. Froggit, Vegetoid, Moldsmal, Migosp, Loox,
		// Whimsun, Icecap and Rallavex load nothing and use only the defaults from onCreate. Enum
		// values without a case leave the engine null for the custom check below.
		switch (enemy) {
			case ENEMY_ASRIEL:
				battleEngine = new AsrielBattle(mode, enemy, new AsrielListener(this));
				musicManager.loadAsriel();
				break;
			case ENEMY_TORIEL:
				battleEngine = new TorielBattle(mode, enemy, new TorielListener(this));
				musicManager.loadToriel();
				break;
			case ENEMY_ASGORE:
				battleEngine = new AsgoreBattle(mode, AppSettings.GameSettings.getAsgoreSetting(this), enemy, new AsgoreListener(this));
				musicManager.loadAsgore();
				break;
			case ENEMY_JEVIL:
				battleEngine = new JevilBattle(mode, AppSettings.GameSettings.getJevilSetting(this), enemy);
				musicManager.loadJevil();
				break;
			case ENEMY_SOLDAZO:
				battleEngine = new SoldazoBattle(mode, enemy, new SoldazoListener(this));
				musicManager.loadSoldazo();
				break;
			case ENEMY_GASTER:
				battleEngine = new GasterBattle(mode, createEnemies(mode), AppSettings.GameSettings.getGasterSetting(this), enemy, new GasterListener(this));
				musicManager.loadGaster();
				break;
			case ENEMY_TORNELIA_EX:
				battleEngine = new TorneliaExBattle(mode, AppSettings.GameSettings.getTorneliaExSetting(this), enemy, new TorneliaExListener(this));
				musicManager.loadTorneliaEx();
				break;
			case ENEMY_TORNELIA_NEO_JOKE:
				battleEngine = new TorneliaNeoJokeBattle(mode, enemy);
				musicManager.loadTorneliaEx();
				break;
			case ENEMY_NAP:
				battleEngine = new NapBattle(mode, enemy, new NapListener(this));
				musicManager.loadNap();
				break;
			case ENEMY_MUFFET:
				battleEngine = new MuffetBattle(mode, enemy, new MuffetListener(this));
				musicManager.loadMuffet();
				break;
			case ENEMY_ROYAL_GUARD:
				battleEngine = new RoyalGuardBattle(mode, enemy, new RoyalGuardListener(this));
				musicManager.loadRoyalGuard();
				break;
			case ENEMY_TORNELIA_NEO:
				battleEngine = new TorneliaNeoBattle(mode, enemy, new TorneliaNeoListener(this));
				musicManager.loadTorneliaNeo();
				break;
			case ENEMY_SANS_JOKE:
				battleEngine = new SansJokeBattle(mode, enemy, new SansJokeListener(this));
				musicManager.loadSans();
				break;
			case ENEMY_SANS:
				battleEngine = new SansBattle(mode, enemy, new SansListener(this));
				musicManager.loadSans();
				break;
			case ENEMY_SO_SORRY:
				battleEngine = new SoSorryBattle(mode, enemy, new SoSorryListener(this));
				musicManager.loadSoSorry();
				break;
			case ENEMY_GEMUARD:
				battleEngine = new GemuardBattle(mode, enemy, new GemuardListener(this),
						AdCounter.getWinCount(this, EnemyType.ENEMY_GEMUARD, mode));
				musicManager.loadGemuard();
				break;
			case ENEMY_AL:
				battleEngine = new AlBattle(mode, enemy, new AlListener(this));
				musicManager.loadTorneliaNeo();
				break;
			case ENEMY_DUMMY:
				battleEngine = new DummyBattle(mode, enemy, new DummyListener(this));
				musicManager.loadDummy();
				break;
			case ENEMY_PAPYRUS:
				battleEngine = new PapyrusBattle(mode, enemy, new PapyrusListener(this));
				musicManager.loadPapyrus();
				break;
			case ENEMY_FROGGIT:
				battleEngine = new FroggitBattle(mode, enemy);
				break;
			case ENEMY_VEGETOID:
				battleEngine = new VegetoidBattle(mode, enemy);
				break;
			case ENEMY_MOLDSMAL:
				battleEngine = new MoldsmalBattle(mode, enemy);
				break;
			case ENEMY_MIGOSP:
				battleEngine = new MigospBattle(mode, enemy);
				break;
			case ENEMY_LOOX:
				battleEngine = new LooxBattle(mode, enemy);
				break;
			case ENEMY_WHIMSUN:
				battleEngine = new WhimsunBattle(mode, enemy);
				break;
			case ENEMY_PURPLE_RUN:
				// The run battles receive this enemy's stored high score. RedRun and the three
				// random-entity battles also get a seed from BattleUtils.getRandomSeed.
				battleEngine = new PurpleRunBattle(mode, AdCounter.getHighScore(this, enemy), enemy);
				musicManager.loadPurpleRun();
				break;
			case ENEMY_RED_RUN:
				battleEngine = new RedRunBattle(mode, AdCounter.getHighScore(this, enemy), enemy, BattleUtils.getRandomSeed());
				musicManager.loadGeneric();
				break;
			case ENEMY_BLUE_RUN:
				battleEngine = new BlueRunBattle(mode, AdCounter.getHighScore(this, enemy), enemy);
				musicManager.loadBlueRun();
				break;
			case ENEMY_YELLOW_RUN:
				battleEngine = new YellowRunBattle(mode, AdCounter.getHighScore(this, enemy), enemy);
				musicManager.loadYellowRun();
				break;
			case ENEMY_SANS_NIGHTMARE_RUN:
				battleEngine = new NightmareRunBattle(mode, AdCounter.getHighScore(this, enemy), enemy);
				musicManager.loadSans();
				musicManager.loadNightmareRun();
				break;
			case ENEMY_MULTIPLE:
				battleEngine = new MultipleBattle(mode, enemy);
				musicManager.loadDefaults();
				break;
			case ENEMY_RANDOM_ENTITY:
				battleEngine = new RandomEntityBattle(mode, BattleUtils.getRandomSeed(), enemy);
				musicManager.loadGeneric();
				break;
			case ENEMY_RANDOM_ENTITY_HALLOWEEN:
				battleEngine = new HalloweenEntityBattle(mode, BattleUtils.getRandomSeed(), enemy);
				musicManager.loadGeneric();
				break;
			case ENEMY_RANDOM_ENTITY_CHRISTMAS:
				battleEngine = new ChristmasEntityBattle(mode, BattleUtils.getRandomSeed(), enemy);
				musicManager.loadChristmas();
				break;
			case ENEMY_ICECAP:
				battleEngine = new IcecapBattle(mode, enemy);
				break;
			case ENEMY_RALLAVEX:
				battleEngine = new RallavexBattle(mode, enemy);
				break;
			case ENEMY_KIMIKO:
				musicManager.loadKimiko();
				battleEngine = new KimikoBattle(mode, enemy, new KimikoListener(this), EndingStore.getEnding(this));
				break;
			// Preview uses the enemy and track id stored in PreviewConfig. A track with no mode,
			// or with the empty id, shows the preview error and returns before any view is built.
			case ENEMY_PREVIEW:
				enemy = PreviewConfig.previewEnemy;
				TrackInfo information = CustomContentImporter.loadTrack(context, PreviewConfig.previewTrackId);
				information.screenSetting = DisplaySettings.getScreenSetting(this);
				if (information.mode != null && !information.id.equals(CustomContentImporter.EMPTY_ID)) {
					//set mode
					mode = information.mode.getValue();
					//set the soul
					battleUi.setSoulStyle(information.soulStyle);
					battleEngine = new PreviewBattle(enemy, information, this,0,new SoundLoader(context, 0));
					musicManager.loadGeneric();
				} else {
					Toast.makeText(this, R.string.preview_error, Toast.LENGTH_LONG).show();
					return;
				}
				break;
		}
		// Custom enemies reach here with a null engine and load their track by custom id, under
		// the same mode and id checks as preview. The stored custom best for the track's record id
		// is passed to the engine.
		if (battleEngine == null && BattleUtils.isCustom(enemy)) {
			TrackInfo temp = CustomContentImporter.loadTrack(context, BattleUtils.getCustomId(enemy));
			temp.screenSetting = DisplaySettings.getScreenSetting(this);
			if (temp.mode != null && !temp.id.equals(CustomContentImporter.EMPTY_ID)) {
				mode = temp.mode.getValue();
				//set the soul
				battleUi.setSoulStyle(temp.soulStyle);
				battleEngine = new CustomEnemy(enemy, temp, this, AdCounter.getCustomHighScore(this, enemy, temp.getRecordId()),new SoundLoader(context, 0));
				musicManager.loadGeneric();
			} else {
				Toast.makeText(this, R.string.preview_error, Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Reached with a null engine only for an enemy that no branch handles. That case shows the
		// event error and sets no content view.
		if (battleEngine != null && enemy != null) {
			float debug_overspeed = AppSettings.GameSettings.getDebugSpeed(this);
			AnalyticsLogger logger = new AnalyticsLogger(analytics);
			logger.logBattle(BattleUtils.getEnemyName(enemy, this), BattleUtils.getModeName(mode, this));
			// Fast mode is on when the setting is enabled or when the speed item value is 2.
			boolean fast_mode = AppSettings.GameSettings.isFastModeEnabled(this) || AppSettings.ItemStore.getSpeedItem(this) == 2;
			battleUi.setComet(ResourcesCompat.f(this, R.drawable.ic_comet));

			battleView = new BattleView(this, density + 2 + debug_overspeed, battleUi, musicManager, battleEngine, logger, mode,
					autoplay, fast_mode, AppSettings.GameSettings.getControlMode(this),
					AppSettings.ItemStore.getPendingItem(this), AppSettings.GameSettings.getDisplayMode(this), AppSettings.GameSettings.getEffectMode(this),BattleOption.fromString(ProgressStore.getBattleOption(this)));
			// The pending item goes to this battle and is then reset to 0, so it applies to one
			// battle only.
			AppSettings.ItemStore.setPendingItem(this, 0);
			setContentView(battleView);
		} else {
			Toast.makeText(this, R.string.event_error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Destroys the battle view first. In autoplay the activity simply finishes without a victory
	 * screen. Otherwise the results go to VictoryActivity under the same extra names the battle
	 * broadcast used, plus mode and enemy from the fields.
	 */
	public void showVictory(boolean used_item, boolean taken_damage, float damage_taken, float average, float damage_given, int items_used, boolean autoplay, int used_cheat_healing, int battle_extra_boolean, int battle_extra_extra_boolean) {
		//cleanup
		if(battleView!=null) {
			battleView.destroy();
		}
		battleView = null;
		if (autoplay) {
			((BattleActivity) context).finish();
		} else {
			Intent intent = new Intent(this, VictoryActivity.class);
			intent.putExtra("intent_mode", mode);
			intent.putExtra("intent_enemy", enemy.getValue());
			intent.putExtra("intent_has_taken_damage", taken_damage);
			intent.putExtra("intent_has_used_item", used_item);
			intent.putExtra("intent_damage_taken", damage_taken);
			intent.putExtra("intent_average_hit_modifier", average);
			intent.putExtra("intent_damage_given", damage_given);
			intent.putExtra("intent_items_used", items_used);
			intent.putExtra("intent_used_cheat_healing", used_cheat_healing);
			intent.putExtra("intent_battle_extra_boolean", battle_extra_boolean);
			intent.putExtra("intent_battle_extra_extra_boolean", battle_extra_extra_boolean);
			startActivity(intent);
			//Handle transitions
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			((BattleActivity) context).finish();
		}
	}

	/**
	 * Works like showVictory but always opens GameOverActivity. Damage given is truncated to an
	 * int before it is sent.
	 */
	public void showGameOver(boolean used_item, boolean taken_damage, float damage_given, int highscore, int color, int extra, String dialog_id) {
		//cleanup
		if(battleView!=null) {
			battleView.destroy();
		}
		battleView = null;
		Intent intent = new Intent(this, GameOverActivity.class);
		intent.putExtra("intent_mode", mode);
		intent.putExtra("intent_enemy", enemy.getValue());
		intent.putExtra("intent_has_taken_damage", taken_damage);
		intent.putExtra("intent_has_used_item", used_item);
		intent.putExtra("intent_damage_given", (int) (damage_given));
		intent.putExtra("intent_high_score", highscore);
		intent.putExtra("intent_soul_color", color);
		intent.putExtra("intent_game_over_extra_value", extra);
		intent.putExtra("intent_game_over_dialog", dialog_id);
		startActivity(intent);
		//Handle transitions
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		((BattleActivity) context).finish();
	}

	/**
	 * Every check uses contains, and none excludes the others, so an action matching several names
	 * runs each matching handler in turn.
	 */
	private class BattleReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().contains("battle_result_gameover")) {
				handleGameOver(context, intent);
			}
			if (intent.getAction().contains("battle_result_victory")) {
				handleVictory(context, intent);
			}
			if (intent.getAction().contains("battle_play_music")) {
				handlePlayMusic(intent);
			}
			if (intent.getAction().contains("battle_music_command")) {
				handleMusicCommand(intent);
			}
		}

		/**
		 * Stops the music and records the stats with the game-over flag set, then opens the
		 * game-over screen. The soul colour defaults to 1 when the extra is absent.
		 */
		private void handleGameOver(Context context, Intent intent) {
			stopPlayer();
			//read the high score before the stats are saved
			int highscore = AdCounter.getHighScore(context, enemy);
			saveBattleStats(intent, true, context);
			showGameOver(intent.getBooleanExtra("intent_has_used_item", false),
					intent.getBooleanExtra("intent_has_taken_damage", false),
					intent.getFloatExtra("intent_damage_given", 0),
					highscore, intent.getIntExtra("intent_soul_color", 1),
					intent.getIntExtra("intent_game_over_extra_value", 0),
					intent.getStringExtra("intent_game_over_dialog"));
		}

		/**
		 * Follows the same order as handleGameOver but without a death count. The autoplay flag
		 * comes from this intent, not from the activity field.
		 */
		private void handleVictory(Context context, Intent intent) {
			stopPlayer();
			saveBattleStats(intent, false, context);
			showVictory(intent.getBooleanExtra("intent_has_used_item", false),
					intent.getBooleanExtra("intent_has_taken_damage", false),
					intent.getFloatExtra("intent_damage_taken", 0),
					intent.getFloatExtra("intent_average_hit_modifier", 1),
					intent.getFloatExtra("intent_damage_given", 0),
					intent.getIntExtra("intent_items_used", 0),
					intent.getBooleanExtra("intent_autoplay", false),
					intent.getIntExtra("intent_used_cheat_healing", 0),
					intent.getIntExtra("intent_battle_extra_boolean", 0),
					intent.getIntExtra("intent_battle_extra_extra_boolean", 0));
		}

		/**
		 * The old player is stopped and has k called with the shared listener before a new player
		 * replaces it. For the URL id, a new player is made only when the URL is non-empty and
		 * contains "http" or "file"; otherwise the field keeps the stopped old player. Only URL
		 * players get the listener through r, and loop requests pass 2 to z.
		 */
		private void handlePlayMusic(Intent intent) {
			stopPlayer();

			int musicValue = intent.getIntExtra("intent_battle_play_music", 0);
			boolean loop = intent.getBooleanExtra("intent_battle_play_music_loop", false);
			String musicUrl = intent.getStringExtra("intent_battle_play_music_url");

			if(player!=null)
				player.k(playerListener);

			if (musicValue == GameScene.URL_MUSIC_ID) {
				if (musicUrl != null && !musicUrl.isEmpty() && (musicUrl.contains("http") || musicUrl.contains("file"))) {
					player = musicManager.createUrlPlayer(musicUrl);
					if (loop)
						player.z(2);
					player.p(true);
					player.r(playerListener);
				}
			} else {
				player = musicManager.createPlayer(musicValue);
				if (loop)
					player.z(2);
				player.p(true);
			}
		}

		/**
		 * Tests the commands in sequence without else; an empty string returns early. Any parse
		 * failure shows a toast naming the command and leaves playback as it was.
		 */
		private void handleMusicCommand(Intent intent) {
			String musicCommand = intent.getStringExtra("intent_battle_music_command");

			if (musicCommand.equals(""))
				return;

			if (musicCommand.equals("music-fadeout"))
				fadeOut();

			if (musicCommand.startsWith("music-seek-to="))
				seekTo(musicCommand);

			if (musicCommand.startsWith("music-loop="))
				startLoop(musicCommand);

			if (musicCommand.equals("music-loop-stop"))
				stopLoop();

			if (musicCommand.equals("music-fadein"))
				fadeIn();

			// Both "music-volume-40" and "music-volume=40" set 0.4. The dash form is the one
			// sendVolumeBroadcast produces.
			if (musicCommand.startsWith("music-volume-")) {
				String volumePercent = musicCommand.replace("music-volume-", "");
				try {
					int vi = Integer.parseInt(volumePercent);
					setPlayerVolume(vi / 100f);
				} catch (Exception e) {
					Toast.makeText(context, "command error:" + musicCommand, Toast.LENGTH_LONG).show();
				}
			}

			if (musicCommand.startsWith("music-volume=")) {
				String volumePercent = musicCommand.replace("music-volume=", "");
				try {
					int vi = Integer.parseInt(volumePercent);
					setPlayerVolume(vi / 100f);
				} catch (Exception e) {
					Toast.makeText(context, "command error:" + musicCommand, Toast.LENGTH_LONG).show();
				}
			}

			// For example, "music-speed-pitch=150-80" sets speed 1.5 and pitch 0.8. Because the
			// parts are split on "-", neither value can be negative, and a missing second part
			// throws into the toast.
			if (musicCommand.startsWith("music-speed-pitch=")) {
				try {
					String[] args = musicCommand.replace("music-speed-pitch=", "").split("-");
					float x = Float.parseFloat(args[0]) / 100f;
					float y = Float.parseFloat(args[1]) / 100f;
					setSpeedAndPitch(x, y);
				} catch (Exception e) {
					Toast.makeText(context, "command error:" + musicCommand, Toast.LENGTH_LONG).show();
				}
			}

			// For example, "music-play-7" looks up MusicTrack 7, maps it to the manager's id, and
			// re-broadcasts it as a looping play request. An unknown id shows "music not found"
			// and returns.
			if (musicCommand.startsWith("music-play-")) {
				try {
					int musicId = Integer.parseInt(musicCommand.replace("music-play-", ""));
					MusicTrack id = MusicTrack
							.fromId(musicId);
					if (id == MusicTrack.MUSIC_NOT_EXISTS) {
						Toast.makeText(context, "music not found:" + musicCommand, Toast.LENGTH_LONG).show();
						return;
					}
					int playNext = musicManager.getMusicId(id);
					sendPlayMusicBroadcast(playNext);
				} catch (Exception e) {
					Toast.makeText(context, "command error:" + musicCommand, Toast.LENGTH_LONG).show();
				}

			}

			// The "=" form does the same lookup and broadcast as the dash form.
			if (musicCommand.startsWith("music-play=")) {
				String musicId = musicCommand.replace("music-play=", "");
				try {
					MusicTrack id = MusicTrack
							.fromId(Integer.parseInt(musicId));

					if (id == MusicTrack.MUSIC_NOT_EXISTS) {
						Toast.makeText(context, "music not found:" + musicCommand, Toast.LENGTH_LONG).show();
						return;
					}

					int playNext = musicManager.getMusicId(id);
					sendPlayMusicBroadcast(playNext);
				} catch (Exception e) {
					Toast.makeText(context, "command error:" + musicCommand, Toast.LENGTH_LONG).show();
				}

			}
		}

		/**
		 * For example, "music-loop=2000-8000" loops between 2000 and 8000 in the units of D() and
		 * G(). With a player, the start must lie in [0, D()) and the end in (start, D()];
		 * otherwise the exception ends in the toast. Without a player the range is accepted
		 * unchecked.
		 */
		private void startLoop(String musicCommand) {
			try {
				String[] loopRange = musicCommand.replace("music-loop=", "").trim().split("-");
				long loopStart = Long.parseLong(loopRange[0].trim());
				long loopEnd = Long.parseLong(loopRange[1].trim());

				// Validate the loop range against the track duration
				if (player != null) {
					long duration = player.D();
					if (loopStart < 0 || loopStart >= duration || loopEnd <= loopStart || loopEnd > duration) {
						throw new IllegalArgumentException("Invalid loop range specified.");
					}
				}

				// Stop any existing loop
				if (receiver != null && loopRunnable != null) {
					handler.removeCallbacks(loopRunnable);
				}

				// Initialize Handler and Runnable for looping
				handler = new Handler(Looper.getMainLooper());
				// Runs on the main looper every 50 ms and resets to loopStart once currentPosition
				// reaches loopEnd. It stops rescheduling itself once player is null, and stopLoop
				// removes it.
				loopRunnable = new Runnable() {
					@Override
					public void run() {
						if (player != null) {
							long currentPosition = player.G();
							if (currentPosition >= loopEnd) {
								// Seek to loop start to reset looping
								player.n(loopStart);
							}
							handler.postDelayed(this, 50);
						}
					}
				};
				// Start looping
				handler.post(loopRunnable);
			} catch (Exception e) {
				Toast.makeText(context, "Error in loop command: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}


	}
}
