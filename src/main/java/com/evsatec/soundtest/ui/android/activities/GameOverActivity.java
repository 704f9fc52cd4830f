/*
 * Shows the screen after a fight ends, built from the intent extras. It shows one of three
 * results: a normal game over with the soul icon and a dialog line, one of four bonus dance stages
 * chosen by a random countdown, or, for run enemies, a score table against the stored high score.
 * Remote config values and a trial-expiry check decide whether a banner is placed and an
 * interstitial loaded. Timers drive the sequence: sound cues at 800 and 1390 ms, then at 4000 ms a
 * local broadcast that MusicReceiver turns into startPlayback, and the canFinish flag that lets a
 * tap or back press leave. finishActivity then shows a loaded interstitial and closes when it is
 * dismissed, or closes directly.
 */
package com.evsatec.soundtest.ui.android.activities;

import app.boss.CustomEntityData;

import app.prefs.FightAnimationPrefs;
import app.prefs.GamePrefs;
import app.prefs.SansPrefs;
import app.prefs.TrialExpiry;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.media3.common.Player;
import app.enemy.EnemyType;
import app.audio.EnemyStrings;
import app.audio.SoundPlayer;
import app.entity.EntityConstants;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import app.listener.ValueCallback;
import app.util.ToastPresenter;
import app.util.BackgroundExecutor;
import app.geom.SoulColor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.evsatec.soundtest.ui.android.widgets.AnimatedTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls setupWindow, verifyRuntime, showNotice, showAdFor and refreshBanner without declaring them
 * in this class, so they come from GameBaseActivity or above.
 */
public class GameOverActivity extends GameBaseActivity {

