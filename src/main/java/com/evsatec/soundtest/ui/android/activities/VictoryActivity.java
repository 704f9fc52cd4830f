/*
 * Victory screen shown after a won fight. onCreate reads the fight's statistics from intent
 * extras, updates per-enemy progress counters in preferences, makes a result message visible after
 * four seconds and starts music. showResults computes and stores the final score, then starts a
 * chain of CountDownTimers (damage given, average-hit multiplier, HP lost, item cost, speed
 * multiplier), each starting the next from onFinish and sharing the totalCounter, hpLost and
 * itemCost accumulators. After eight seconds a Timer task resolves rewards, unlocks achievements,
 * requests a cloud save and sets canFinish, which gates leaving by back press or tap. Leaving
 * cancels the timer, stops the music and finishes.
 */
package com.evsatec.soundtest.ui.android.activities;

import app.audio.EnemyStrings;
import app.audio.SoundPlayer;
import app.entity.EntityConstants;
import app.listener.ValueCallback;
import app.navigation.RewardResolver;
import app.navigation.RewardResult;
import app.platform.AnalyticsLogger;
import app.prefs.FightAnimationPrefs;
import app.prefs.GamePrefs;
import app.prefs.KimikoPrefs;
import app.prefs.SansPrefs;
import app.util.ToastPresenter;

