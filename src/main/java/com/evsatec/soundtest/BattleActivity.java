/*
 * Runs one battle screen. onCreate reads the enemy index, multiplier and autoplay flag from the
 * launching intent, counts the play, builds the ResourceManager and MusicPlayer, and then calls
 * setupBattle. setupBattle picks the enemy Character and loads its music before installing a
 * BattleView as the content. The view reports back through local broadcasts, which
 * BattleResultReceiver turns into stat updates in StatsPreferences and then a hand-off to
 * GameOverActivity or VictoryActivity, or into a new music player. The receiver is registered in
 * onResume and removed in onPause. battleView and musicPlayer are the shared state that each exit
 * path and a back press release.
 */
package com.evsatec.soundtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.engine.BattleStats;
import com.evsatec.soundtest.engine.battle.Character;
import com.evsatec.soundtest.engine.battle.attacks.Enemy17;
import com.evsatec.soundtest.engine.battle.attacks.Enemy17Loader;
import com.evsatec.soundtest.engine.battle.patterns.Enemy18;
import com.evsatec.soundtest.engine.battle.patterns.Enemy18Loader;
import com.evsatec.soundtest.engine.battle.effects.Enemy6;
import com.evsatec.soundtest.engine.battle.effects.Enemy6Loader;
import com.evsatec.soundtest.engine.battle.sprites.Enemy7;
import com.evsatec.soundtest.engine.battle.bullets.Enemy10;
import com.evsatec.soundtest.engine.battle.enemies.Enemy4;
import com.evsatec.soundtest.engine.battle.waves.Enemy15;
import com.evsatec.soundtest.engine.battle.waves.Enemy15Loader;
import com.evsatec.soundtest.engine.battle.enemy1.Enemy1;
import com.evsatec.soundtest.engine.battle.enemy2.Enemy2;
import com.evsatec.soundtest.engine.battle.enemy3.Enemy3;
import com.evsatec.soundtest.engine.battle.enemy5.Enemy5;
import com.evsatec.soundtest.engine.battle.enemy5.Enemy90;
import com.evsatec.soundtest.engine.battle.enemy5.Enemy91;
import com.evsatec.soundtest.engine.battle.enemy8.Enemy8;
import com.evsatec.soundtest.engine.battle.enemy9.Enemy9;
import com.evsatec.soundtest.engine.battle.enemy11.Enemy11;
import com.evsatec.soundtest.engine.battle.enemy12.Enemy12;
import com.evsatec.soundtest.engine.battle.enemy13.Enemy13;
import com.evsatec.soundtest.engine.battle.enemy14.Enemy14;
import com.evsatec.soundtest.engine.battle.enemy14.Enemy14Loader;
import com.evsatec.soundtest.engine.battle.enemy16.Enemy16;
import com.evsatec.soundtest.engine.battle.enemy19.Enemy19;
import com.evsatec.soundtest.engine.battle.enemy87.Enemy87;
import com.evsatec.soundtest.engine.battle.enemy88.Enemy88;
import com.evsatec.soundtest.engine.battle.enemy88.Enemy88Loader;
import com.evsatec.soundtest.resources.ResourceManager;
import com.evsatec.soundtest.util.BattleLogger;
import com.evsatec.soundtest.util.prefs.SessionPreferences;
import com.evsatec.soundtest.util.prefs.Settings;
import com.evsatec.soundtest.util.prefs.StatsPreferences;
import com.google.android.exoplayer2.c2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class BattleActivity extends BaseActivity {

    private BattleView battleView;
    /**
     * Null until the first battle_play_music broadcast, so every use of it is guarded by a null
     * check; each new track replaces it through the receiver after stopMusic has run on the old
     * one.
     */
    c2 musicPlayer;
    private ResourceManager resourceManager;
    private Context activityContext;
    private BattleResultReceiver battleResultReceiver;
    private FirebaseAnalytics analytics;
    private MusicPlayer musicHandler;
    /**
     * Screen density, read once in onCreate; setupBattle hands the view this value plus 2.
     */
    private float density;
    /**
     * Read from the launching intent; it is passed to BattleView, while startVictory decides on
     * the autoplay value carried by the result broadcast.
     */
    boolean autoplay = false;
    /**
     * Defaults of enemy 1 and multiplier 1 apply only when the intent is null; otherwise the
     * intent extras overwrite them, using the same defaults when an extra is absent.
     */
    private int battleEnemy = 1;
    private float battleMultiplier = 1f;
    /**
     * Set only by onBackPressed, so onPause can tell a back-press exit, which frees the view and
     * music, from an ordinary pause, which only stops the loop.
     */
    private boolean backPressed = false;


    /**
     * Gathers the win counts for enemy indices 2, 6, 3, 1, 8 and 10 and the times-played count for
     * index 10, all at the given multiplier, in the constructor's argument order; only the enemy
     * 10 branch of setupBattle uses it.
     */
    private BattleStats battleStats(float multiplier) {
        return new BattleStats(
                StatsPreferences.getWins(this, 2, multiplier),
                StatsPreferences.getWins(this, 6, multiplier),
                StatsPreferences.getWins(this, 3, multiplier),
                StatsPreferences.getWins(this, 1, multiplier),
                StatsPreferences.getWins(this, 8, multiplier),
                StatsPreferences.getWins(this, 10, multiplier),
                StatsPreferences.getTimesPlayed(this, 10, multiplier)
        );
    }

    /**
     * Stops and releases the current player but leaves the field set, so a later stopMusic calls
     * the same methods again on the old instance.
     */
    private void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.j();
            musicPlayer.p0();
        }
    }

    /**
     * Folds one battle's results into the lifetime totals kept per enemy and multiplier. Each
     * total is read, added to the broadcast value (zero when the extra is missing, leaving it
     * unchanged) and written back; e.g. a stored time of 90000 plus 30000 from the intent stores
     * 120000.
     */
    private void saveBattleStats(Intent bundle, boolean gameOver, Context context) {
        long battleTime = StatsPreferences.getTotalTime(context, battleEnemy, battleMultiplier);
        battleTime += bundle.getLongExtra("intent_total_time", 0);
        StatsPreferences.setTotalTime(context, battleEnemy, battleMultiplier, battleTime);

        float totalDamage = StatsPreferences.getDamageGiven(context, battleEnemy, battleMultiplier);
        float damageGiven = bundle.getFloatExtra("intent_damage_given", 0f);
        totalDamage += damageGiven;
        StatsPreferences.setDamageGiven(context, battleEnemy, battleMultiplier, totalDamage);

        float totalDamageTakenFloat = StatsPreferences.getDamageTaken(context, battleEnemy, battleMultiplier);
        float totalDamageTakenBundle = bundle.getFloatExtra("intent_damage_taken", 0f);
        StatsPreferences.setDamageTaken(context, battleEnemy, battleMultiplier, totalDamageTakenFloat + totalDamageTakenBundle);

        int totalCreditsUsed = StatsPreferences.getItemsUsed(context, battleEnemy, battleMultiplier);
        int creditsUsed = bundle.getIntExtra("intent_items_used", 0);
        totalCreditsUsed += creditsUsed;
        StatsPreferences.setItemsUsed(context, battleEnemy, battleMultiplier, totalCreditsUsed);

        // Not a true mean: each battle gets half the weight. A stored 0.8 and a new 1.2 give 1.0;
        // a further battle at 0.6 gives 0.8, so older battles fade by halves.
        float totalAverageHitModifier = StatsPreferences.getAverageHitModifier(context, battleEnemy, battleMultiplier);
        float currentAverageHitModifier = bundle.getFloatExtra("intent_average_hit_modifier", 0f);
        currentAverageHitModifier = (totalAverageHitModifier + currentAverageHitModifier) / 2f;
        StatsPreferences.setAverageHitModifier(context, battleEnemy, battleMultiplier, currentAverageHitModifier);


        // Only the game-over path passes true, so losses are counted once per defeat broadcast.
        if (gameOver) {
            int battleLoses = StatsPreferences.getGameOvers(context, battleEnemy, battleMultiplier);
            StatsPreferences.setGameOvers(context, battleEnemy, battleMultiplier, ++battleLoses);
        }
        // When skipTutorial is set, this runs after the increment above and replaces the game-over
        // count with -1 for this enemy and multiplier.
        if(skipTutorial) {
            StatsPreferences.setGameOvers(context, battleEnemy, battleMultiplier,-1);
        }
        // damageGiven is the raw float from this battle, not the running total, and it is compared
        // against an int record. With a record of 120 and 120.7 given, it stores (int) 120.7 =
        // 120. If damage taken also passes the enemy's limit, 121.7 becomes 121.
        if (SupportedEnemies.hasHighScore(battleEnemy)) {
            int highscore = StatsPreferences.getHighScore(context, battleEnemy);
            if (damageGiven > highscore) {
                // taking more damage than the enemy's limit adds one point to the new high score
                if (totalDamageTakenBundle > SupportedEnemies.getDamageTakenLimit(battleEnemy)) {
                    damageGiven = damageGiven + 1;
                }
                StatsPreferences.setHighScore(context, battleEnemy, (int) damageGiven);
            }
        }
    }
    /**
     * Frees and clears the view before leaving, so the onPause that follows finish() finds
     * battleView null and does not touch a released view.
     */
    public void startGameOver(boolean spellUsed, boolean damageTaken, float totalDamage, int highscore, int game_over_soul_color, int game_over_extra_value) {
        if (battleView != null) {
            battleView.release();
        }
        battleView = null;

        // The high score passed here is the one read before saveBattleStats ran, so the game-over
        // screen can compare against the old record.
        Intent intent = new Intent(this, GameOverActivity.class);
        intent.putExtra("intent_mode", battleMultiplier);
        intent.putExtra("intent_enemy", battleEnemy);
        intent.putExtra("intent_has_taken_damage", damageTaken);
        intent.putExtra("intent_has_used_item", spellUsed);
        intent.putExtra("intent_damage_given", (int) totalDamage);
        intent.putExtra("intent_high_score", highscore);
        intent.putExtra("intent_soul_color", game_over_soul_color);
        intent.putExtra("intent_game_over_extra_value", game_over_extra_value);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ((BattleActivity) activityContext).finish();
    }
    /**
     * Called from onCreate after musicHandler, resourceManager, density and analytics are set,
     * since all of them are used below.
     */
    public void setupBattle(int enemyIndex, float mode) {

        // Window features must be requested before any content is set; setContentView comes only
        // at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();

        // Each branch below tests the index on its own; an index that matches none leaves
        // character null and loads no enemy music.
        Character character = null;

        if (enemyIndex == 1) {
            character = new Enemy1(mode, enemyIndex);
            musicHandler.loadEnemy1Music();

        }
        if (enemyIndex == 2) {
            character = new Enemy2(mode, enemyIndex);
            musicHandler.loadEnemy2Music();
        }
        if (enemyIndex == 3) {
            character = new Enemy3(mode, Settings.getEnemy3Option(this), enemyIndex);
            musicHandler.loadEnemy3Music();
        }
        if (enemyIndex == 4) {
            character = new Enemy4(mode, Settings.getEnemy4Option(this), enemyIndex);
            musicHandler.loadEnemy4Music();
        }
        // Enemies 5 and 90 are built from the full enemy list and preload the music of many other
        // enemies, unlike single-enemy branches, which load just one track set.
        if (enemyIndex == 5) {
            character = new Enemy5(mode, SupportedEnemies.getEnemyList(), enemyIndex);
            musicHandler.loadEnemy4Music();
            musicHandler.loadEnemy3Music();
            musicHandler.loadEnemy2Music();
            musicHandler.loadEnemy1Music();

            musicHandler.loadEnemy6Music();
            musicHandler.loadEnemy10Music();

            musicHandler.loadEnemy14Music();
            musicHandler.loadEnemy11Music();
            musicHandler.loadEnemy15Music();
            musicHandler.loadEnemy18Music();
            musicHandler.loadEnemy17Music();
        }
        if (enemyIndex == 90) {
            character = new Enemy90(mode, SupportedEnemies.getEnemyList(), enemyIndex);
            musicHandler.loadEnemy4Music();
            musicHandler.loadEnemy3Music();
            musicHandler.loadEnemy2Music();
            musicHandler.loadEnemy1Music();

            musicHandler.loadEnemy6Music();
            musicHandler.loadEnemy10Music();

            musicHandler.loadEnemy14Music();
            musicHandler.loadEnemy11Music();
            musicHandler.loadEnemy15Music();
            musicHandler.loadEnemy18Music();
            musicHandler.loadEnemy17Music();
        }
        if (enemyIndex == 91) {
            character = new Enemy91(mode, SupportedEnemies.getEnemyList(), enemyIndex);
            musicHandler.loadEnemy91Music();
        }
        if (enemyIndex == 6) {
            character = new Enemy6(mode, enemyIndex, new Enemy6Loader(this));
            musicHandler.loadEnemy6Music();
        }
        if (enemyIndex == 7) {
            character = new Enemy7(mode, enemyIndex);
            musicHandler.loadEnemy7Music();
        }
        if (enemyIndex == 8) {
            character = new Enemy8(mode, enemyIndex);
            musicHandler.loadEnemy8Music();
        }
        if (enemyIndex == 9) {
            // Enemies 9, 12, 19 and 16 receive their stored high score at construction.
            character = new Enemy9(mode, StatsPreferences.getHighScore(this, enemyIndex), enemyIndex);
            musicHandler.loadEnemy9Music();
        }
        if (enemyIndex == 12) {
            character = new Enemy12(mode, StatsPreferences.getHighScore(this, enemyIndex), enemyIndex);
            musicHandler.loadEnemy12Music();
        }
        if (enemyIndex == 19) {
            character = new Enemy19(mode, StatsPreferences.getHighScore(this, enemyIndex), enemyIndex);
            // Enemy 19 loads the music set of enemy 18 as well as its own.
            musicHandler.loadEnemy18Music();
            musicHandler.loadEnemy19Music();
        }
        if (enemyIndex == 16) {
            character = new Enemy16(mode, StatsPreferences.getHighScore(this, enemyIndex), enemyIndex);
            musicHandler.loadEnemy16Music();
        }
        if (enemyIndex == 10) {
            character = new Enemy10(mode, battleStats(mode), Settings.getEnemy10Option(this), enemyIndex);
            musicHandler.loadEnemy10Music();
        }
        if (enemyIndex == 11) {
            character = new Enemy11(mode, Settings.getEnemy11Option(this), enemyIndex);
            musicHandler.loadEnemy11Music();
        }
        if (enemyIndex == 87) {
            character = new Enemy87(mode, enemyIndex);
            // Enemy 87 reuses the music set of enemy 11, and enemy 88 below reuses that of enemy
            // 18.
            musicHandler.loadEnemy11Music();
        }
        if (enemyIndex == 13) {
            character = new Enemy13(mode, enemyIndex);
            musicHandler.loadEnemy13Music();
        }
        if (enemyIndex == 14) {
            character = new Enemy14(mode, new Enemy14Loader(this), enemyIndex);
            musicHandler.loadEnemy14Music();
        }
        if (enemyIndex == 17) {
            character = new Enemy17(mode, enemyIndex, new Enemy17Loader(this));
            musicHandler.loadEnemy17Music();
        }
        if (enemyIndex == 15) {
            character = new Enemy15(mode, enemyIndex, new Enemy15Loader(this));
            musicHandler.loadEnemy15Music();
        }
        if (enemyIndex == 88) {
            character = new Enemy88(mode, enemyIndex, new Enemy88Loader(this));
            musicHandler.loadEnemy18Music();
        }
        if (enemyIndex == 18) {
            character = new Enemy18(mode, enemyIndex, new Enemy18Loader(this));
            musicHandler.loadEnemy18Music();


        }
        // Tap input is on if the setting allows it, or if the session input mode equals 2,
        // whichever holds.
        boolean tapEnabled = Settings.isTapEnabled(this) || SessionPreferences.getInputMode(this) == 2;
        // The font is set on the shared resourceManager before the view that draws with it is
        // created.
        resourceManager.setFont(ResourcesCompat.getFont(this, R.font.wingdings));

        battleView = new BattleView(this, density + 2, resourceManager, musicHandler, character, new BattleLogger(analytics),
                mode, autoplay, tapEnabled, Settings.getBattleOption(this),
                SessionPreferences.getPendingValue(this),
                Settings.getControlOption(this),
                Settings.getDisplayOption(this));
        // The pending value is consumed once: after the view has read it, it is reset to 0, so the
        // next battle starts from 0 unless something sets it again.
        SessionPreferences.setPendingValue(this, 0);
        setContentView(battleView);
    }
    /**
     * As in startGameOver, the view is released and cleared first. An autoplay run just closes the
     * activity without a victory screen; otherwise the battle results are forwarded to
     * VictoryActivity as extras.
     */
    public void startVictory(boolean spellUsed, boolean damageTaken, float damageReceivedTotal, float averageHitModifier,
                             float damageGivenTotal, int creditsUsed, boolean autoplay, int cheatRecovery, int dreamsResult) {
        if (battleView != null) {
            battleView.release();
        }
        battleView = null;
        if (autoplay) {
            ((BattleActivity) activityContext).finish();
        } else {
            Intent intent = new Intent(this, VictoryActivity.class);
            intent.putExtra("intent_mode", battleMultiplier);
            intent.putExtra("intent_enemy", battleEnemy);
            intent.putExtra("intent_has_taken_damage", damageTaken);
            intent.putExtra("intent_has_used_item", spellUsed);
            intent.putExtra("intent_damage_taken", damageReceivedTotal);
            intent.putExtra("intent_average_hit_modifier", averageHitModifier);
            intent.putExtra("intent_damage_given", damageGivenTotal);
            intent.putExtra("intent_items_used", creditsUsed);
            // The dreams result is sent under the intent_battle_extra_boolean key, even though it
            // is an int.
            intent.putExtra("intent_used_cheat_healing", cheatRecovery);
            intent.putExtra("intent_battle_extra_boolean",dreamsResult);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            ((BattleActivity) activityContext).finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, whose default finishes the activity and so leads to
        // onPause, where this flag triggers the full release.
        backPressed = true;
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // density, resourceManager and activityContext must be set before initScreen and
        // setupBattle, which rely on them.
        density = getResources().getDisplayMetrics().density;
        resourceManager = new ResourceManager(getResources(), this);
        activityContext = this;

        initScreen();
        resourceManager.setTextSetting(Settings.getTextSetting(this));
        resourceManager.setEffectSetting(Settings.getEffectSetting(this));

        ResourceManager.TextStyle textStyle = ResourceManager.TextStyle.normal;
        // Colored mode gives colored text. Once progress passes 6, nextInt(100) == 0 switches it
        // to the alien style, a 1 in 100 chance per battle start.
        if (Settings.isColoredModeEnabled(this)) {
            textStyle = ResourceManager.TextStyle.colored;
            if (StatsPreferences.getProgress(this) > 6) {
                if (new Random().nextInt(100) == 0)
                    textStyle = ResourceManager.TextStyle.alien;
            }
        }
        resourceManager.setTextStyle(textStyle);

        Intent intent = getIntent();
        // The MusicPlayer is built before setupBattle because each enemy branch there loads its
        // tracks through it.
        musicHandler = new MusicPlayer(this, Settings.getMusicSetting(this), Settings.getSoundSetting(this), Settings.getAudioSetting(this));
        musicHandler.loadCommonSounds();

        if (intent != null) {
            battleMultiplier = intent.getFloatExtra("intent_mode", 1f);
            battleEnemy = intent.getIntExtra("intent_enemy", 1);
            autoplay = intent.getBooleanExtra("intent_autoplay", false);
        }
        // The play counter is bumped at start, before the outcome is known, so abandoned battles
        // are counted too.
        int playerPlayed = StatsPreferences.getTimesPlayed(this, battleEnemy, battleMultiplier);
        StatsPreferences.setTimesPlayed(this, battleEnemy, battleMultiplier, ++playerPlayed);

        // Must exist before setupBattle, which wraps it in the BattleLogger handed to the view.
        analytics = FirebaseAnalytics.getInstance(this);

        setupBattle(battleEnemy, battleMultiplier);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in the matching onResume; each resume creates a fresh
        // one, so the two calls always pair on the same object.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(battleResultReceiver);
        if (musicPlayer != null && musicPlayer.h()) {
            musicPlayer.u0(false);
        }
        // An ordinary pause only halts the loop so onResume can restart it; only after a back
        // press is the view released and the music stopped.
        if (battleView != null) {
            battleView.stopGameLoop();
        }
        if (backPressed) {
            if (battleView != null) {
                battleView.release();
                battleView = null;
                stopMusic();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means result broadcasts are handled only
        // while the screen is in the foreground.
        battleResultReceiver = new BattleResultReceiver();
        if (musicPlayer != null) {
            musicPlayer.u0(true);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(battleResultReceiver, SupportedEnemies.Actions.createIntentFilter());
        if (battleView != null) {
            battleView.resumeGameLoop();
        }
    }

    /**
     * Actions are matched with contains rather than equality, and the three checks are separate
     * ifs, not else-ifs.
     */
    private class BattleResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().contains("battle_result_gameover")) {
                stopMusic();
                // Read before saveBattleStats, which may raise the stored high score, so
                // startGameOver gets the record as it was before this battle.
                int highscore = StatsPreferences.getHighScore(context, battleEnemy);
                saveBattleStats(intent, true, context);
                startGameOver(intent.getBooleanExtra("intent_has_used_item", false),
                        intent.getBooleanExtra("intent_has_taken_damage", false),
                        intent.getFloatExtra("intent_damage_given", 0f), highscore, intent.getIntExtra("intent_soul_color", 1), intent.getIntExtra("intent_game_over_extra_value", 0));
            }
            if(intent.getAction().contains("battle_result_victory")) {
                stopMusic();
                saveBattleStats(intent, false, context);
                // The average hit modifier defaults to 1 here, while saveBattleStats reads the
                // same extra with a default of 0.
                startVictory(intent.getBooleanExtra("intent_has_used_item", false),
                        intent.getBooleanExtra("intent_has_taken_damage", false),
                        intent.getFloatExtra("intent_damage_taken", 0f),
                        intent.getFloatExtra("intent_average_hit_modifier", 1f),
                        intent.getFloatExtra("intent_damage_given", 0f),
                        intent.getIntExtra("intent_items_used", 0),
                        intent.getBooleanExtra("intent_autoplay", false),
                        intent.getIntExtra("intent_used_cheat_healing", 0),
                        intent.getIntExtra("intent_battle_extra_boolean", 0)
                );
            }
            if (intent.getAction().contains("battle_play_music")) {
                // The previous player is stopped first, because the field is then replaced and the
                // old instance could no longer be reached.
                stopMusic();
                int id = intent.getIntExtra("intent_battle_play_music", 0);
                boolean loop = intent.getBooleanExtra("intent_battle_play_music_loop", false);
                musicPlayer = musicHandler.createPlayer(id);
                // Only when the loop flag is set is v0(2) called on the new player, before
                // u0(true) as with a non-looping track.
                if(loop) {
                    musicPlayer.v0(2);
                }
                musicPlayer.u0(true);
            }
        }
    }

}