    /**
     * Reward stage values. 0 means a normal game over, and 1 to 4 select the bonus stage image,
     * the music player and the reveal delay.
     */
    public static int noBonusStage = 0;
    public static int bonusOne = 1;
    public static int bonusTwo = 2;
    public static int bonusThree = 3;
    public static int bonusFour = 4;
    /**
     * Delays in milliseconds. The second cue at 800 ms fires before the first at 1390 ms.
     * MUSIC_DELAY also gates canFinish, so taps and back presses are ignored for the first 4
     * seconds.
     */
    private final int FIRST_ACTION_DELAY = 1390;
    private final int SECOND_ACTION_DELAY = 800;
    private final int MUSIC_DELAY = 4000;
    private final int HIGH_SCORE_DELAY = 4000;
    /**
     * The timers are static, so every instance of this activity shares them. Each onCreate
     * replaces musicTimer, and on a normal game over it also replaces both cue timers.
     */
    static Timer musicTimer;
    TimerTask musicTask;
    static Timer firstActionTimer;
    TimerTask firstActionTask;
    static Timer secondActionTimer;
    TimerTask secondActionTask;
    float gameMode;
    EnemyType enemy;
    int enemyValue;
    /**
     * The music task sets this after MUSIC_DELAY; until then finishActivity ignores requests
     * unless they are forced.
     */
    boolean canFinish = false;
    private int damageGiven;
    private int highScore;
    private int soulColorId;
    /**
     * 0 for a normal game over, or 1 to 4 when the random roll in onCreate picked a bonus stage.
     */
    int rewardStage = 0;
    SoundPlayer soundPlayer;
    private int extraValue;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private String dialogText;
    private Context appContext;
    private boolean isSpecialEnemy;
    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;
    private int bannerFrequency = 0;
    private int interstitialFrequency = 0;
    private Player musicPlayer;
    private boolean playStarted;
    private CustomEntityData playerProfile;
    /**
     * onCreate overwrites this with TrialExpiry.isExpired, so the banner and interstitial paths
     * run only when that returns true.
     */
    private boolean adsEnabled = true;
    private ValueCallback logger;
    MusicReceiver musicReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses go through requestFinish with false, so they do nothing until canFinish is
        // set.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requestFinish(GameOverActivity.this, false);
            }
        });

        remoteConfig = FirebaseRemoteConfig.getInstance();
        verifyRuntime();
        // An interstitialFrequency of n gives a 1 in n chance of loading an interstitial, and 0 or
        // less disables it. A bannerFrequency of 1 enables the banner.
        interstitialFrequency = (int) remoteConfig.getLong("ads_gameover_freq");
        bannerFrequency = (int) remoteConfig.getLong("ads_gameover_banner");
        appContext = this;
        logger = new ToastPresenter(this);

        Random adRandom = new Random();
        boolean showInterstitial = false;
        int offerExtraHealing = 0;


        Intent gameoverIntent = getIntent();
        // Missing extras fall back to defaults: mode 1, no enemy, zero damage and high score, soul
        // colour id 1 (the blue icon through getSoulIconRes's default) and extra value 0.
        // dialogText may be null.
        gameMode = gameoverIntent.getFloatExtra("intent_mode", 1);
        enemyValue = gameoverIntent.getIntExtra("intent_enemy", EnemyType.ENEMY_NONE.getValue());
        enemy = EnemyType.fromValue(enemyValue);
        damageGiven = gameoverIntent.getIntExtra("intent_damage_given", 0);
        highScore = gameoverIntent.getIntExtra("intent_high_score", 0);
        soulColorId = gameoverIntent.getIntExtra("intent_soul_color", 1);
        extraValue = gameoverIntent.getIntExtra("intent_game_over_extra_value", 0);
        dialogText = gameoverIntent.getStringExtra("intent_game_over_dialog");
        // Saved data for this enemy, read from the path EntityConstants gives for its value. The
        // soul-colour code below checks it for null before use.
        playerProfile = FileStorage.readBossData(appContext, EntityConstants.getEntityPath(enemyValue));


        setupWindow();

        adsEnabled = TrialExpiry.isExpired(getApplicationContext());


        // Run enemies get the endless layout and never roll for a bonus stage. Other enemies get
        // either the stage layout or the plain game-over layout.
        if (EntityConstants.isRunEnemy(enemy)) {

            setContentView(R.layout.activity_endlessgameover);
            isSpecialEnemy = true;

        } else {

            // Only a game over that passes shouldShowInterstitial enters the bonus-stage roll.
            showInterstitial = shouldShowInterstitial(enemy, extraValue, damageGiven);

            if (showInterstitial) {

                // A stored countdown n gives a 1 in n roll. On a hit, rewardStage becomes a random
                // stage from 1 to 4 (nextInt(4) + 1) and the countdown resets to its default. On a
                // miss, n - 1 is stored, so later qualifying game overs have better odds; for
                // example n = 3 with adTest = 2 stores 2.
                offerExtraHealing = GamePrefs.getGameOverDance(this);
                int adTest = adRandom.nextInt(offerExtraHealing);

                if (offerExtraHealing <= 0 || adTest == 0) {
                    rewardStage = adRandom.nextInt(bonusFour) + 1;
                    GamePrefs.setGameOverDance(this, GamePrefs.defaultGameOverDance);
                } else {
                    GamePrefs.setGameOverDance(this, --offerExtraHealing);
                }
            }

            if (rewardStage > noBonusStage) {
                setContentView(R.layout.activity_gameover_stage);
            } else {
                setContentView(R.layout.activity_gameover);
            }
        }

        try {
            // Reads a system setting. When it equals the string true, both frequencies drop to 0,
            // which turns off the banner and fails both interstitial conditions below. Any
            // exception while reading leaves the remote values in place.
            String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
            if ("true".equals(testLab)) {
                interstitialFrequency = 0;
                bannerFrequency = 0;
            }
        } catch (Exception ignored) {
        }


        // Created on every game over, but it is only sized, given a unit id and added to the
        // gameOverBanner container when ads are enabled and bannerFrequency is 1. Loading waits
        // for MUSIC_DELAY.
        bannerAd = new AdView(this);

        // The ids in EnemyStrings.knownHashes are set as test devices in the global MobileAds
        // configuration, which covers every request made after this call.
        List<String> testDevices = new ArrayList<>(EnemyStrings.knownHashes);

        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest adRequest = new AdRequest.Builder().build();

        if (adsEnabled && bannerFrequency == 1) {

            View includedLayout = findViewById(R.id.gameOverBanner);
            AdSize adSize = getBannerSize();
            bannerAd.setAdSize(adSize);
            bannerAd.setAdUnitId(getBannerAdUnitId(enemy));

            ((RelativeLayout) includedLayout).addView(bannerAd);
        }

        soundPlayer = SoundPlayer.getInstance(this,
                GamePrefs.OptionPrefs.isSoundEffects(this),
                GamePrefs.OptionPrefs.isMusic(this),
                GamePrefs.OptionPrefs.getSoundEffectVolume(this));

        soundPlayer.stopSounds673And672();

        // The interstitial is loaded only when ads are enabled and the roll passes. With
        // interstitialFrequency 4, nextInt(4) returns 0 about one time in four; with 1 the roll
        // always passes. The ad is only stored here, and finishActivity shows it.
        if (adsEnabled &&
                ((interstitialFrequency > 0 && adRandom.nextInt(interstitialFrequency) == 0)
                        || interstitialFrequency == 1)) {

            InterstitialAd.load(this, getString(R.string.interstitial_gameoverstage_ad_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Storing the ad is what later makes finishActivity show it and makes
                    // stopOnLeave act.
                    interstitialAd = ad;
                    interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            try {
                                // AdValue reports micros, so dividing by 1E6 gives currency units;
                                // for example 2500000 micros logs 2.5. Any exception while
                                // building or logging the event is dropped.
                                double ecpm = adValue.getValueMicros() / 1E6;
                                Bundle paidEventParams = new Bundle();
                                paidEventParams.putString(
                                        FirebaseAnalytics.Param.AD_PLATFORM, "Google AdMob");
                                paidEventParams.putString(
                                        FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
                                paidEventParams.putDouble(
                                        FirebaseAnalytics.Param.VALUE,
                                        ecpm
                                );
                                paidEventParams.putString("Enemy", EnemyStrings.getEnemyName(enemy, getAppContext(GameOverActivity.this)));
                                FirebaseAnalytics.getInstance(getAppContext(GameOverActivity.this)).logEvent("AdPaidEvent", paidEventParams);
                            } catch (Exception ignored) {
                            }
                        }

                    });
                }
            });

        }

        ConstraintLayout activityLayout = findViewById(R.id.gameOverScreen);

        AppCompatImageView stageDance = findViewById(R.id.gameOverStage);

        // Bonus stages start music at once and show the stage image in gameOverStage. A normal
        // game over shows the soul icon there instead and waits for the broadcast to start music.
        if (rewardStage > noBonusStage) {

            startPlayback();
            Glide.with(this).load(getStageImageRes(rewardStage)).into(stageDance);

        } else {
            // Keeps the original id for the GIF listener, because soulColorId may be replaced
            // below.
            final int baseSoulColorId = soulColorId;
            boolean playerHasCustomSoul = false;

            // This applies when the saved profile enables colour overrides and stores a colour for
            // this soul. The icon id then switches to 0 (red icon), or to -1 (perseverance icon)
            // for yellow, so the icon can be recoloured. Without a stored colour the id stays
            // unchanged.
            if (playerProfile != null
                    && playerProfile.gameSettings != null
                    && playerProfile.gameSettings.soulColorOverrideEnabled) {
                playerHasCustomSoul = true;
                SoulColor soulColor = SoulColor.fromBaseSoulColorId(soulColorId);
                String soulColorHex = playerProfile.gameSettings.soulColorOverrides.get(soulColor);
                if (soulColorHex != null) {
                    soulColorId = 0;
                    if (soulColor == SoulColor.YELLOW) {
                        soulColorId = -1;
                    }
                }
            }

            final boolean hasCustomColor = playerHasCustomSoul;

            // Loaded as a GIF so the listener receives the GifDrawable. Returning false from both
            // callbacks lets Glide still set the result or error on the view.
            Glide.with(this).asGif().load(getSoulIconRes(soulColorId)).listener(new RequestListener<GifDrawable>() {

                @Override
                public boolean onLoadFailed(GlideException glideException, Object o, Target<GifDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable gif, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                    // Plays the animation once. SRC_IN paints the override colour over the GIF's
                    // opaque pixels and keeps its shape. Here the override is looked up with the
                    // original id.
                    gif.setLoopCount(1);
                    if (hasCustomColor) {
                        String overrideHex = getPlayerProfile(GameOverActivity.this).gameSettings.soulColorOverrides.get(SoulColor.fromBaseSoulColorId(baseSoulColorId));
                        if (overrideHex != null) {
                            int overrideColor = ColorParser.parseColor(overrideHex);
                            gif.setColorFilter(new PorterDuffColorFilter(overrideColor, PorterDuff.Mode.SRC_IN));
                        }
                    }
                    return false;
                }
            }).into(stageDance);

            // Also tints the image view with SRC_IN, using the colour stored for the id now held
            // in soulColorId.
            if (playerHasCustomSoul) {
                SoulColor soulColor = SoulColor.fromBaseSoulColorId(soulColorId);
                String soulColorHex = playerProfile.gameSettings.soulColorOverrides.get(soulColor);
                if (soulColorHex != null) {
                    stageDance.setImageTintList(ColorStateList.valueOf(ColorParser.parseColor(soulColorHex)));
                    stageDance.setImageTintMode(PorterDuff.Mode.SRC_IN);
                }
            }
        }

        // Normal game over only: two sound cues on separate timers, the second at 800 ms and the
        // first at 1390 ms.
        if (rewardStage == noBonusStage) {
            firstActionTimer = new Timer();
            firstActionTask = new TimerTask() {
                public void run() {
                    soundPlayer.playFirstActionCue();
                }
            };
            firstActionTimer.schedule(firstActionTask, FIRST_ACTION_DELAY);

            secondActionTimer = new Timer();
            secondActionTask = new TimerTask() {
                public void run() {
                    soundPlayer.playSecondActionCue();
                }
            };
            secondActionTimer.schedule(secondActionTask, SECOND_ACTION_DELAY);

        }

        // At MUSIC_DELAY the banner loads where it was set up, and on a normal game over the soul icon is hidden.
        stageDance.postDelayed(new Runnable() {
            public void run() {
                if (adsEnabled && getBannerFrequency(GameOverActivity.this) == 1) {
                    getBannerAd(GameOverActivity.this).loadAd(adRequest);
                }
                if (rewardStage == noBonusStage) {
                    stageDance.setVisibility(View.GONE);
                }
            }
        }, MUSIC_DELAY);


        // Run enemies, flagged when the layout was chosen, take the score-table branch. All other
        // enemies take the dialog branch.
        if (!isSpecialEnemy) {


            // Above 600 damage, two counters rise. The in-a-row count is read before its
            // increment, so the notice appears once the stored value was already 10 or more; for
            // example, a stored 10 becomes 11 and the notice shows.
            if (damageGiven > 600) {
                offerExtraHealing = GamePrefs.getGameOverOfferExtraHealing(this);
                GamePrefs.setGameOverOfferExtraHealing(this, ++offerExtraHealing);
                int normalRunsInARow = GamePrefs.getGameOverInARow(this);
                GamePrefs.setGameOverInARow(this, normalRunsInARow + 1);

                if (normalRunsInARow >= 10) {

                    showNotice(getString(R.string.extra_health_unlocked));
                }
            }


            final AnimatedTextView gamoverDialogText
                    = findViewById(R.id.gameoverDialogText);

            // level_clear is set for every enemy except ENEMY_ASRIEL, and for ENEMY_ASRIEL too in
            // mode 2.5; otherwise the layout's own text stays. ENEMY_SANS_JOKE then overrides it.
            if (gameMode == 2.5f || enemy != EnemyType.ENEMY_ASRIEL) {
                gamoverDialogText.setText(R.string.level_clear);
            }

            if (enemy == EnemyType.ENEMY_SANS_JOKE) {
                gamoverDialogText.setText(R.string.level_clear_jokebattle);
            }
            // For ENEMY_SANS the extra value drives counters. Any positive value adds one to
            // survivedFirstAttack. A value of 2, the special round, also adds a mercy ending, and
            // a value of 1 resets the mercy count to 0.
            if (isSansBonusEligible(enemy,extraValue)) {
                SansPrefs.setSurvivedFirstAttack(this, SansPrefs.survivedFirstAttack(this) + 1);
            }
            if (enemy == EnemyType.ENEMY_SANS && isSpecialRound(extraValue)) {
                showNotice(getString(R.string.sans_innocent_battle));
                gamoverDialogText.setText(R.string.level_clear_specialround);
                SansPrefs.setEndedWithMercy(this, SansPrefs.endedWithMercy(this) + 1);
            } else if (enemy == EnemyType.ENEMY_SANS && extraValue == 1) {
                SansPrefs.setEndedWithMercy(this, 0);
            }
            final AppCompatImageView stageCompleteDance
                    = findViewById(R.id.gameOverSoul);
            // The soul view and the dialog appear after getStageDelay: 4000 ms for a normal game
            // over or stage 1, and 6000 ms for stages 2 to 4.
            stageCompleteDance.postDelayed(new Runnable() {
                public void run() {

                    stageCompleteDance.setVisibility(View.VISIBLE);
                    stageCompleteDance.bringToFront();
                }
            }, getStageDelay(rewardStage));

            gamoverDialogText.postDelayed(new Runnable() {
                public void run() {
                    // A non-empty dialog from the intent replaces the text with the effect-typed
                    // version. A null or empty one leaves the text chosen above.
                    if (getDialogText(GameOverActivity.this) != null
                            && !getDialogText(GameOverActivity.this).equals("")) {
                        gamoverDialogText.setTextWithEffects(getDialogText(GameOverActivity.this));
                    }
                    gamoverDialogText.setVisibility(View.VISIBLE);
                    gamoverDialogText.bringToFront();
                }
            }, getStageDelay(rewardStage));

        } else {

            ConstraintLayout resultLayout = findViewById(R.id.resultContainer);
            AppCompatTextView highScoreValue = findViewById(R.id.highScoreValue);
            // Concatenating with an empty string passes a String, because setText with an int
            // would be read as a resource id.
            highScoreValue.setText(highScore + "");
            AppCompatTextView scoreValue = findViewById(R.id.scoreValue);
            scoreValue.setText(damageGiven + "");

            showAdFor(damageGiven, enemy);

            if (enemy == EnemyType.ENEMY_BLUE_RUN) {
                showBlueRunMessage(damageGiven);
            }

            if (enemy == EnemyType.ENEMY_GREEN_RUN) {
                grantSpearIfEligible(damageGiven);
            }

            // A new best makes the label blink: alpha goes from 0.1 to 1 over 200 ms after a 20 ms
            // offset, then reverses, forever.
            if (damageGiven > highScore) {
                AppCompatTextView newHighScore = findViewById(R.id.newHighScore);
                newHighScore.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0.1f, 1f);
                animation.setDuration(200);
                animation.setStartOffset(20);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);

                newHighScore.startAnimation(animation);
            }

            // The table and the score message both appear after HIGH_SCORE_DELAY, 4000 ms.
            resultLayout.postDelayed(new Runnable() {
                public void run() {
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }, HIGH_SCORE_DELAY);

            AppCompatTextView scoreMessage
                    = findViewById(R.id.scoreMessage);
            scoreMessage.setText(getScoreMessageRes(damageGiven));
            scoreMessage.postDelayed(new Runnable() {
                public void run() {
                    scoreMessage.setVisibility(View.VISIBLE);
                }
            }, HIGH_SCORE_DELAY);

        }


        // After MUSIC_DELAY, a normal game over sends the start-music broadcast that MusicReceiver
        // turns into startPlayback. Every kind of game over sets canFinish here. This runs on the
        // timer thread, and a failure while sending is ignored.
        musicTimer = new Timer();
        musicTask = new TimerTask() {
            public void run() {

                if (rewardStage == noBonusStage) {
                    try {
                        Intent musicIntent = new Intent("game_over_start_music");
                        LocalBroadcastManager.getInstance(GameOverActivity.this.getBaseContext()).sendBroadcast(musicIntent);
                    } catch (Exception ignored) {
                    }
                }
                GameOverActivity.this.canFinish = true;
            }
        };
        musicTimer.schedule(musicTask, MUSIC_DELAY);

        // A tap anywhere on the screen asks to finish, which is ignored until canFinish is set.
        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFinish(GameOverActivity.this, false);
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        // Registered at the end of onCreate, before the music timer fires 4000 ms later. It is
        // unregistered in onDestroy and in stopOnLeave.
        musicReceiver = new MusicReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(musicReceiver,
                BackgroundExecutor.createIntentFilter());
    }

    /**
     * Its result gates the bonus-stage roll in onCreate. Returns true only when extraValue is not
     * 2, dialogText is non-empty, the enemy is neither ENEMY_SANS_JOKE nor a run enemy, the score
     * is at least 801, and the stored qualifying count is 3 or more.
     */
    private boolean shouldShowInterstitial(EnemyType enemy, int extraValue, int score) {
        if (isSpecialRound(extraValue)) {
            return false;
        }

        // Reads the field rather than a parameter, so onCreate must assign dialogText before
        // calling this.
        if (dialogText == null || dialogText.isEmpty()) {
            return false;
        }

        if (enemy == EnemyType.ENEMY_SANS_JOKE) {
            return false;
        }

        if (EntityConstants.isRunEnemy(enemy)) {
            return false;
        }

        if (score < 801) {
            return false;
        }

        int qualifyingRuns = GamePrefs.ProgressStats.getQualifyingCount(this);
        return qualifyingRuns >= 3;
    }

    /**
     * Unlocks the Spear fight animation at a score of 70000 or more. The stored unlock makes later
     * calls skip it, so the toast shows only the first time.
     */
    private void grantSpearIfEligible(int score) {
        if (score >= 70000 && !FightAnimationPrefs.isUnlocked(this, SoulKind.Spear)) {
            FightAnimationPrefs.setUnlocked(this, SoulKind.Spear, true);
            logger.onStringAdded("New Weapon unlocked in options");
        }
    }

    /**
     * Shows one notice for the highest 10000 step reached, from 10000 up to 100000. For example,
     * 34999 shows the 30 message, and a score under 10000 shows nothing.
     */
    private void showBlueRunMessage(int score) {
        if (score >= 100000) {
            showNotice(getString(R.string.blue_sydness_100));
        } else if (score >= 90000) {
            showNotice(getString(R.string.blue_sydness_90));
        } else if (score >= 80000) {
            showNotice(getString(R.string.blue_sydness_80));
        } else if (score >= 70000) {
            showNotice(getString(R.string.blue_sydness_70));
        } else if (score >= 60000) {
            showNotice(getString(R.string.blue_sydness_60));
        } else if (score >= 50000) {
            showNotice(getString(R.string.blue_sydness_50));
        } else if (score >= 40000) {
            showNotice(getString(R.string.blue_sydness_40));
        } else if (score >= 30000) {
            showNotice(getString(R.string.blue_sydness_30));
        } else if (score >= 20000) {
            showNotice(getString(R.string.blue_sydness_20));
        } else if (score >= 10000) {
            showNotice(getString(R.string.blue_sydness_10));
        }
    }

    /**
     * Maps a soul colour id to its icon. 4 and 5 share one GIF, and any unlisted id, including the
     * default 1, falls back to the blue icon. 0 and -1 are also the ids chosen for custom-coloured
     * souls.
     */
    private int getSoulIconRes(int soulColor) {
        switch (soulColor) {
            case 0:
                return R.drawable.soul_red_stationary;
            case 2:
                return R.drawable.soul_sans_stationary;
            case 3:
                return R.drawable.soul_asgore_stationary;
            case 4:
            case 5:
                return R.drawable.soul_justice_gif;
            case 6:
                return R.drawable.soul_mercy_stationary;
            case 7:
                return R.drawable.soul_chara_stationary;
            case 8:
                return R.drawable.soul_asriel_stationary;
            case -1:
                return R.drawable.soul_perseverance_stationary;
            default:
                return R.drawable.soul_blue_stationary;
        }
    }

    /**
     * Returns the image for stages 1 to 4; any other value falls back to the stage 1 image.
     */
    private int getStageImageRes(int stage) {
        if (stage == bonusOne) {
            return R.drawable.pap_dance;
        } else if (stage == bonusTwo) {
            return R.drawable.soldazo_dance;
        } else if (stage == bonusThree) {
            return R.drawable.sans_pun;
        } else if (stage == bonusFour) {
            return R.drawable.papyrus_run;
        }
        return R.drawable.pap_dance;
    }

    /**
     * Delay before the soul and dialog appear. Stages 2 to 4 wait 6000 ms, and stage 1 or any
     * other value waits 4000 ms.
     */
    private int getStageDelay(int stage) {
        if (stage == bonusOne) {
            return 4000;
        } else if (stage == bonusTwo) {
            return 6000;
        } else if (stage == bonusThree) {
            return 6000;
        } else if (stage == bonusFour) {
            return 6000;
        }
        return 4000;
    }

    /**
     * Checks from the top bracket down, so the first threshold the score meets wins; for example,
     * 47000 gives Better_Early. Brackets are 10000 wide from 80000 up and 5000 wide below, and
     * scores under 5000 get Not_Enough.
     */
    private int getScoreMessageRes(int score) {
        if (score >= 100000) {
            return R.string.Good_end;
        } else if (score >= 90000) {
            return R.string.You_CHEATER;
        } else if (score >= 80000) {
            return R.string.Papyrus;
        } else if (score >= 75000) {
            return R.string.Gravity_Src;
        } else if (score >= 70000) {
            return R.string.You_Beast;
        } else if (score >= 65000) {
            return R.string.That_All_On_X;
        } else if (score >= 60000) {
            return R.string.I_Could_D_This_Forever;
        } else if (score >= 55000) {
            return R.string.Soldazo;
        } else if (score >= 50000) {
            return R.string.You_Are_Worthy;
        } else if (score >= 45000) {
            return R.string.Better_Early;
        } else if (score >= 40000) {
            return R.string.La_Rush;
        } else if (score >= 35000) {
            return R.string.Friend_Hood;
        } else if (score >= 30000) {
            return R.string.I_Nem_Have_Him;
        } else if (score >= 25000) {
            return R.string.Snow_Mist;
        } else if (score >= 20000) {
            return R.string.I_Can_Make_More;
        } else if (score >= 15000) {
            return R.string.Flip_You_Out_From;
        } else if (score >= 10000) {
            return R.string.finally_something;
        } else if (score >= 5000) {
            return R.string.Not_Bad_Not_Bad;
        } else {
            return R.string.Not_Enough;
        }
    }

    /**
     * ENEMY_SANS games use their own banner unit id; all other enemies share one.
     */
    private String getBannerAdUnitId(EnemyType enemy) {
        if (enemy == EnemyType.ENEMY_SANS) {
            return getString(R.string.banner_ad_sans_unit_id);
        }
        return getString(R.string.banner_ad_unit_id);
    }

    /**
     * Anchored adaptive banners take their width in dp, so the pixel width is divided by density;
     * for example, 1080 px at density 3.0 gives 360.
     */
    private AdSize getBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * These static accessors let the anonymous callbacks read and write this instance's fields
     * through an explicit reference.
     */
    static int getBannerFrequency(GameOverActivity gameOver) {
        return gameOver.bannerFrequency;
    }


    static Context getAppContext(GameOverActivity gameOver) {
        return gameOver.appContext;
    }

    static String getDialogText(GameOverActivity gameOver) {
        return gameOver.dialogText;
    }

    static AdView getBannerAd(GameOverActivity gameOver) {
        return gameOver.bannerAd;
    }

    static InterstitialAd getInterstitialAd(GameOverActivity gameOver) {
        return gameOver.interstitialAd;
    }

    static CustomEntityData getPlayerProfile(GameOverActivity gameOver) {
        return gameOver.playerProfile;
    }

    static void setInterstitialAd(GameOverActivity gameOver, InterstitialAd interstitialAd) {
        gameOver.interstitialAd = interstitialAd;
    }

    static void requestMusicStart(GameOverActivity activity) {
        activity.startPlayback();
    }

    /**
     * Passing false keeps the canFinish check in place, and passing true forces finishing.
     */
    static void requestFinish(GameOverActivity activity, boolean activityFinished) {
        activity.finishActivity(activityFinished);
    }

    private boolean isSansBonusEligible(EnemyType enemy, int extraValue) {
        return enemy == EnemyType.ENEMY_SANS && extraValue > 0;
    }

    /**
     * An extra value of 2 marks the special round. It blocks the bonus roll and changes the
     * ENEMY_SANS dialog, counters and music.
     */
    private boolean isSpecialRound(int extraValue) {
        return extraValue == 2;
    }

    /**
     * Bonus stages get the stage's own player. ENEMY_SANS_JOKE and the ENEMY_SANS special round
     * use the raw voice player, and every other case uses the menu player.
     */
    private Player createMusicPlayer() {
        if (rewardStage > noBonusStage) {
            return soundPlayer.getGameOverPlayer(rewardStage);

        } else if (enemy == EnemyType.ENEMY_SANS_JOKE) {
            return soundPlayer.getRawVoicePlayer();

        } else if (enemy == EnemyType.ENEMY_SANS && isSpecialRound(extraValue)) {
            return soundPlayer.getRawVoicePlayer();

        } else {
            return soundPlayer.getMenuPlayer();
        }
    }


    /**
     * Runs at most once per instance, because playStarted is set on every path. State 3 is
     * Player.STATE_READY: a ready player is rewound and started. Any other existing player is
     * released and replaced, and when there is none, a new one is created.
     */
    private void startPlayback() {
        if (playStarted) {
            return;
        }
        if (musicPlayer != null) {
            int playerState = musicPlayer.getPlaybackState();
            if (playerState == 3) {
                playStarted = true;
                musicPlayer.seekTo(0);
                musicPlayer.setPlayWhenReady(true);
            } else {
                playStarted = true;
                musicPlayer.release();
                musicPlayer = createMusicPlayer();
                musicPlayer.setPlayWhenReady(true);
            }
        } else {
            playStarted = true;
            musicPlayer = createMusicPlayer();
            musicPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Acts only when an interstitial has been loaded. It then unregisters the receiver, cancels
     * the music and first-cue timers, releases the player and finishes. Without a loaded ad,
     * leaving the screen does none of this.
     */
    private void stopOnLeave() {
        if (interstitialAd != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(musicReceiver);

            if (musicTimer != null) {
                musicTimer.cancel();
            }
            if (firstActionTimer != null) {
                firstActionTimer.cancel();
            }
            releasePlayer();
            finish();
        }
    }

    /**
     * Does nothing when no player was created.
     */
    private void releasePlayer() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
        }
    }

    /**
     * Ignored before canFinish unless forced. Music is released first. With ads enabled and an
     * interstitial loaded, the ad is shown and the activity finishes when it is dismissed;
     * otherwise the timers are cancelled and it finishes at once. appContext holds this activity,
     * so both casts finish this same instance.
     */
    private void finishActivity(boolean activityFinished) {
        if (!canFinish && activityFinished != true) {
            return;
        }
        releasePlayer();
        refreshBanner();

            if (adsEnabled && interstitialAd != null) {

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (musicTimer != null) {
                            musicTimer.cancel();
                        }
                        if (firstActionTimer != null) {
                            firstActionTimer.cancel();
                        }
                        ((GameOverActivity) GameOverActivity.getAppContext(GameOverActivity.this)).finish();
                        super.onAdDismissedFullScreenContent();
                    }
                });
                interstitialAd.show(GameOverActivity.this);
            } else {
                if (musicTimer != null) {
                    musicTimer.cancel();
                }
                if (firstActionTimer != null) {
                    firstActionTimer.cancel();
                }
                releasePlayer();
                ((GameOverActivity) appContext).finish();
            }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before API 24 cleanup runs on pause. From API 24 it waits for onStop, since in
        // multi-window mode a paused activity can remain visible.
        if (Build.VERSION.SDK_INT < 24) {
            stopOnLeave();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= 24) {
            stopOnLeave();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(musicReceiver);
        super.onDestroy();
    }

    /**
     * Only actions containing game_over_start_music start playback, whatever else the registered
     * filter lets through.
     */
    private class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().contains("game_over_start_music")) {
                requestMusicStart(GameOverActivity.this);
            }
        }
    }
}