import app.util.MathUtil;
import app.enemy.EnemyType;
import androidx.media3.common.Player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class VictoryActivity extends GameBaseActivity {
    /**
     * Set by the timer task after 8000 ms; until then back presses and taps on the container do
     * nothing.
     */
    boolean canFinish = false;
    /**
     * Speed multiplier from the intent, default 1; it keys the progress counters, scales the
     * message threshold and picks the score multiplier.
     */
    float mode = 1;
    EnemyType enemy;
    boolean hasUsedItem;
    boolean hasTakenDamage;
    float averageHitModifier;
    float damageTaken;
    float damageGiven;
    int itemsUsed;
    /**
     * Any value above zero selects the cheated-victory message, unless the damage check matches
     * first.
     */
    int usedCheatHealing;
    Timer timer;
    /**
     * Raw enemy id; when EntityConstants.isDynamicEntityId accepts it, every stat read and write
     * uses the int overload instead of enemy.
     */
    int enemyId;

    @Override
    protected void onPause() {
        super.onPause();
        // Below API 24 leaving is handled on pause, from 24 on stop; the SDK checks exclude each
        // other, so only one of the two hooks acts on a given device.
        if (Build.VERSION.SDK_INT < 24) {
            stopTimerAndFinish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= 24) {
            stopTimerAndFinish();
        }
    }

    private void stopTimerAndFinish() {
        // A reward task that has not started yet is dropped, so leaving within eight seconds skips
        // rewards and achievements.
        timer.cancel();
        stopMusic();
        finish();
    }

    private void stopMusic() {
        if (music != null && music.isPlaying()) {
            music.stop();
            music.release();
        }
    }

    private Player music;
    /**
     * Always this activity; finishIfReady casts it back to finish the screen.
     */
    private Context host;
    int earnedScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back is routed through finishIfReady, so it has no effect before canFinish.
        getOnBackPressedDispatcher().addCallback(
            this,
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finishIfReady();
                }
            }
        );
        SoundPlayer soundPlayer = SoundPlayer.getInstance(this, GamePrefs.OptionPrefs.isSoundEffects(this), GamePrefs.OptionPrefs.isMusic(this), GamePrefs.OptionPrefs.getSoundEffectVolume(this));
        progressStore = new AnalyticsLogger(analytics);
        // Runs before showMessage and showResults, which both read disabled.
        verifyRuntime();
        notifier = new ToastPresenter(this);

        Intent intent = getIntent();
        mode = intent.getFloatExtra("intent_mode", 1);
        enemyId = intent.getIntExtra("intent_enemy", EnemyType.ENEMY_NONE.getValue());
        enemy = EnemyType.fromValue(enemyId);
        // Missing flags default to true, so an intent without them never counts as a flawless or
        // item-free win.
        hasUsedItem = intent.getBooleanExtra("intent_has_used_item", true);
        hasTakenDamage = intent.getBooleanExtra("intent_has_taken_damage", true);
        averageHitModifier = intent.getFloatExtra("intent_average_hit_modifier", 1f);
        damageTaken = intent.getFloatExtra("intent_damage_taken", 0f);
        itemsUsed = intent.getIntExtra("intent_items_used", 0);
        damageGiven = intent.getFloatExtra("intent_damage_given", 0f);
        usedCheatHealing = intent.getIntExtra("intent_used_cheat_healing", 0);
        extraFlag = intent.getIntExtra("intent_battle_extra_boolean", 0);
        extraExtraFlag = intent.getIntExtra("intent_battle_extra_extra_boolean", 0);
        customEnemyName = intent.getStringExtra("intent_battle_custom_entity_name");
        soulColor = intent.getIntExtra("intent_soul_color", 1);
        // A null or empty custom name falls back to the enemy's localized name.
        if (customEnemyName == null || customEnemyName.isEmpty()) {
            customEnemyName = EnemyStrings.getEnemyName(enemy,this);
        }
        host = this;
        setupWindow();
        setContentView(R.layout.activity_victory);
        ConstraintLayout mainContainerLayout = (ConstraintLayout) findViewById(R.id.main_container_layout);
        startMusic(soundPlayer, enemy);

        // The joke loop is only prepared here; the delayed runnable starts it when the message
        // appears.
        if (enemy == EnemyType.ENEMY_TORNELIA_NEO_JOKE) {
            soundPlayer.prepareJokeLoop();
        }
        if (enemy == EnemyType.ENEMY_SANS) {
            SansPrefs.setEndedWithMercy(this, 0);
            SansPrefs.setSurvivedFirstAttack(this, 0);
        }
        // The attempt count is read before being reset to 0 below; the saved value is what
        // buildVictoryMessage receives as base.
        int played = EntityConstants.isDynamicEntityId(enemyId)
                ? GamePrefs.ProgressStats.getFightAttempts(this, enemyId, mode)
                : GamePrefs.ProgressStats.getFightAttempts(this, enemy, mode);
        int times;
        if (EntityConstants.isDynamicEntityId(enemyId)) {
            GamePrefs.ProgressStats.setFightAttempts(this, enemyId, mode, 0);
        } else {
            GamePrefs.ProgressStats.setFightAttempts(this, enemy, mode, 0);
        }
        if (EntityConstants.isDynamicEntityId(enemyId)) {
            times = GamePrefs.ProgressStats.getFightsBeaten(this, enemyId, mode);
        } else {
            times = GamePrefs.ProgressStats.getFightsBeaten(this, enemy, mode);
        }

        // times is the win count before this one, so this branch is the first win; for the random
        // entity it submits a leaderboard score of 1 through showMessage.
        if (times == 0) {
            if (enemy == EnemyType.ENEMY_RANDOM_ENTITY) {
                showMessage(getString(R.string.unlocked_achievement_toast), 1);
            }
        }

        // For ENEMY_TORNELIA_NEO a win counts only once extraFlag reaches 3. Lower values leave
        // the win count, the game-over streak and the flawless and item-free counters unchanged.
        if (enemy != EnemyType.ENEMY_TORNELIA_NEO || extraFlag >= 3) {
            // The win count for this enemy and speed goes up by one; then both game-over counters
            // are reset.
            if (EntityConstants.isDynamicEntityId(enemyId)) {
                GamePrefs.ProgressStats.setFightsBeaten(this, enemyId, mode, times + 1);
            } else {
                GamePrefs.ProgressStats.setFightsBeaten(this, enemy, mode, times + 1);
            }
            GamePrefs.setGameOverOfferExtraHealing(this,0);
            GamePrefs.setGameOverInARow(this,0);
            // Exact float comparison: only speeds 1, 0.5 and 0.005 can add to the no-damage and
            // no-items counters; for example, mode 2 goes to the else branch.
            if (mode == 1 || mode == 0.5f || mode == 0.005f) {
                    if (!hasTakenDamage) {
                        int hits = EntityConstants.isDynamicEntityId(enemyId)
                                ? GamePrefs.ProgressStats.getFightsBeatenNoDamage(this, enemyId, mode)
                                : GamePrefs.ProgressStats.getFightsBeatenNoDamage(this, enemy, mode);
                        if (EntityConstants.isDynamicEntityId(enemyId)) {
                            GamePrefs.ProgressStats.setFightsBeatenNoDamage(this, enemyId, mode, hits + 1);

                        } else {
                            GamePrefs.ProgressStats.setFightsBeatenNoDamage(this, enemy, mode, hits + 1);
                        }
                    }
                    if (!hasUsedItem) {
                        int items = EntityConstants.isDynamicEntityId(enemyId)
                                ? GamePrefs.ProgressStats.getFightsBeatenNoItems(this, enemyId, mode)
                                : GamePrefs.ProgressStats.getFightsBeatenNoItems(this, enemy, mode);
                        int updated = items + 1;
                        if (EntityConstants.isDynamicEntityId(enemyId)) {
                            GamePrefs.ProgressStats.setFightsBeatenNoItems(this, enemyId, mode, updated);

                        } else {
                            GamePrefs.ProgressStats.setFightsBeatenNoItems(this, enemy, mode, updated);
                        }
                    }
            } else {
                // other speeds never count as a flawless or item-free win
                hasUsedItem = true;
                // These overwritten flags also reach buildVictoryMessage and RewardResolver below,
                // so neither sees a flawless or item-free win at other speeds.
                hasTakenDamage = true;
            }
        }

        AppCompatTextView victoryMessageView = findViewById(R.id.victory_text);
        victoryMessageView.setText(buildVictoryMessage(enemy, mode, played, hasTakenDamage, hasUsedItem, damageTaken));
        // The message is made visible after 4000 ms, and for the joke enemy the prepared loop
        // starts at the same moment.
        victoryMessageView.postDelayed(new Runnable() {
            public void run() {
                victoryMessageView.setVisibility(View.VISIBLE);
                if (enemy == EnemyType.ENEMY_TORNELIA_NEO_JOKE && soundPlayer != null) {
                    soundPlayer.startJokeLoop();
                }
            }
        }, 4000);
        timer = new Timer();
        // Runs once on the Timer's own background thread, not the main thread; canFinish is set
        // first, so leaving becomes possible even if a later step throws.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                VictoryActivity.this.canFinish = true;
                RewardResult reward = RewardResolver.resolve(
                        enemy,
                        mode,
                        itemsUsed,
                        hasTakenDamage,
                        extraFlag,
                        extraExtraFlag,
                        isExtraFlagZero(),
                        EnemyStrings.areEarlyEnemiesUnlocked(getApplicationContext(), 0)
                );
                grantRewards(reward);
                // Each entry is an int string resource; its text is the key passed to showNotice
                // to unlock an achievement.
                for (Object messageResId : reward.ids) {
                    showNotice(getApplicationContext().getString((int) messageResId));
                }
                // The cloud save is requested only after the reward prefs have been written.
                refreshBanner();
            }
        };
        timer.schedule(timerTask, 8000);

        showResults();
        // The gold-stars popup appears on every victory while the qualifying count is at least 6
        // and the Gaster event state is still 0.
        int unlockedCheevos = GamePrefs.ProgressStats.getQualifyingCount(this);
        int mettProgress =GamePrefs.EventPrefs.getGasterEventState(this);
        if ((unlockedCheevos >= 6) && (mettProgress == 0)) {
            notifier.onStringAdded(getString(R.string.victory_popup_gold_stars));
        }
        mainContainerLayout.setOnClickListener(v -> finishIfReady());

        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Applies a resolved RewardResult to preferences; unlock messages go to the notifier.
     */
    private void grantRewards(RewardResult reward) {
        if (reward.hasScore) {
            KimikoPrefs.setOrangeSoulsCollected(getApplicationContext(), reward.score);
        }
        // message of the achievement that unlocks the SnowBall weapon
        if (reward.ids.contains(2131886171)) {
            // Unlocks once: the message and the write happen only while the weapon is still
            // locked.
            if (!FightAnimationPrefs.isUnlocked(getApplicationContext(), SoulKind.SnowBall)) {
                notifier.onStringAdded("New Weapon unlocked in options");
                FightAnimationPrefs.setUnlocked(getApplicationContext(), SoulKind.SnowBall,true);
            }
        }
        if (reward.hasBonus) {
            // Read before the count is set to 1, so the message appears only when this reward
            // newly unlocks the attack; the collected orange souls are reset to 0.
            boolean wasUnlocked = FightAnimationPrefs.isOrangeSoulAttackUnlocked(getApplicationContext());
            FightAnimationPrefs.setOrangeSoulAttackCount(getApplicationContext(), 1);
            KimikoPrefs.setOrangeSoulsCollected(getApplicationContext(), 0);
            // A failure to log is ignored so it cannot stop the unlock message below.
            try {
                progressStore.logEvent("KimikoSecretEnding", EnemyStrings.getEnemyName(enemy,getApplicationContext()));
            } catch (Exception exception) {
            }
            if (!wasUnlocked) {
                notifier.onStringAdded("New Weapon unlocked in options");
            }
        }
    }

    /**
     * Accumulators for the score animation, all starting at 0; each step reads totalCounter as
     * left by the steps before it.
     */
    private int hpLost = 0;
    private int itemCost;
    private int totalCounter = 0;
    private int givenCounter = 0;
    boolean newRecord;
    AnalyticsLogger progressStore;
    private int extraFlag;
    private int extraExtraFlag;
    private int soulColor = 1;
    private FirebaseAnalytics analytics;
    private ValueCallback notifier;

    /**
     * Checks run in a fixed order and the first match returns: heavy damage, then cheat healing,
     * then the ENEMY_TORNELIA_NEO endings, then the first-win and repeat-win texts.
     */
    private String buildVictoryMessage(
            EnemyType enemy,
            float mode,
            int base,
            boolean hasTakenDamage,
            boolean hasUsedItem,
            float damageTaken
    ) {
        String modeWord = EnemyStrings.getSpeedLabel(mode,this);
        int highThreshold = 0;
        if ((enemy == EnemyType.ENEMY_GASTER) && (mode == 2.5f)){
            highThreshold = 100;
        }
        if (enemy == EnemyType.ENEMY_SANS){
            highThreshold = 800;
        }
        if (EntityConstants.isKnownEntityValue(enemyId)) highThreshold = 100000;
        // The threshold is 400 × mode plus an enemy bonus. Example: mode 1 against an ordinary
        // enemy gives 200 + 200 + 0 = 400; ENEMY_SANS adds 800 for 1200; ENEMY_GASTER at 2.5 gets
        // 500 + 500 + 100 = 1100; the random entity always adds 1000. A known entity value sets
        // the bonus to 100000 last, overriding the others except the random entity's fixed 1000.
        if (damageTaken > ((mode * 2) * 100 + 200 * mode + ((enemy == EnemyType.ENEMY_RANDOM_ENTITY) ? 1000 : highThreshold))) {
            return getString(R.string.victory_dialog_no_damage, base, modeWord, customEnemyName);
        }
        if (usedCheatHealing > 0) {
            return getString(R.string.victory_dialog_cheated_victory, base, modeWord, customEnemyName);
        }
        if (enemy == EnemyType.ENEMY_TORNELIA_NEO) {
            // extraFlag 0 gives the normal ending, any other value below 3 gives the traitorous
            // one, and 3 or more gives an empty message.
            if (extraFlag == 0) {
                return getString(R.string.ending_normal);
            } else if (extraFlag < 3) {
                return getString(R.string.ending_traitorous_wise);
            } else {
                return "";
            }
        }
        String message = getString(R.string.victory_dialog_normal, base, modeWord, customEnemyName);
        // A base of 0 or 1 uses the first-win texts; because it is assigned last, the no-damage
        // text wins when neither damage nor items were used.
        if (base <= 1) {
            message = getString(R.string.victory_dialog_first, modeWord, customEnemyName);
            if (!hasUsedItem) {
                message = getString(R.string.victory_dialog_first_no_items, modeWord, customEnemyName);
            }
            if (!hasTakenDamage) {
                message = getString(R.string.victory_dialog_first_no_damage, modeWord, customEnemyName);
            }
            return message;
        }
        // Repeat wins follow the same precedence: no-damage overrides no-items.
        if (!hasUsedItem) {
            message = getString(R.string.victory_dialog_no_items, base, modeWord, customEnemyName);
        }
        if (!hasTakenDamage) {
            message = getString(R.string.victory_dialog_no_damage_too, base, modeWord, customEnemyName);
        }
        return message;
    }

    private void finishIfReady() {
        if (!canFinish) return;
        ((VictoryActivity) host).finish();
    }

    /**
     * Passed to RewardResolver as a separate argument alongside extraFlag.
     */
    private boolean isExtraFlagZero() {
        return extraFlag == 0;
    }

    private String customEnemyName;
    /**
     * First animation step: CountDownTimer(2000, 200) ticks roughly ten times, each adding a tenth
     * of damageGiven to both the damage field and the running total; onFinish sets both texts to
     * the exact value and starts animateAverageHit.
     */
    private void animateDamageGiven(TextView scoreStart) {
        TextView damageGiven = (TextView) findViewById(R.id.victory_damage_given);
        damageGiven.setText("" +  (int)this.damageGiven);
        damageGiven.setVisibility(View.VISIBLE);
        new CountDownTimer(2000,200) {

            @Override
            public void onFinish() {
                damageGiven.setText("" + (int)VictoryActivity.this.damageGiven);
                scoreStart.setText("" +  (int)VictoryActivity.this.damageGiven);
                VictoryActivity.this.animateAverageHit(scoreStart);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The compound assignment narrows to int after each addition. Example: damageGiven
                // 55 adds 5.5 per tick, so the counter goes 5, 10, 15 and so on, ending at 50
                // after ten ticks.
                givenCounter += VictoryActivity.this.damageGiven / 10f;
                damageGiven.setText("" + givenCounter);
                totalCounter += VictoryActivity.this.damageGiven / 10f;
                scoreStart.setText("" + totalCounter);
            }
        }.start();
    }

    /**
     * Third step: spreads the penalty from MathUtil.damagePenalty(damageTaken, 20f) over the ticks
     * and shows the total minus it; with no damage taken it goes straight to animateItemCost.
     */
    private void animateHpLost(TextView scoreStart) {
        TextView hpLostTxt = (TextView) findViewById(R.id.victory_hp_lost);
        hpLostTxt.setText("-" + hpLost);
        hpLostTxt.setVisibility(View.VISIBLE);
        if (damageTaken > 0) {
            new CountDownTimer(2000,200) {

                @Override
                public void onFinish() {
                    hpLostTxt.setText("-" + (int)MathUtil.damagePenalty(VictoryActivity.this.damageTaken, 20f));
                    scoreStart.setText("" + (int)(totalCounter - MathUtil.damagePenalty(VictoryActivity.this.damageTaken, 20f)));
                    VictoryActivity.this.animateItemCost(scoreStart);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        hpLost += MathUtil.damagePenalty(VictoryActivity.this.damageTaken, 20f) / 10f;
                        hpLostTxt.setText("-" + hpLost);
                        scoreStart.setText("" + (totalCounter - hpLost));
                    }
                }
            }.start();
        } else {
            VictoryActivity.this.animateItemCost(scoreStart);
        }
    }

    /**
     * Last step: shows the speed multiplier and label, then replaces the running total with
     * earnedScore from showResults and reveals the blinking new-record label if one was set.
     */
    private void animateMultiplier(TextView scoreStart) {
        TextView multiplierTxt = (TextView) findViewById(R.id.victory_multiplier_mode);
        multiplierTxt.setText("*");
        multiplierTxt.setVisibility(View.VISIBLE);
        new CountDownTimer(1000,500) {

            @Override
            public void onFinish() {
                scoreStart.setText("" + earnedScore);
                if (newRecord) {
                    ((TextView) findViewById(R.id.victory_text_new_record)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    multiplierTxt.setText("*" + EntityConstants.getScaleMultiplier(mode) + "(" + EnemyStrings.getSpeedLabel(mode,getApplicationContext()) + ")");
                }
            }
        }.start();
    }

    /**
     * Fourth step: works like animateHpLost, but for MathUtil.itemPenalty(itemsUsed, 100); with no
     * items used it goes straight to animateMultiplier.
     */
    private void animateItemCost(TextView scoreStart) {
        TextView itemCostTxt = (TextView) findViewById(R.id.victory_item_cost);
        itemCostTxt.setText("-" + itemCost);
        itemCostTxt.setVisibility(View.VISIBLE);
        if (itemsUsed > 0) {
            new CountDownTimer(2000,200) {

                @Override
                public void onFinish() {
                    itemCostTxt.setText("-" + MathUtil.itemPenalty(itemsUsed, 100));
                    scoreStart.setText("" + (totalCounter - MathUtil.itemPenalty(itemsUsed, 100)));
                    VictoryActivity.this.animateMultiplier(scoreStart);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        // Adds a tenth of the full penalty per tick; onFinish then shows the exact
                        // penalty.
                        itemCost += MathUtil.itemPenalty(itemsUsed, 100) / 10;
                        itemCostTxt.setText("-" + itemCost);
                        scoreStart.setText("" + (totalCounter - itemCost));
                    }
                }
            }.start();
        } else {
            VictoryActivity.this.animateMultiplier(scoreStart);
        }
    }

    /**
     * Second step: shows the average-hit modifier to two decimals, waits 1500 ms with no tick
     * work, then multiplies the running total by it. Example: a total of 250 × 1.5 gives 375; the
     * compound assignment truncates to int.
     */
    private void animateAverageHit(TextView scoreStart) {
        TextView damageGiven = (TextView) findViewById(R.id.victory_damage_given);
        damageGiven.setText("" +  (int)this.damageGiven);
        damageGiven.setVisibility(View.VISIBLE);
        TextView averageHitMultiplierTxt = (TextView) findViewById(R.id.victory_average_hit_mode);
        averageHitMultiplierTxt.setText("*" + String.format("%.02f", averageHitModifier));
        averageHitMultiplierTxt.setVisibility(View.VISIBLE);
        new CountDownTimer(1500,500) {

            @Override
            public void onFinish() {
                totalCounter *= averageHitModifier;
                scoreStart.setText("" + totalCounter);
                VictoryActivity.this.animateHpLost(scoreStart);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * The saved score comes from a single MathUtil.calculateScore call with the same penalty
     * weights, 20 and 100, that the animation steps use; the animations only display it.
     */
    private void showResults(){
        earnedScore = MathUtil.calculateScore(damageGiven, averageHitModifier, damageTaken, itemsUsed, 20, 100, EntityConstants.getScaleMultiplier(mode));
        TextView scoreStart = (TextView) findViewById(R.id.victory_score_start);
        scoreStart.setText("" + totalCounter);
        scoreStart.setVisibility(View.VISIBLE);

        VictoryActivity.this.animateDamageGiven(scoreStart);
        ((TextView) findViewById(R.id.victory_item_cost)).setText("-" + MathUtil.itemPenalty(itemsUsed, 100));
        ((TextView) findViewById(R.id.victory_multiplier_mode)).setText("*" + EntityConstants.getScaleMultiplier(mode) + "(" + EnemyStrings.getSpeedLabel(mode,this) + ")");
        ((TextView) findViewById(R.id.victory_enemy_label)).setText(getString(R.string.enemy));
        ((TextView) findViewById(R.id.victory_enemy_name)).setText(customEnemyName);
        // High scores are kept per enemy or dynamic id across all speeds, since no mode is passed.
        int lastBestScore = EntityConstants.isDynamicEntityId(enemyId)
                ? GamePrefs.ProgressStats.getHighScore(this, enemyId)
                : GamePrefs.ProgressStats.getHighScore(this, enemy);
        if (earnedScore > lastBestScore) {
            if (disabled) {
                earnedScore += 1;
            }
            if (EntityConstants.isDynamicEntityId(enemyId)) {
                GamePrefs.ProgressStats.setHighScore(this, enemyId, earnedScore);
            } else {
                GamePrefs.ProgressStats.setHighScore(this, enemy, earnedScore);
            }
            TextView newRecord = (TextView) findViewById(R.id.victory_text_new_record);
            // Fades in over 200 ms and reverses forever, giving a blinking label; the label only
            // becomes visible at the end of animateMultiplier.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            newRecord.startAnimation(animation);
            this.newRecord = true;
        }
    }

    /**
     * On a fresh instance music is null, so onCreate always takes the else branch; the joke enemy
     * uses getRawVoicePlayer and every other enemy uses getRawVoicePlayerB.
     */
    private void startMusic(SoundPlayer soundPlayer, EnemyType enemy) {
        if (music != null) {
            // An existing ready player is rewound and restarted; in any other state it is released
            // and a new one is fetched.
            if (music.getPlaybackState() == Player.STATE_READY) {
                music.seekTo(0);
                music.setPlayWhenReady(true);
            } else {
                music.release();
                if (enemy == EnemyType.ENEMY_TORNELIA_NEO_JOKE) {
                    music = soundPlayer.getRawVoicePlayer();
                } else {
                    music = soundPlayer.getRawVoicePlayerB();
                }
                music.setPlayWhenReady(true);
            }
        } else {
            if (enemy == EnemyType.ENEMY_TORNELIA_NEO_JOKE) {
                music = soundPlayer.getRawVoicePlayer();
            } else {
                music = soundPlayer.getRawVoicePlayerB();
            }
            music.setPlayWhenReady(true);
        }
    }
}
