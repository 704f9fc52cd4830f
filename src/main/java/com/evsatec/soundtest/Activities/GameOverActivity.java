/*
 * Shows the screen that follows a battle and drives its timed reveal, music, score handling and
 * ads. onCreate reads the battle result from intent extras and may draw a random stage from a
 * stored pending counter. That stage and the enemy type pick one of three layouts. It then
 * configures banner and interstitial ads from remote config values, starts a GameScene, and
 * schedules timers and view posts that reveal text, broadcast a music start and set canExit after
 * 4000 ms. MusicReceiver turns that broadcast into startPlayback, which obtains its player from
 * createPlayer. Leaving goes through finishActivity, which shows a loaded interstitial before
 * finishing.
 */
package com.evsatec.soundtest.Activities;

import base.BaseActivity;

import game.BattleUtils;
import app.enemy.EnemyType;
import game.GameScene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.AdPreferences;
import com.evsatec.soundtest.components.AppSettings;
import com.evsatec.soundtest.components.SansStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.k_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameOverActivity extends BaseActivity {

    /**
     * Stays 0 unless onCreate draws a stage from 1 to levelFour; it is compared with specialStage
     * to choose the layout, player, image and start timers.
     */
    int stage = 0;

    /**
     * Stage numbers used by getModeImage, getDelay and the draw rand.nextInt(levelFour) + 1, which
     * yields 1 to 4.
     */
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int levelFour = 4;

    /**
     * When stage is greater than this value, the special layout, mode image and immediate music
     * are used. When equal, the normal layout, soul GIF and two start timers are used.
     */
    public static int specialStage;

    // Remote config
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Set to true by musicTask after 4000 ms; until then finishActivity ignores taps on the
     * dialog, but the back button still exits.
     */
    boolean canExit = false;
    /**
     * Read from intent_mode with default 1f; a value of 2.5f always selects the standard continue
     * message, even for ENEMY_ASRIEL.
     */
    float mode;
    EnemyType enemy;
    private int damageGiven;
    private int highScore;
    private int soulColor;
    private int extraValue;
    private String dialogText;
    /**
     * Set before the player is touched, so repeated calls from onCreate and from the broadcast
     * start music only once.
     */
    private boolean musicStarted;
    /**
     * Holds this activity so anonymous callbacks can cast it back to finish it or pass it to
     * analytics.
     */
    private Context context;
    private k_2 player;
    private FirebaseAnalytics analytics;
    /**
     * Static, so the timers are shared by all instances and each onCreate replaces them.
     */
    static Timer musicTimer;
    static Timer firstTimer;
    static Timer secondTimer;
    TimerTask firstTimerTask;
    TimerTask secondTimerTask;
    TimerTask musicTask;
    GameScene gameScene;

    /**
     * bannerAdMode 1 enables the banner. interstitialFreq N gives a one-in-N chance of loading an
     * interstitial, and 0 disables it.
     */
    private int bannerAdMode = 0;
    private int interstitialFreq = 0;
    private boolean adsEnabled = true;
    /**
     * Holds the interstitial from the load callback and is null until a load succeeds;
     * finishActivity and cleanupAndFinish both branch on it.
     */
    private InterstitialAd rewardedAd;
    private AdView adView;
    /**
     * True only for boss enemies; it selects the stats branch instead of the continue dialog.
     */
    private boolean isResultScreen;

    MusicReceiver musicReceiver;

    /**
     * Receives the local broadcast sent by musicTask and starts playback; it is registered at the
     * end of onCreate and unregistered in cleanupAndFinish and onDestroy.
     */
    private class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getAction();

            // A substring match on the action, so any action containing game_over_start_music
            // triggers playback.
            if (string.contains("game_over_start_music")) {
                startPlayback();
            }
        }
    }

    /**
     * Despite its name, the result gates the random stage draw in onCreate. It is true only when
     * extra is not 2, the enemy is neither the joke enemy nor a boss, damage is at least 801 and
     * the stored ad count is at least 3. For example, 800 damage returns false.
     */
    private boolean shouldShowAd(EnemyType enemy, int extraValue, int damageGiven) {
        if (isExtraTwo(extraValue)) return false;
        if (enemy == EnemyType.ENEMY_SANS_JOKE) return false;
        if (BattleUtils.isBoss(enemy)) return false;
        if (damageGiven < 801) return false;

        return AppSettings.AdCounter.getAdCount(this) >= 3;
    }

    /**
     * Unlocks only the achievement for the highest 10000 band reached. For example, 45000 unlocks
     * score_msg4, and anything below 10000 unlocks nothing.
     */
    private void showScoreMessage(int score) {
        if (score >= 100000) unlockAchievement(getString(R.string.score_msg10)); else
        if (score >= 90000) unlockAchievement(getString(R.string.score_msg9)); else
        if (score >= 80000) unlockAchievement(getString(R.string.score_msg8)); else
        if (score >= 70000) unlockAchievement(getString(R.string.score_msg7)); else
        if (score >= 60000) unlockAchievement(getString(R.string.score_msg6)); else
        if (score >= 50000) unlockAchievement(getString(R.string.score_msg5)); else
        if (score >= 40000) unlockAchievement(getString(R.string.score_msg4)); else
        if (score >= 30000) unlockAchievement(getString(R.string.score_msg3)); else
        if (score >= 20000) unlockAchievement(getString(R.string.score_msg2)); else
        if (score >= 10000) unlockAchievement(getString(R.string.score_msg1));
    }

    /**
     * exit is true from the back button and false from a tap, and a tap does nothing until canExit
     * is set. The player stops first. If ads are enabled and an interstitial is loaded, it is
     * shown and the activity finishes from its callback; otherwise the timers are cancelled and
     * the activity finishes at once.
     */
    private void finishActivity(boolean exit) {
        if (!canExit) {
            if (!exit) return;
        }
        stopPlayer();

        if (adsEnabled && rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void b() {
                    if (musicTimer != null) musicTimer.cancel();
                    if (firstTimer != null) firstTimer.cancel();
                    ((GameOverActivity) context).finish();

                    super.b();
                }
            });

            rewardedAd.show(this);
        } else {
            if (musicTimer != null) musicTimer.cancel();
            if (firstTimer != null) firstTimer.cancel();
            stopPlayer();
            ((GameOverActivity) context).finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity(true);
        return;
    }

    /**
     * ENEMY_SANS uses the joke banner unit; every other enemy, including ENEMY_SANS_JOKE, uses the
     * default unit.
     */
    private String getAdUnitId(EnemyType enemy) {
        String adUnitId;

        if (enemy == EnemyType.ENEMY_SANS) {
            adUnitId = getString(R.string.banner_ad_unit_joke);
        } else {
            adUnitId = getString(R.string.banner_ad_unit);
        }
        return adUnitId;
    }

    /**
     * Converts the display width from pixels to density-independent units for the ad width. For
     * example, 1080 px at density 3.0 gives 360, which is passed with this activity to AdSize.a.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so 1080 / 2.625 = 411.4 becomes 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.a(this, adWidth);
    }

    /**
     * Maps the soul colour code to a broken-soul drawable. Codes 4 and 5 share the cyan image,
     * while the intent default 1 and any unknown code fall back to red.
     */
    private int getSoulImage(int soulColor) {
        switch (soulColor) {
            case 2:
                return R.drawable.soul_yellow_broken;
            case 3:
                return R.drawable.soul_green_broken;
            case 4:
                return R.drawable.soul_cyan_broken;
            case 5:
                return R.drawable.soul_cyan_broken;
            case 6:
                return R.drawable.soul_purple_broken;
            case 7:
                return R.drawable.soul_orange_broken;
            default:
                return R.drawable.soul_red_broken;
        }
    }

    /**
     * Any stage outside 1 to 4, including 0, falls back to the level 1 image.
     */
    private int getModeImage(int stage) {
        if (stage == levelOne) {
            return R.drawable.level_mode_1;
        } else if (stage == levelTwo)
            return R.drawable.level_mode_2;
        else if (stage == levelThree)
            return R.drawable.level_mode_3;
        else if (stage == levelFour)
            return R.drawable.level_mode_4;
        else
            return R.drawable.level_mode_1;
    }

    /**
     * Milliseconds before the highlight and continue text appear: 4000 for stage 1 and for 0 or
     * unknown stages, 6000 for stages 2 to 4.
     */
    private int getDelay(int stage) {
        if (stage == levelOne) {
            return 4000;
        } else if (stage == levelTwo)
            return 6000;
        else if (stage == levelThree)
            return 6000;
        else if (stage == levelFour)
            return 6000;
        else
            return 4000;
    }

    /**
     * A drawn stage gets the stage player. Otherwise ENEMY_SANS_JOKE, or ENEMY_SANS with extra
     * value 2, gets the joke player, and everything else gets the default player.
     */
    private k_2 createPlayer() {
        if (stage > specialStage) {
            return gameScene.getStagePlayer(stage);
        } else {
            if (enemy == EnemyType.ENEMY_SANS_JOKE)
                return gameScene.getJokePlayer();

            if (enemy == EnemyType.ENEMY_SANS) {
                if (isExtraTwo(extraValue)) {
                    return gameScene.getJokePlayer();
                }
            }

            return gameScene.getDefaultPlayer();
        }
    }

    /**
     * Thresholds are tested from highest to lowest, so the first match is the best rank. For
     * example, 47000 fails 50000 but passes 45000, giving gameover_rank7; anything under 5000
     * gives gameover_rank0.
     */
    private int getScoreRank(int score) {
        if (score >= 100000) return R.string.gameover_rank16;
        if (score >= 90000) return R.string.gameover_rank15;
        if (score >= 80000) return R.string.gameover_rank14;
        if (score >= 75000) return R.string.gameover_rank13;
        if (score >= 70000) return R.string.gameover_rank12;
        if (score >= 65000) return R.string.gameover_rank11;
        if (score >= 60000) return R.string.gameover_rank10;
        if (score >= 55000) return R.string.gameover_rank9;
        if (score >= 50000) return R.string.gameover_rank8;
        if (score >= 45000) return R.string.gameover_rank7;
        if (score >= 40000) return R.string.gameover_rank6;
        if (score >= 35000) return R.string.gameover_rank5;
        if (score >= 30000) return R.string.gameover_rank4;
        if (score >= 25000) return R.string.gameover_rank3;
        if (score >= 20000) return R.string.gameover_rank2;
        if (score >= 15000) return R.string.gameover_rank1;
        if (score >= 10000) return R.string.gameover_rank;
        if (score >= 5000) return R.string.gameover_rank2d;

        return R.string.gameover_rank0;
    }

    private boolean isSansWithExtra(EnemyType enemy, int extraValue) {
        return enemy == EnemyType.ENEMY_SANS && extraValue > 0;
    }

    private boolean isExtraTwo(int value) {
        return value == 2;
    }

    /**
     * With no player, one is created from createPlayer and started with p(true). If player.t()
     * returns 3, the existing player gets n(0L) and p(true). Otherwise a() is called on it and it
     * is replaced by a new one from createPlayer.
     */
    private void startPlayback() {
        if (musicStarted) return;

        if (player != null) {
            if (player.t() == 3) {
                musicStarted = true;
                player.n(0L);
                player.p(true);
            } else {
                musicStarted = true;
                player.a();
                player = createPlayer();
                player.p(true);
            }
        } else {
            musicStarted = true;
            player = createPlayer();
            player.p(true);
        }
    }

    /**
     * Does nothing unless an interstitial has been loaded. Otherwise it unregisters the receiver,
     * cancels the music and first timers, stops the player and finishes. It runs from onPause or
     * onStop depending on the API level.
     */
    private void cleanupAndFinish() {
        if (rewardedAd == null) return;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(musicReceiver);
        if (musicTimer != null) musicTimer.cancel();
        if (firstTimer != null) firstTimer.cancel();
        stopPlayer();
        finish();
    }

    /**
     * Calls stop and then a() on the player but keeps the reference, so the field stays non-null
     * afterwards.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
            player.a();
        }
    }

    // -----------------------------------------------------
    // ACTIVITY LIFECYCLE
    // -----------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Initialize Firebase Remote Config.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Must run before the two reads below so they see the configured values.
        initRemoteConfig();

        // Values read under these keys are cast to int; a test-lab device later forces both to 0.
        interstitialFreq = (int) remoteConfig.m("ads_gameover_freq");
        bannerAdMode = (int) remoteConfig.m("ads_gameover_banner");

        this.context = this;
        final Random rand = new Random();
        final Intent intent = getIntent();
        // Missing extras fall back to mode 1, ENEMY_NONE, zero damage and score, soul colour 1 and
        // extra 0.
        mode = intent.getFloatExtra("intent_mode", 1f);
        enemy = EnemyType.fromValue(intent.getIntExtra("intent_enemy", EnemyType.ENEMY_NONE.getValue()));
        damageGiven = intent.getIntExtra("intent_damage_given", 0);
        highScore = intent.getIntExtra("intent_high_score", 0);
        soulColor = intent.getIntExtra("intent_soul_color", 1);
        extraValue = intent.getIntExtra("intent_game_over_extra_value", 0);
        dialogText = intent.getStringExtra("intent_game_over_dialog");
        // Runs before setContentView, which happens in the branches below.
        setupScreen();

        adsEnabled = AdPreferences.isAdsEnabled(getApplicationContext());

        if (BattleUtils.isBoss(enemy)) {
            setContentView(R.layout.activity_game_over_stats);
            isResultScreen = true;
        } else {
            // adCount is the stored pending counter, and newValue is uniform in 0 to adCount - 1.
            // With adCount 3 there is a two-in-three chance of decrementing to 2 and a
            // one-in-three chance of drawing a stage. With adCount 1 or 0 a stage is always drawn
            // and the counter is reset.
            if (shouldShowAd(enemy, extraValue, damageGiven)) {

                int adCount = AppSettings.getPendingCount(this);
                int newValue = adCount > 0 ? rand.nextInt(adCount) : 0;

                if (adCount > 0 && newValue != 0) {
                    adCount -= 1;
                    AppSettings.setPendingCount(this, adCount);
                } else {
                    stage = rand.nextInt(levelFour) + 1;
                    adCount = AppSettings.RESET_PENDING_COUNT;
                    AppSettings.setPendingCount(this, adCount);
                }
            }

            // Only a drawn stage (non-zero) exceeds specialStage and gets the special layout.
            if (stage > specialStage) {
                setContentView(R.layout.activity_game_over_special);
            } else {
                setContentView(R.layout.activity_game_over);
            }
        }

        // No ads when running in Firebase Test Lab.
        try {
            // The setting is read as text, and only an exact "true" disables ads; any exception
            // leaves ads unchanged.
            String firebaseTest = Settings.System.getString(getContentResolver(), "firebase.test.lab");
            if ("true".equals(firebaseTest)) {
                interstitialFreq = 0;
                bannerAdMode = 0;
            }
        } catch (Exception ignored) {

        }

        adView = new AdView(this);

        // Applies the test device list to the global MobileAds configuration before any request is
        // made.
        List<String> testDeviceIds = new ArrayList<>(BattleUtils.testDeviceIds);
        RequestConfiguration configuration = new
                RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        // Build the ad request.
        AdRequest request = new AdRequest.Builder().build();

        // The banner is sized and attached now, but its request is sent only by the 4000 ms post
        // below.
        if (adsEnabled) {
            if (bannerAdMode == 1) {
                RelativeLayout view = findViewById(R.id.layout_ad);
                AdSize adSize = getAdSize();

                adView.setAdSize(adSize);
                adView.setAdUnitId(getAdUnitId(enemy));
                view.addView(adView);
            }
        }

        // Built from the stored mode, level and soul, and started before createPlayer asks it for
        // a player.
        gameScene = new GameScene(this,
                AppSettings.GameSettings.getMode(this),
                AppSettings.GameSettings.getLevel(this),
                AppSettings.GameSettings.getSoul(this));
        gameScene.start();

        if (adsEnabled) {
            // With interstitialFreq 4, nextInt(4) == 0 gives a 25 % chance. The > 0 guard avoids
            // nextInt(0), which would throw, and a frequency of 1 always loads.
            final boolean shouldShowInterstitial = interstitialFreq > 0 && rand.nextInt(interstitialFreq) == 0;
            if (shouldShowInterstitial || interstitialFreq == 1) {
                InterstitialAd.load(this, getString(R.string.interstitial_id), request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        rewardedAd = ad;

                        rewardedAd.setOnPaidEventListener(new com.google.android.gms.ads.OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                try {
                                    // The amount from adValue.b() is divided by 1,000,000 before
                                    // logging, so 250000 becomes 0.25.
                                    double valueMicros = adValue.b() / 1000000d;

                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "Google AdMob");
                                    bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.a());
                                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, valueMicros);

                                    String enemyName = BattleUtils.getEnemyName(enemy, context);
                                    bundle.putString("Enemy", enemyName);

                                    FirebaseAnalytics.getInstance(context).logEvent("AdPaidEvent", bundle);
                                }
                                catch(Exception error) {

                                }
                            }
                        });
                    }
                });
            }
        }

        final ConstraintLayout gameOver = (ConstraintLayout) findViewById(R.id.continue_dialog);
        final AppCompatImageView soulImg = (AppCompatImageView) findViewById(R.id.soul_image);

        // A drawn stage starts music immediately and shows a static mode image. Otherwise the soul
        // image is loaded through the GifDrawable listener below.
        if (stage > specialStage) {
            startPlayback();

            Glide
                    .with(this)
                    .load(getModeImage(stage))
                    .into(soulImg);
        } else {
            Glide
                    .with(this)
                    .f()
                    .load(getSoulImage(soulColor))
                    .D0(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable gif, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Limits the animation to one pass. Returning false lets Glide place
                            // the drawable into soulImg itself.
                            gif.setLoopCount(1);
                            return false;
                        }
                    })
                    .into(soulImg);
        }

        // Only on the normal path: gameScene gets onSecondTimer at 800 ms, before onFirstTimer at
        // 1390 ms. Both run on Timer background threads, not the main thread.
        if (stage == specialStage) {
            firstTimer = new Timer();
            firstTimerTask = new TimerTask() {
                @Override
                public void run() {
                    gameScene.onFirstTimer();
                }
            };
            long startDelay = 1390L;
            firstTimer.schedule(firstTimerTask, startDelay);

            secondTimer = new Timer();
            secondTimerTask = new TimerTask() {
                @Override
                public void run() {
                    gameScene.onSecondTimer();
                }
            };
            long startDel = 800L;
            secondTimer.schedule(secondTimerTask, startDel);
        }

        // After 4000 ms this loads the banner and, on the normal path, hides the soul image as the
        // continue text appears.
        soulImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adsEnabled && bannerAdMode == 1) {
                    adView.loadAd(request);
                }

                if (stage == specialStage) {
                    soulImg.setVisibility(View.GONE);
                }
            }
        }, 4000);

        if (!isResultScreen) {
            // Play and streak counters change only when damage exceeds 600. Once the streak passes
            // 10, every such game calls unlockAchievement again.
            if (damageGiven > 600) {
                int plays = AppSettings.getPlays(this);
                plays++;
                AppSettings.setPlays(this, plays);
                int streak = AppSettings.getStreak(this);
                streak++;
                AppSettings.setStreak(this, streak);

                if (streak > 10) {
                    String streakMessage = getString(R.string.streak_message);
                    unlockAchievement(streakMessage);
                }
            }

            final AppCompatTextView continueText = (AppCompatTextView) findViewById(R.id.Continue_Text);

            // Later setText calls override earlier ones. The standard message applies unless the
            // enemy is ENEMY_ASRIEL outside mode 2.5. The joke enemy, ENEMY_SANS with extra 2, and
            // a non-empty dialogText then override in that order.
            if (mode == 2.5f || enemy != EnemyType.ENEMY_ASRIEL)
                continueText.setText(R.string.continue_message);
            if (enemy == EnemyType.ENEMY_SANS_JOKE)
                continueText.setText(R.string.continue_joke_message);

            // Any positive extra counts a Sans run. Extra 2 also increments the extra count, while
            // extra 1 resets it to 0.
            if (isSansWithExtra(enemy, extraValue)) {
                int sansCount = SansStore.getSansCount(this);
                sansCount++;
                SansStore.setSansCount(this, sansCount);
            }

            if (enemy == EnemyType.ENEMY_SANS) {
                if (extraValue == 2) {
                    String achieveText = getString(R.string.game_over_extra_two);
                    unlockAchievement(achieveText);
                    continueText.setText(R.string.continue_joke_message_rivalry);
                    int extraCount = SansStore.getExtraCount(this);
                    extraCount++;
                    SansStore.setExtraCount(this, extraCount);
                } else if (extraValue == 1) {
                    SansStore.setExtraCount(this, 0);
                }
            }

            if (!dialogText.equals(""))
                continueText.setText(dialogText);

            final AppCompatImageView highlight = (AppCompatImageView) findViewById(R.id.dialog_highlight);

            // Both views appear together after getDelay(stage) milliseconds.
            highlight.postDelayed(new Runnable() {
                @Override
                public void run() {
                    highlight.setVisibility(View.VISIBLE);
                    highlight.bringToFront();
                }
            }, getDelay(stage));

            continueText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueText.setVisibility(View.VISIBLE);
                    continueText.bringToFront();
                }
            }, getDelay(stage));
        } else {
            final ConstraintLayout resultLayout = (ConstraintLayout) findViewById(R.id.game_over_stats_layout);
            final AppCompatTextView highScoreText = (AppCompatTextView) findViewById(R.id.high_score);
            // Shows the high score passed in, not an updated one; damageGiven is compared with it
            // below.
            highScoreText.setText(highScore + "");
            final AppCompatTextView gameOverScoreText = (AppCompatTextView) findViewById(R.id.game_over_stats_score);
            gameOverScoreText.setText(damageGiven + "");

            // Submitted on every boss result, whether or not it beats highScore.
            submitScore(damageGiven, enemy);

            if (enemy == EnemyType.ENEMY_BLUE_RUN) {
                showScoreMessage(damageGiven);
            }

            if (damageGiven > highScore) {
                AppCompatTextView scoreMessage = (AppCompatTextView) findViewById(R.id.new_high_score);
                scoreMessage.setVisibility(View.VISIBLE);

                // Blinks the label by fading alpha from 0.1 to 1 in 200 ms, reversing
                // indefinitely.
                final Animation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(200);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);

                scoreMessage.startAnimation(animation);
            }

            resultLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }, 4000);

            final AppCompatTextView rankText = (AppCompatTextView) findViewById(R.id.rank_text);
            rankText.setText(getScoreRank(damageGiven));
            rankText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rankText.setVisibility(View.VISIBLE);
                }
            }, 4000);
        }

        // Fires once after 4000 ms on a Timer thread. The broadcast is sent only when no stage was
        // drawn, since a drawn stage already started music. canExit is set in both cases.
        musicTimer = new Timer();
        musicTask = new TimerTask() {
            @Override
            public void run() {
                if (stage == specialStage) {
                    try {
                        Intent onMusicIntent = new Intent("game_over_start_music");
                        LocalBroadcastManager.getInstance(getBaseContext()).d(onMusicIntent);
                    } catch (Exception ignored) {

                    }
                }
                canExit = true;
            }
        };
        long musicStartDelay = 4000L;
        musicTimer.schedule(musicTask, musicStartDelay);

        // A tap goes through finishActivity(false), so it has no effect before canExit is set.
        gameOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(false);
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);

        // Registered with the filter from BattleUtils.GameFlagsHelper, well before musicTask fires
        // at 4000 ms.
        musicReceiver = new MusicReceiver();
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(musicReceiver, BattleUtils.GameFlagsHelper.getFlags());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before Android N this cleanup runs when the activity pauses; from N on it runs in onStop
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cleanupAndFinish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cleanupAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the tasks rather than the timers, so a pending task no longer runs after
        // destruction.
        if (musicReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(musicReceiver);
        }
        if (musicTask != null) musicTask.cancel();
        if (firstTimerTask != null) firstTimerTask.cancel();
        if (secondTimerTask != null) secondTimerTask.cancel();
        super.onDestroy();
    }
}
