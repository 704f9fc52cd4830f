/*
 * Shows the screen after a won battle. onCreate reads the battle's stats from Intent extras,
 * updates the stored battle, win, no-damage and no-item counters, picks a result message and
 * starts music. showResults computes the final reward once, then starts a chain of CountDownTimers
 * that animates the score label step by step: damage given, the hit-modifier multiplication, the
 * damage-taken penalty, the items penalty, then the mode multiplier, ending on the stored reward.
 * Each step starts the next from its onFinish, and the running total lives in the score field that
 * those callbacks share. After 8 seconds a java.util.Timer task marks the screen finished and
 * shows enemy-specific ending text; only after that does a tap on the layout close the activity,
 * and the timer and music are torn down in onPause or onStop depending on API level.
 */
package com.evsatec.soundtest.Activities;

import static app.enemy.EnemyType.*;

import base.BaseActivity;
import game.BattleUtils;
import app.enemy.EnemyType;
import game.GameScene;
import game.ScoreCalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.AnalyticsLogger;
import com.evsatec.soundtest.components.AppSettings;
import com.evsatec.soundtest.components.AppSettings.AdCounter;
import com.evsatec.soundtest.components.AppSettings.ItemStore;
import com.evsatec.soundtest.components.EndingStore;
import com.evsatec.soundtest.components.ProgressStore;
import com.evsatec.soundtest.components.SansStore;
import com.google.android.exoplayer2.k_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class VictoryActivity extends BaseActivity {

    Timer timer;
    /**
     * Set to true only by the 8-second Timer task in onCreate; until then finishIfFinished ignores
     * taps, so the screen cannot be closed before the ending text is shown.
     */
    boolean finished = false;
    /**
     * Difficulty multiplier from the "intent_mode" extra; the code compares it by exact float
     * equality against 0.005f, 0.5f, 1.0f and 2.5f, so only those literal values reach
     * mode-specific branches.
     */
    float mode = 1.0f;
    EnemyType enemy;
    boolean hasUsedItem;
    boolean hasTakenDamage;
    float averageHitModifier;
    float damageTaken;
    int itemsUsed;
    float damageGiven;
    /**
     * Any value above 0 makes getResultMessage report cheat healing, unless the damage taken
     * already exceeded the meshed threshold, which is checked first.
     */
    int usedCheatHealing;
    /**
     * Final score from ScoreCalculator.calculateScore, set in showResults before any animation
     * runs; the last animation step displays it, and it is the value saved as a new high score.
     */
    int reward;
    /**
     * Set in showResults when reward beats the stored high score; animateHitModifier reads it at
     * the end of the timer chain, several seconds later, to reveal the high-score label.
     */
    boolean newRecord;
    AnalyticsLogger analyticsLogger;
    private Context context;
    private k_2 audioPlayer;
    /**
     * Read from "intent_battle_extra_boolean" as an int, not a flag. For ENEMY_TORNELIA_NEO, 0
     * selects the rare result, 1 or 2 give a result with no win recorded, and 3 or more take the
     * normal path; for ENEMY_KIMIKO, 0 selects the lost ending.
     */
    private int battleExtraBoolean;
    /**
     * getEndingText saves this value to EndingStore on each Kimiko win and treats 1007 or more as
     * the weapon-unlock ending.
     */
    private int battleExtraExtraBoolean;
    /**
     * Running penalty shown while animateItemsUsed ticks; it starts at 0, so the label opens at
     * "-0".
     */
    private int itemsDisplay;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Click handler for the whole layout. It returns without acting until the Timer task has set
     * finished, so early taps are dropped instead of closing the screen mid-animation. context
     * holds this activity, so the cast succeeds.
     */
    private void finishIfFinished() {

        if (!finished) {
            return;
        }

        ((VictoryActivity) context).finish();
    }

    /**
     * Returns "" when enemyType is not endingEnemyType, and getEndingText treats that as "no
     * match". Otherwise the first true check wins, in this fixed order: mode 2.5f gives
     * allItemsEnding, no damage taken gives neutralOnlyEnding, itemsUsed of 0 or less gives
     * noHealAndHalfMode, mode 0.5f gives neutralOnlyHalfEnding, and anything else gives
     * noHealsEnding. Example: mode 0.5f with damage taken and 2 items gives neutralOnlyHalfEnding,
     * but the same battle with 0 items gives noHealAndHalfMode, because the item check runs first.
     */
    private String getEndingForEnemy(EnemyType enemyType, float mode, int itemsUsed, boolean hasTakenDamage, EnemyType endingEnemyType, int allItemsEnding, int neutralOnlyEnding, int noHealAndHalfMode, int neutralOnlyHalfEnding, int noHealsEnding) {
        if (enemyType == endingEnemyType) {
            if (mode == 2.5f) {
                return getString(allItemsEnding);
            } else if (!hasTakenDamage) {
                return getString(neutralOnlyEnding);
            } else if (itemsUsed <= 0) {
                return getString(noHealAndHalfMode);
            } else if (mode == 0.5f) {
                return getString(neutralOnlyHalfEnding);
            } else {
                return getString(noHealsEnding);
            }
        }
        return "";
    }

    /**
     * Called from the 8-second Timer task, so it runs on the Timer's thread. Each
     * getEndingForEnemy call matches only its own EnemyType, so at most one of the fixed enemies
     * yields text, and it is returned as soon as it is non-empty. Enemies with extra state
     * (Kimiko, Tornelia Neo) come next, then the single-ending cases; "" means there is no ending
     * text.
     */
    private String getEndingText(EnemyType enemyType, float mode, int itemsUsed, boolean hasTakenDamage) {
        String endingForEnemy = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_TORIEL, R.string.toriel_ending_with_all_items, R.string.toriel_ending_without_any_damage, R.string.toriel_ending_without_any_health_with_mode, R.string.toriel_ending_half_without_items, R.string.toriel_ending_without_any_items);

        if (!endingForEnemy.isEmpty()) {
            return endingForEnemy;
        }

        String endingForEnemy1 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_DUMMY, R.string.dummy_ending_with_all_items, R.string.dummy_ending_without_any_damage, R.string.dummy_ending_without_any_health_with_mode, R.string.dummy_ending_half_without_items, R.string.dummy_ending_without_any_items);

        if (!endingForEnemy1.isEmpty()) {
            return endingForEnemy1;
        }

        String endingForEnemy2 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_PAPYRUS, R.string.papyrus_ending_with_all_items, R.string.papyrus_ending_without_any_damage, R.string.papyrus_ending_without_any_health_with_mode, R.string.papyrus_ending_half_without_items, R.string.papyrus_ending_without_any_items);

        if (!endingForEnemy2.isEmpty()) {
            return endingForEnemy2;
        }

        String endingForEnemy3 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_SOLDAZO, R.string.soldazo_ending_with_all_items, R.string.soldazo_ending_without_any_damage, R.string.soldazo_ending_without_any_health_with_mode, R.string.soldazo_ending_half_without_items, R.string.soldazo_ending_without_any_items);

        if (!endingForEnemy3.isEmpty()) {
            return endingForEnemy3;
        }

        String endingForEnemy4 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_ASRIEL, R.string.asriel_ending_with_all_items, R.string.asriel_ending_without_any_damage, R.string.asriel_ending_without_any_health_with_mode, R.string.asriel_ending_half_without_items, R.string.asriel_ending_without_any_items);

        if (!endingForEnemy4.isEmpty()) {
            return endingForEnemy4;
        }

        String endingForEnemy5 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_ASGORE, R.string.asgore_ending_with_all_items, R.string.asgore_ending_without_any_damage, R.string.asgore_ending_without_any_health_with_mode, R.string.asgore_ending_half_without_items, R.string.asgore_ending_without_any_items);

        if (!endingForEnemy5.isEmpty()) {
            return endingForEnemy5;
        }

        String endingForEnemy6 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_JEVIL, R.string.jevil_ending_with_all_items, R.string.jevil_ending_without_any_damage, R.string.jevil_ending_without_any_health_with_mode, R.string.jevil_ending_half_without_items, R.string.jevil_ending_without_any_items);

        if (!endingForEnemy6.isEmpty()) {
            return endingForEnemy6;
        }

        String endingForEnemy7 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_GASTER, R.string.gaster_ending_with_all_items, R.string.gaster_ending_without_any_damage, R.string.gaster_ending_without_any_health_with_mode, R.string.gaster_ending_half_without_items, R.string.gaster_ending_without_any_items);

        if (!endingForEnemy7.isEmpty()) {
            return endingForEnemy7;
        }

        String endingForEnemy8 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_TORNELIA_EX, R.string.tornelia_ex_ending_with_all_items, R.string.tornelia_ex_ending_without_any_damage, R.string.tornelia_ex_ending_without_any_health_with_mode, R.string.tornelia_ex_ending_half_without_items, R.string.tornelia_ex_ending_without_any_items);

        if (!endingForEnemy8.isEmpty()) {
            return endingForEnemy8;
        }

        String endingForEnemy9 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_NAP, R.string.nap_ending_with_all_items, R.string.nap_ending_without_any_damage, R.string.nap_ending_without_any_health_with_mode, R.string.nap_ending_half_without_items, R.string.nap_ending_without_any_items);

        if (!endingForEnemy9.isEmpty()) {
            return endingForEnemy9;
        }

        String endingForEnemy10 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_MUFFET, R.string.muffet_ending_with_all_items, R.string.muffet_ending_without_any_damage, R.string.muffet_ending_without_any_health_with_mode, R.string.muffet_ending_half_without_items, R.string.muffet_ending_without_any_items);

        if (!endingForEnemy10.isEmpty()) {
            return endingForEnemy10;
        }

        String endingForEnemy11 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_ROYAL_GUARD, R.string.royal_guard_ending_with_all_items, R.string.royal_guard_ending_without_any_damage, R.string.royal_guard_ending_without_any_health_with_mode, R.string.royal_guard_ending_half_without_items, R.string.royal_guard_ending_without_any_items);

        if (!endingForEnemy11.isEmpty()) {
            return endingForEnemy11;
        }

        String endingForEnemy12 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_SANS, R.string.sans_ending_with_all_items, R.string.sans_ending_without_any_damage, R.string.sans_ending_without_any_health_with_mode, R.string.sans_ending_half_without_items, R.string.sans_ending_without_any_items);

        if (!endingForEnemy12.isEmpty()) {
            return endingForEnemy12;
        }

        String endingForEnemy13 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_AL, R.string.al_ending_with_all_items, R.string.al_ending_without_any_damage, R.string.al_ending_without_any_health_with_mode, R.string.al_ending_half_without_items, R.string.al_ending_without_any_items);

        if (!endingForEnemy13.isEmpty()) {
            return endingForEnemy13;
        }

        String endingForEnemy14 = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_SO_SORRY, R.string.kid_ending_with_all_items, R.string.kid_ending_without_any_damage, R.string.kid_ending_without_any_health_with_mode, R.string.kid_ending_half_without_items, R.string.kid_ending_without_any_items);

        if (!endingForEnemy14.isEmpty()) {
            return endingForEnemy14;
        }

        // Kimiko first writes battleExtraExtraBoolean to EndingStore, then branches on it. At 1007
        // or more it unlocks weapon 1 and resets the stored value to 0. Otherwise a
        // battleExtraBoolean of 0 gives the lost ending, and only after that does the usual
        // five-way choice apply.
        if (enemyType == EnemyType.ENEMY_KIMIKO) {
            EndingStore.saveProgress(this, battleExtraExtraBoolean);
            if (battleExtraExtraBoolean >= 1007) {
                ProgressStore.setWeaponUnlocked(this, 1);
                EndingStore.saveProgress(this, 0);
                // Analytics failures are swallowed, so they cannot stop the weapon ending from
                // being returned.
                try {
                    analyticsLogger.logEvent("KimikoSecretEnding", BattleUtils.getEnemyName(enemyType, this));
                } catch (Exception e) {
                }
                if (!ProgressStore.isWeaponNoticeShown(this)) {
                    // This method runs on the Timer's background thread, so the Toast is posted to
                    // the UI thread.
                    runOnUiThread(() -> Toast.makeText(VictoryActivity.this, "New Weapon unlocked in options", Toast.LENGTH_LONG).show());
                }
                return getString(R.string.kimiko_ending_new_weapon);
            } else if (hasNoExtraBoolean()) {
                return getString(R.string.kimiko_ending_lost);
            }

            endingForEnemy = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, EnemyType.ENEMY_KIMIKO, R.string.kimiko_ending_with_all_items, R.string.kimiko_ending_without_any_damage, R.string.kimiko_ending_without_any_health_with_mode, R.string.kimiko_ending_half_without_items, R.string.kimiko_ending_without_any_items);

            if (!endingForEnemy.isEmpty()) {
                return endingForEnemy;
            }
        }
        // For Tornelia Neo, 0 gives the rare ending. Values of 1 or 2, and any negative value,
        // return "" at once, skipping the witness check and the checks below it. A value of 3 or
        // more goes on to the usual choice.
        if (enemyType == ENEMY_TORNELIA_NEO) {
            if (battleExtraBoolean == 0) {
                return getString(R.string.neo_ending_rare);
            } else if (battleExtraBoolean < 3) {
                return "";
            }
            endingForEnemy = getEndingForEnemy(enemyType, mode, itemsUsed, hasTakenDamage, ENEMY_TORNELIA_NEO, R.string.neo_ending_with_all_items, R.string.neo_ending_without_any_damage, R.string.neo_ending_without_any_health_with_mode, R.string.neo_ending_half_without_items, R.string.neo_ending_without_any_items);
            if (!endingForEnemy.isEmpty()) {
                return endingForEnemy;
            }
        }

        // Reached only by enemies that were not matched above. When BattleUtils flag 0 is set,
        // this ending takes precedence over the joke, Halloween, Christmas and grave-hunter
        // endings.
        if (BattleUtils.isFlagSet(context, 0)) {
            return getString(R.string.intentional_witness_ending);
        }

        if (enemyType == EnemyType.ENEMY_TORNELIA_NEO_JOKE) {
            return getString(R.string.injoke_tornelia_ending);
        }

        if (enemyType == ENEMY_RANDOM_ENTITY_HALLOWEEN) {
            return getString(R.string.halloween_ending);
        }

        if (enemyType == ENEMY_RANDOM_ENTITY_CHRISTMAS) {
            return getString(R.string.christmas_ending);
        }

        if (enemyType == ENEMY_GEMUARD) {
            return getString(R.string.grave_hunter_ending);
        }

        return "";
    }

    /**
     * battleCount is the stored count that onCreate read before resetting it. Precedence runs: too
     * much damage first, then cheat healing, then the Tornelia Neo cases, then the first-win or
     * repeat-win variants.
     */
    private String getResultMessage(EnemyType enemy, float mode, int battleCount, boolean hasTakenDamage, boolean hasUsedItem, float damageTaken) {

        String enemyName = BattleUtils.getEnemyName(enemy, this);
        String modeString = BattleUtils.getModeName(mode, this);
        // extra damage allowance before the result counts as meshed; the later checks take precedence
        int MESHEDISONLY = 0;
        if (enemy == ENEMY_GASTER && mode == 2.5f) {
            MESHEDISONLY = 100;
        }
        if (enemy == ENEMY_SANS) {
            MESHEDISONLY = 800;
        }
        if (BattleUtils.allowsUnlimitedDamage(enemy)) {
            MESHEDISONLY = 100000;
        }
        if (enemy == ENEMY_RANDOM_ENTITY) {
            MESHEDISONLY = 1000;
        }
        // The threshold works out to 400 * mode + MESHEDISONLY. Example: Sans at mode 1.0f gets
        // 200 + 200 + 800 = 1200, so 1201 damage gives the meshed message; Gaster at 2.5f gets 500
        // + 500 + 100 = 1100.
        if (damageTaken > 200.0f * mode + mode * 2.0f * 100.0f + MESHEDISONLY) {
            return getString(R.string.meshed, battleCount, modeString, enemyName);
        }

        if (usedCheatHealing > 0) {
            return getString(R.string.cheat_healing_used, battleCount, modeString, enemyName);
        }
        // Tornelia Neo with 3 or more returns "", so the headline stays empty for that win.
        if (enemy == ENEMY_TORNELIA_NEO) {
            if (battleExtraBoolean == 0) {
                return getString(R.string.neo_rare_completed);
            } else if (battleExtraBoolean < 3) {
                return getString(R.string.neo_soul_completed);
            }
            return "";
        }

        // Default for repeat wins, overwritten below where a check applies. In each branch the
        // no-damage check runs after the no-items check, so a win with neither items nor damage
        // shows the no-damage message. A battleCount of 0 or 1 counts as a first win. onCreate
        // forces both flags true outside modes 1.0f, 0.5f and 0.005f, so in those other modes this
        // part yields only first_message or defeated.
        String resultMessage = getString(R.string.defeated, battleCount, modeString, enemyName);
        if (battleCount <= 1) {
            resultMessage = getString(R.string.first_message, modeString, enemyName);

            if (!hasUsedItem) {
                resultMessage = getString(R.string.no_items, modeString, enemyName);
            }
            if (!hasTakenDamage) {
                resultMessage = getString(R.string.no_damage, modeString, enemyName);
            }
        } else {
            if (!hasUsedItem) {
                resultMessage = getString(R.string.no_items_multiple, battleCount, modeString, enemyName);
            }
            if (!hasTakenDamage) {
                resultMessage = getString(R.string.no_damage_multiple, battleCount, modeString, enemyName);
            }
        }
        return resultMessage;
    }

    /**
     * True when battleExtraBoolean is 0; used by the Kimiko branch to choose the lost ending.
     */
    private boolean hasNoExtraBoolean() {
        return battleExtraBoolean == 0;
    }

    /**
     * First animation step, started by showResults. For 2 seconds, with 200 ms ticks, it adds a
     * tenth of damageGiven per tick to both the label counter and the score field; compound
     * assignment to these int fields truncates each step. Example: a damageGiven of 95 adds 9.5
     * per tick, giving 9, 18, 27, and about 90 after ten ticks. onFinish shows the exact 95 in
     * both labels and moves on to animateHitBonusAndScore, while score keeps the summed value.
     */
    private void animateDamageGiven(TextView score) {

        final TextView textView = (TextView) findViewById(R.id.textDamageGiven);
        textView.setText("" + (int) (damageGiven));
        textView.setVisibility(View.VISIBLE);
        new CountDownTimer(2000, 200) {
            @Override
            public void onFinish() {
                textView.setText("" + (int) (damageGiven));
                score.setText("" + (int) (damageGiven));
                animateHitBonusAndScore(score);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                damageGivenDisplay += damageGiven / 10;
                textView.setText("" + damageGivenDisplay);
                VictoryActivity.this.score += damageGiven / 10;
                score.setText("" + VictoryActivity.this.score);
            }
        }.start();
    }

    /**
     * Animation-only counters. The two display fields hold how much penalty has been shown so far.
     * score holds the running total that animateDamageGiven builds and animateHitBonusAndScore
     * multiplies; the figure finally shown comes from reward instead.
     */
    private int damageTakenDisplay = 0;
    private int damageGivenDisplay = 0;
    private int score = 0;

    /**
     * Third step. When damageTaken is 0 or less it goes straight to the items step. Otherwise it
     * counts the ScoreCalculator penalty up in tenths over 2 seconds, showing score minus the
     * amount so far. That subtraction affects only the label; the score field itself is not
     * reduced.
     */
    private void animateDamageTaken(TextView score) {

        final TextView textView = (TextView) findViewById(R.id.textDamageTaken);
        textView.setText("-" + damageTakenDisplay);
        textView.setVisibility(View.VISIBLE);
        if (damageTaken > 0) {
            new CountDownTimer(2000, 200) {
                @Override
                public void onFinish() {
                    textView.setText("-" + (int) ScoreCalculator.damageTakenPenalty(damageTaken));
                    score.setText("" + (int) (VictoryActivity.this.score - ScoreCalculator.damageTakenPenalty(damageTaken)));
                    animateItemsUsed(score);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        damageTakenDisplay += ScoreCalculator.damageTakenPenalty(damageTaken) / 10.0f;
                        textView.setText("-" + damageTakenDisplay);
                        score.setText("" + (VictoryActivity.this.score - damageTakenDisplay));
                    }
                }
            }.start();
        } else {
            animateItemsUsed(score);
        }
    }


    /**
     * Last step. The mode text was already written in showResults and is written again on each 500
     * ms tick. onFinish replaces the running figure with reward, so the number left on screen is
     * the ScoreCalculator result and not the animated arithmetic. newRecord was set before the
     * chain started, so it is known by the time this runs.
     */
    private void animateHitModifier(TextView score) {
        final TextView textView = (TextView) findViewById(R.id.hitModBonusText);
        textView.setText("*");
        textView.setVisibility(View.VISIBLE);

        new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    textView.setText("" + "*" + BattleUtils.getModeMultiplier(mode) + "(" + BattleUtils.getModeName(mode, getApplicationContext()) + ")");
                }
            }

            @Override
            public void onFinish() {
                score.setText("" + reward);
                if (newRecord) {
                    final TextView newHighScore = (TextView) findViewById(R.id.newHighScoreText);
                    newHighScore.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * Fourth step, following the same pattern as animateDamageTaken but for the items penalty. It
     * is skipped when itemsUsed is 0 or less; otherwise the penalty is counted up in tenths and
     * subtracted from score only on the label.
     */
    private void animateItemsUsed(TextView score) {
        final TextView textView = (TextView) findViewById(R.id.itemsUsed);
        textView.setText("-" + itemsDisplay);
        textView.setVisibility(View.VISIBLE);
        if (itemsUsed > 0) {
            new CountDownTimer(2000, 200) {
                @Override
                public void onFinish() {
                    textView.setText("-" + ScoreCalculator.itemsUsedPenalty(itemsUsed));
                    score.setText("" + (VictoryActivity.this.score - ScoreCalculator.itemsUsedPenalty(itemsUsed)));
                    animateHitModifier(score);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        itemsDisplay += ScoreCalculator.itemsUsedPenalty(itemsUsed) / 10;
                        textView.setText("-" + itemsDisplay);
                        score.setText("" + (VictoryActivity.this.score - itemsDisplay));
                    }
                }
            }.start();
        } else {
            animateHitModifier(score);
        }
    }


    /**
     * Second step. It shows the damage total and averageHitModifier to two decimals, waits 1.5
     * seconds, then multiplies the score field by the modifier with truncation before starting
     * animateDamageTaken. Example: 90 times 1.25 is 112.5, which becomes 112.
     */
    private void animateHitBonusAndScore(TextView score) {
        final TextView scoreTF = (TextView) findViewById(R.id.textDamageGiven);
        scoreTF.setText("" + (int) (damageGiven));
        scoreTF.setVisibility(View.VISIBLE);
        final TextView textView = (TextView) findViewById(R.id.hitModText);
        textView.setText("*" + String.format("%.02f", averageHitModifier));
        textView.setVisibility(View.VISIBLE);
        new CountDownTimer(1500, 500) {
            @Override
            public void onFinish() {
                VictoryActivity.this.score = (int) (VictoryActivity.this.score * averageHitModifier);
                score.setText("" + VictoryActivity.this.score);
                animateDamageTaken(score);
            }

            // CountDownTimer requires an onTick override; this step only needs the delay before
            // onFinish.
            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Computes reward up front, then starts the timer chain with animateDamageGiven. The items and
     * mode-bonus labels get their final values here, but each is made visible only when its own
     * step runs. The score label starts from the score field, which is 0 in a new activity.
     */
    private void showResults() {
        reward = ScoreCalculator.calculateScore(damageGiven, averageHitModifier, damageTaken, itemsUsed, mode);
        final TextView scoreTF = (TextView) findViewById(R.id.textResultScore);
        scoreTF.setText("" + score);
        scoreTF.setVisibility(View.VISIBLE);
        animateDamageGiven(scoreTF);
        final TextView itemsUsedTextView = (TextView) findViewById(R.id.itemsUsed);
        itemsUsedTextView.setText("-" + ScoreCalculator.itemsUsedPenalty(itemsUsed));
        final TextView hitModBonusText = (TextView) findViewById(R.id.hitModBonusText);
        hitModBonusText.setText("*" + BattleUtils.getModeMultiplier(mode) + "(" + BattleUtils.getModeName(mode, this) + ")");
        final TextView name = (TextView) findViewById(R.id.textEnemyName);
        name.setText(getString(R.string.result));
        final TextView enemyName = (TextView) findViewById(R.id.nameText);
        enemyName.setText(BattleUtils.getEnemyName(enemy, this));
        // The high score is stored per enemy, and only a strictly higher reward replaces it, so
        // equalling the record does nothing. When highScoreBonus is true, one point is added
        // before saving, so both the stored value and the final displayed figure are one above
        // calculateScore's result. The blink animation repeats indefinitely, and
        // animateHitModifier makes the label visible at the end of the chain.
        int highscore = AdCounter.getHighScore(this, enemy);
        if (reward > highscore) {
            if (highScoreBonus) {
                reward += 1;
            }
            AdCounter.setHighScore(this, enemy, reward);
            final TextView newHighScore = (TextView) findViewById(R.id.newHighScoreText);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(200);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            newHighScore.startAnimation(anim);
            newRecord = true;
        }
    }

    /**
     * Picks the joke player for ENEMY_TORNELIA_NEO_JOKE and the victory player for every other
     * enemy. An existing player whose t() is not 3 gets a() and is replaced by a newly created
     * player; one whose t() is 3 is reused with n(0). With no player, a new one is created. Every
     * path ends with p(true).
     */
    private void playEnemyMusic(GameScene game, EnemyType enemy) {
        if (audioPlayer != null) {
            // playback state 3: ready
            if (audioPlayer.t() != 3) {
                audioPlayer.a();
                if (enemy == ENEMY_TORNELIA_NEO_JOKE) {
                    audioPlayer = game.createJokePlayer();
                } else {
                    audioPlayer = game.createVictoryPlayer();
                }
                audioPlayer.p(true);
            } else {
                audioPlayer.n(0);
                audioPlayer.p(true);
            }
        } else {
            if (enemy == ENEMY_TORNELIA_NEO_JOKE) {
                audioPlayer = game.createJokePlayer();
            } else {
                audioPlayer = game.createVictoryPlayer();
            }
            audioPlayer.p(true);
        }
    }

    /**
     * Cancelling the Timer first keeps a pending 8-second ending task from running after the
     * activity has gone; then the music stops and the activity finishes.
     */
    private void finishBattle() {
        timer.cancel();
        stopMusic();
        finish();
    }

    /**
     * Acts only on an existing player whose w() returns true, calling stop() and then a() in that
     * order.
     */
    private void stopMusic() {
        if (audioPlayer != null && audioPlayer.w()) {
            audioPlayer.stop();
            audioPlayer.a();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameScene game = new GameScene(this, AppSettings.GameSettings.getMusicSetting(this), AppSettings.GameSettings.getSoundSetting(this), AppSettings.GameSettings.getDisplaySetting(this));

        analyticsLogger = new AnalyticsLogger(firebaseAnalytics);

        initState();
        Intent intent = getIntent();
        // Absent extras fall back to these defaults. hasUsedItem and hasTakenDamage default to
        // true, so a missing extra never counts as a no-item or no-damage win; the damage and
        // count stats default to zero.
        mode = intent.getFloatExtra("intent_mode", 1.0f);
        enemy = EnemyType.fromValue(intent.getIntExtra("intent_enemy", ENEMY_NONE.getValue()));
        hasUsedItem = intent.getBooleanExtra("intent_has_used_item", true);
        hasTakenDamage = intent.getBooleanExtra("intent_has_taken_damage", true);
        averageHitModifier = intent.getFloatExtra("intent_average_hit_modifier", 1.0f);
        damageTaken = intent.getFloatExtra("intent_damage_taken", 0f);
        itemsUsed = intent.getIntExtra("intent_items_used", 0);
        damageGiven = intent.getFloatExtra("intent_damage_given", 0f);
        usedCheatHealing = intent.getIntExtra("intent_used_cheat_healing", 0);
        battleExtraBoolean = intent.getIntExtra("intent_battle_extra_boolean", 0);
        battleExtraExtraBoolean = intent.getIntExtra("intent_battle_extra_extra_boolean", 0);

        // Set before any callback can run; finishIfFinished and BattleUtils.isFlagSet read it.
        context = this;
        initAudio();
        setContentView(R.layout.victory_screen);
        final ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.victory_layout);

        playEnemyMusic(game, enemy);
        if (enemy == ENEMY_TORNELIA_NEO_JOKE) {
            game.prepareJoke();
        }
        // Beating Sans clears its stored progress and checkpoint, so the next Sans fight starts
        // from the beginning.
        if (enemy == ENEMY_SANS) {
            SansStore.setProgress(this, 0);
            SansStore.setCheckpoint(this, 0);
        }

        // The stored battle count is read for the result message and then cleared to 0 on every
        // victory, including Tornelia Neo results that record no win.
        int battleCount = AdCounter.getBattleCount(this, enemy, mode);
        AdCounter.setBattleCount(this, enemy, mode, 0);
        int winCount = AdCounter.getWinCount(this, enemy, mode);
        // The random-entity message appears only while its win count for this mode is still 0,
        // that is, on its first recorded win.
        if (winCount == 0) {
            if (enemy == EnemyType.ENEMY_RANDOM_ENTITY) {
                showMessage(getString(R.string.random_entity_message), 1);
            }
        }
        // A Tornelia Neo victory with battleExtraBoolean below 3 records no win and leaves the
        // battle state and stage untouched. Every other victory increments the win count and
        // resets both to 0.
        if (enemy != ENEMY_TORNELIA_NEO || battleExtraBoolean >= 3) {
            AdCounter.setWinCount(this, enemy, mode, winCount + 1);
            AppSettings.setBattleState(this, 0);
            AppSettings.setBattleStage(this, 0);
            // Only modes 1.0f, 0.5f and 0.005f can earn no-damage and no-item credit. Any other
            // mode forces both flags true, which also rules out the no-items and no-damage
            // messages and the no-damage ending choice later on.
            if (mode != 1.0f && mode != 0.5f && mode != 0.005f) {
                hasUsedItem = true;
                hasTakenDamage = true;
            } else {
                if (!hasTakenDamage) {

                    int dmgless = AdCounter.getNoDamageWins(this, enemy, mode);
                    AdCounter.setNoDamageWins(this, enemy, mode, dmgless + 1);
                }
                if (!hasUsedItem) {
                    int heals = AdCounter.getNoItemWins(this, enemy, mode);
                    AdCounter.setNoItemWins(this, enemy, mode, heals + 1);

                }
            }
        }
        // The message is set now but shown after 4 seconds; for ENEMY_TORNELIA_NEO_JOKE the joke
        // also starts playing at that moment.
        final AppCompatTextView textView = (AppCompatTextView) findViewById(R.id.resultMessage);
        textView.setText(getResultMessage(enemy, mode, battleCount, hasTakenDamage, hasUsedItem, damageTaken));
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
                if (enemy == ENEMY_TORNELIA_NEO_JOKE) {
                    if (game != null) {
                        game.playJoke();
                    }
                }
            }
        }, 4000);

        // The task runs on the Timer's own thread after 8 seconds. It enables closing by tap and
        // computes the ending text there, which is why getEndingText posts its Toast through
        // runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                finished = true;
                showEndingText(getEndingText(enemy, mode, itemsUsed, hasTakenDamage));
            }
        }, 8000);

        // showResults runs after the message and timers are scheduled; it saves any new high score
        // at once, before the animations play.
        showResults();

        // Shown on each creation of this screen while at least six completions are stored and the
        // ItemStore count is zero.
        if (AdCounter.getCompletedCount(this) >= 6 && ItemStore.getCount(this) == 0) {
            Toast.makeText(getBaseContext(), getString(R.string.thread_information), Toast.LENGTH_LONG).show();
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIfFinished();
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Before API 24 (N) the screen is torn down on pause. From N on, a paused activity can stay
     * visible in multi-window mode, so teardown waits for onStop instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            finishBattle();
        }
    }

    /**
     * On API 24 and higher, this is where the timer is cancelled, the music stopped and the
     * activity finished.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            finishBattle();
        }
    }
}
