/*
 * Shows the end-of-battle result screen. onCreate reads the battle's statistics from the launching
 * Intent, updates saved progress through ProgressStore and SaveData, starts victory music, then
 * calls showResults. showResults starts a chain of CountDownTimers (score, multiplier, damage,
 * items, difficulty), each of which starts the next from its onFinish, so the running total builds
 * up step by step. The steps share the counter fields and the one total TextView. After eight
 * seconds a Timer marks the results ready and unlocks an achievement. Only then does a tap on the
 * layout close the screen, and leaving the screen also finishes it.
 */
package com.evsatec.soundtest;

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

import com.evsatec.soundtest.data.BattleSave;
import com.evsatec.soundtest.data.SaveData;
import com.evsatec.soundtest.data.SaveData.GamePrefs;
import com.evsatec.soundtest.data.SaveData.MusicSettings;
import com.evsatec.soundtest.data.SaveData.ProgressStore;
import com.google.android.exoplayer2.c2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class VictoryActivity extends BaseActivity{

    /**
     * Written by the Timer task eight seconds after onCreate. Until then finishIfReady ignores
     * taps.
     */
    boolean resultsReady = false;

    /**
     * Scheduled once in onCreate. exitScreen cancels it so the achievement task cannot run after
     * the screen is left.
     */
    Timer timer;

    /**
     * Stays null until playMusic assigns it from MusicPlayer. stopMusic checks for null before
     * using it.
     */
    private c2 player = null;

    private FirebaseAnalytics firebaseAnalytics;

    /* mode - easy/normal/hard */
    float difficulty = 1;

    /**
     * Defaults to -1 when the Intent has no extra. It selects the achievement, the names shown and
     * the highscore slot. It also triggers special cases: 87 for the special music and effect, 18
     * for the checkpoint reset, 15 for the battleExtra gating and 5 for a first-completion
     * achievement.
     */
    int enemy;

    /**
     * Both default to true when the extra is missing, so a missing flag never counts as a no-item
     * or no-damage win. onCreate forces both to true for difficulties other than 1.0 and 0.5.
     */
    boolean usedItem, tookDamage;

    /**
     * The modifier defaults to 1 and multiplies the running total in animateMultiplier.
     * damageTaken defaults to 0; it feeds the damage penalty and the cheat threshold in
     * getTriesText.
     */
    float averageHitModifier, damageTaken;

    /**
     * Zero or less makes animateItemsUsed skip its countdown and lets getAchievementText pick the
     * no-heal achievement.
     */
    int itemsUsed;

    /**
     * Base of the score. animateScore counts up to it in steps of a tenth.
     */
    float damageGiven;

    /**
     * Any value above zero switches the tries text to the cheat variant.
     */
    int usedCheatHealing;

    /**
     * Set by ScoreCalculator.calculateScore in showResults, possibly raised by one there, and
     * shown by animateDifficulty at the end of the chain.
     */
    int finalScore;

    /**
     * Set in showResults when the score beats the stored highscore. It only makes the label
     * visible once the last animation step ends.
     */
    boolean newHighscore;

    /**
     * Holds this activity, set in onCreate before any click can reach finishIfReady.
     */
    private Context context;

    /**
     * State shared by the animation chain. totalScore changes only in animateScore ticks and
     * animateMultiplier; the damage and item steps show totalScore minus their own counter.
     */
    private int damageCounted = 0, itemsUsedCost, scoreCounter = 0, totalScore = 0;

    /**
     * Only read for enemy 15. 0 gives the sparing texts, 1 or 2 give the not-the-ending texts and
     * skip the completion count, and 3 or more runs the normal achievement logic.
     */
    private int battleExtra;

    /**
     * Called from the layout's click listener, so taps before resultsReady is set do nothing.
     */
    private void finishIfReady() {
        if(!resultsReady) {
            return;
        }
        
        ((VictoryActivity) context).finish();
    }

    /**
     * Each enemy branch checks the same priority. Difficulty 2.5 gives the easy achievement;
     * otherwise no damage gives the special one; otherwise itemsUsed of zero or less gives
     * no-heal; otherwise 0.5 gives hard; anything else gives normal. For example, enemy 8 at
     * difficulty 1 with damage taken and 0 items yields the Papyrus no-heal achievement. A
     * no-damage win at 0.5 yields the special one, not hard. Exact float equality works because
     * 2.5 and 0.5 are exactly representable.
     */
    private String getAchievementText(int enemy, float difficulty, int itemsUsed, boolean tookDamage) {

        if(enemy == 2) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_toriel_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_no_pie_for_you);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_toriel_normal_no_heal);
            } else if(difficulty == 0.5) {
                return getString(R.string.achievement_toriel_hard);
            } else {
                return getString(R.string.achievement_toriel_normal);
            }
        } else if(enemy == 7) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_dummy_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_just_a_dummy);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_dummy_no_heal);
            } else if(difficulty == 0.5) {
                return getString(R.string.achievement_dummy_hard);
            } else {
                return getString(R.string.achievement_dummy_normal);
            }
        } else if(enemy == 8) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_papyrus_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_papyurs_is_no_hit);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_papyrus_no_heal);
            } else if(difficulty == 0.5) {
                return getString(R.string.achievement_papyrus_hard);
            } else {
                return getString(R.string.achievement_papyrus_normal);
            }
        } else if(enemy == 6) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_soldazo_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_melting_point);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_soldazo_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_soldazo_hard);
            } else {
                return getString(R.string.achievement_soldazo_normal);
            }
        } else if(enemy == 1) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_asriel_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_hyper_without_death);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_asriel_no_heal);
            } else if(difficulty == 0.5){
                return getString(R.string.achievement_asriel_hard);
            } else {
                return getString(R.string.achievement_asriel_normal);
            }
        } else if(enemy == 3) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_asgore_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_back_to_the_garden);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_asgore_no_heal);
            } else if(difficulty == 0.5){
                return getString(R.string.achievement_asgore_hard);
            } else {
                return getString(R.string.achievement_asgore_normal);
            }
        } else if(enemy == 4) {
            if(difficulty == 2.5) {
                return getString(R.string.achievement_jevil_easy);
            } else if(!tookDamage) {
                return getString(R.string.achievement_order_in_chaos);
            } else if(itemsUsed <= 0) {
                return getString(R.string.achievement_jevil_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_jevil_hard);
            } else {
                return getString(R.string.achievement_jevil_normal);
            }
        } else if(enemy == 10) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_gaster_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_what_timeline);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_gaster_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_gaster_hard);
            } else {
                return getString(R.string.achievement_gaster_normal);
            }
        } else if(enemy == 11) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_tornelia_ex_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_party_crasher);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_tornelia_ex_normal_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_tornelia_ex_hard);
            } else {
                return getString(R.string.achievement_tornelia_ex_normal);
            }
        } else if(enemy == 13) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_napstablook_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_leave_me_alone);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_napstablook_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_napstablook_hard);
            } else {
                return getString(R.string.achievement_napstablook_normal);
            }
        } else if(enemy == 14) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_muffet_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_pest_control);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_muffet_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_muffet_hard);
            } else {
                return getString(R.string.achievement_muffet_normal);
            }
        } else if(enemy == 17) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_royal_guard_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_royal_dragon_knight_br);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_royal_guard_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_royal_guard_hard);
            } else {
                return getString(R.string.achievement_royal_guard_normal);
            }
        } else if(enemy == 18) {
            if (difficulty == 2.5) {
                return getString(R.string.achievement_sans_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_having_a_bad_time);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_sans_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_sans_hard);
            } else {
                return getString(R.string.achievement_sans_normal);
            }
        } else if(enemy == 15) {
            // Enemy 15 is gated on battleExtra first: 0 gives the sparing achievement, 1 or 2 give
            // none, and only 3 or more reach the usual priority.
            if(battleExtra == 0) {
                return getString(R.string.achievement_sparing_al);
            } else if(battleExtra < 3) {
                return "";
            } else if (difficulty == 2.5) {
                return getString(R.string.achievement_neo_2_easy);
            } else if (!tookDamage) {
                return getString(R.string.achievement_hard_as_a_rock);
            } else if (itemsUsed <= 0) {
                return getString(R.string.achievement_neo_2_no_heal);
            } else if (difficulty == 0.5) {
                return getString(R.string.achievement_neo_2_hard);
            } else {
                return getString(R.string.achievement_neo_2_normal);
            }
        } else if(enemy == 87) {
            // Enemies 87, 90 and 91 get one fixed achievement regardless of difficulty or outcome.
            return getString(R.string.achievement_am_i__joke_to_you);
        } else if(enemy == 90) {
            return getString(R.string.achievement_happy_halloween);
        } else if(enemy == 91) {
            return getString(R.string.achievement_merry_christmas);
        }

        // Unknown enemies, including the default -1, fall through to an empty string.
        return "";
    }

    /**
     * Picks the line shown under the results. The two cheat checks come first, then enemy 15's
     * special texts, then the tries-based text. tries is the count read in onCreate before the
     * stored value was reset. The healing check reads the usedCheatHealing field, not a parameter.
     */
    private String getTriesText(int enemy, float difficulty, int tries, boolean tookDamage, boolean usedItem, float damageTaken) {

        final String e = ItemRegistry.getEnemyName(enemy, this);
        final String mode = ItemRegistry.getModeName(difficulty, this);

        // The limit is 100*2*d + 200*d = 400*d, plus 100 for enemy 10 at 2.5. For example d=1
        // gives 400, d=2.5 gives 1000, and enemy 10 at 2.5 gives 1100. Damage taken above the
        // limit selects the cheat-mod text.
        if(damageTaken > 100 * 2 * difficulty + (200 * difficulty) + (enemy == 10 && difficulty == 2.5 ? 100 : 0)) {
            return getString(R.string.victory_tries_cheat_mod, tries, mode, e);
        }

        if(usedCheatHealing > 0) {
            return getString(R.string.victory_tries_cheat, tries, mode, e);
        }

        String triesText;

        // For enemy 15 with battleExtra 3 or more, the result is an empty string, so no tries line
        // shows.
        if(enemy == 15) {
            if(battleExtra == 0) {
                return getString(R.string.victory_al_not_killed);
            } else if(battleExtra < 3) {
                return getString(R.string.victory_neo_not_the_ending);
            }

            return "";
        }

        triesText = getString(R.string.victory_tries, tries, mode, e);

        // The later assignments overwrite the earlier ones, so no damage wins over no items, which
        // wins over the plain text. For example, a first try with no items and no damage shows the
        // first-try no-damage line.
        if(tries <= 1) {
            triesText = getString(R.string.victory_first_try, mode, e);

            if(!usedItem) {
                triesText = getString(R.string.victory_first_try_no_items, mode, e);
            }

            if(!tookDamage) {
                triesText = getString(R.string.victory_first_try_no_damage, mode, e);
            }
        } else {
            if(!usedItem) {
                triesText = getString(R.string.victory_no_items, tries, mode, e);
            }

            if(!tookDamage) {
                triesText = getString(R.string.victory_no_damage, tries, mode, e);
            }
        }

        return triesText;
    }

    /**
     * First step of the chain, with roughly ten ticks 200 ms apart. Each tick adds damageGiven/10
     * to the int counters, truncating. For example, with 1234 the score shows 123, then 246, and
     * so on. onFinish snaps both labels to (int) damageGiven, but totalScore keeps what the ticks
     * added, and that value is what animateMultiplier multiplies.
     */
    private void animateScore(final TextView total) {
        final TextView score = (TextView) findViewById(R.id.result_score);

        score.setText((int) damageGiven + "");
        score.setVisibility(View.VISIBLE);

        new CountDownTimer(2000, 200) {

            public void onTick(long millisUntilFinished) {

                scoreCounter += (damageGiven / 10);
                score.setText("" + scoreCounter);
                totalScore += (damageGiven / 10);
                total.setText(totalScore + "");
            }
            public void onFinish() {
                score.setText((int) damageGiven + "");
                total.setText((int) damageGiven + "");

                animateMultiplier(total);
            }
        }.start();
    }

    /**
     * Third step. The label starts at "-0". With no damage taken it goes straight to the items
     * step.
     */
    private void animateDamage(final TextView total) {
        final TextView damage = (TextView) findViewById(R.id.result_damageTaken);

        damage.setText("-" + damageCounted);
        damage.setVisibility(View.VISIBLE);

        if(damageTaken <= 0) {
            //no damage taken
            animateItemsUsed(total);
            return;
        }

        new CountDownTimer(2000, 200) {

            public void onTick(long millisUntilFinished) {

                // Skips a tick that arrives with no time left, so onFinish alone writes the final
                // penalty.
                if(millisUntilFinished <= 0){
                    return;
                }

                // Adds a truncated tenth of the penalty per tick. onFinish then writes the exact
                // full penalty.
                damageCounted += (ScoreCalculator.getDamagePenalty(damageTaken) / 10);
                damage.setText("-" + damageCounted);
                total.setText(totalScore - damageCounted + "");
            }
            public void onFinish() {
                damage.setText("-" + (int) ScoreCalculator.getDamagePenalty(damageTaken));
                total.setText((int) (totalScore - ScoreCalculator.getDamagePenalty(damageTaken)) + "");

                animateItemsUsed(total);
            }
        }.start();
    }

    /**
     * Last step. Its ticks show the mode multiplier and name. onFinish replaces the animated total
     * with finalScore from ScoreCalculator, not the running totalScore, and reveals the highscore
     * label if one was set.
     */
    private void animateDifficulty(final TextView total) {
        final TextView difficultyText = (TextView) findViewById(R.id.result_difficulty);

        difficultyText.setText("*");
        difficultyText.setVisibility(View.VISIBLE);

        new CountDownTimer(1000, 500) {

            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished <= 0){
                    return;
                }
                difficultyText.setText("*" + ItemRegistry.getModeMultiplier(difficulty) + "(" + ItemRegistry.getModeName(difficulty, VictoryActivity.this.getApplicationContext()) +  ")");

            }
            public void onFinish() {
                total.setText(finalScore + "");

                if(newHighscore) {
                    ((TextView) findViewById(R.id.result_new_highscore)).setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * Fourth step. It works like animateDamage but with ScoreCalculator.getItemPenalty. Zero items
     * goes straight to the difficulty step.
     */
    private void animateItemsUsed(final TextView total) {
        final TextView itemsUsedText = (TextView) findViewById(R.id.result_itemsUsed);

        itemsUsedText.setText("-" + itemsUsedCost);
        itemsUsedText.setVisibility(View.VISIBLE);

        if(itemsUsed <= 0) {
            animateDifficulty(total);
            return;
        }

        new CountDownTimer(2000, 200) {

            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished <= 0){
                    return;
                }
                itemsUsedCost += (ScoreCalculator.getItemPenalty(itemsUsed) / 10);
                itemsUsedText.setText("-" + itemsUsedCost);
                total.setText(totalScore - itemsUsedCost + "");
            }
            public void onFinish() {
                itemsUsedText.setText("-" + ScoreCalculator.getItemPenalty(itemsUsed));
                total.setText(totalScore - ScoreCalculator.getItemPenalty(itemsUsed) + "");

                animateDifficulty(total);
            }
        }.start();
    }

    /**
     * Second step. It shows the modifier to two decimals (String.format uses the default locale)
     * and has no tick work. After 1.5 s it multiplies totalScore and truncates, for example 1230 *
     * 1.25 = 1537.5 becomes 1537.
     */
    private void animateMultiplier(final TextView total) {
        final TextView score = (TextView) findViewById(R.id.result_score);
        score.setText((int) damageGiven + "");
        score.setVisibility(View.VISIBLE);

        final TextView multiplier = (TextView) findViewById(R.id.result_multiplier);
        multiplier.setText("*" + String.format("%.02f", averageHitModifier));
        multiplier.setVisibility(View.VISIBLE);

        new CountDownTimer(1500, 500) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {

                totalScore = (int) ((totalScore * averageHitModifier));
                total.setText(totalScore + "");

                animateDamage(total);
            }
        }.start();

    }

    /**
     * finalScore is computed before the chain starts so the last step can show it. The highscore
     * check runs synchronously here, before any timer callback, so the +1 bonus is already
     * included when animateDifficulty displays finalScore.
     */
    private void showResults() {

        finalScore = ScoreCalculator.calculateScore(damageGiven, averageHitModifier, damageTaken, itemsUsed, difficulty);

        final TextView total = (TextView) findViewById(R.id.result_total);
        total.setText(totalScore + "");
        total.setVisibility(View.VISIBLE);

        // The item and difficulty labels set just below are overwritten later by their own
        // animation steps.
        animateScore(total);

        ((TextView) findViewById(R.id.result_itemsUsed)).setText("-" + ScoreCalculator.getItemPenalty(itemsUsed));
        ((TextView) findViewById(R.id.result_difficulty)).setText("*" + ItemRegistry.getModeMultiplier(difficulty) + "(" + ItemRegistry.getModeName(difficulty, this) + ")");
        ((TextView) findViewById(R.id.result_text)).setText(getString(R.string.victory_battle_result));
        ((TextView) findViewById(R.id.result_text_boss)).setText(ItemRegistry.getEnemyName(enemy, this));

        // The highscore is stored per enemy only, not per difficulty. An equal score does not
        // count as new.
        int highscore = ProgressStore.getHighscore(this, enemy);

        if(finalScore > highscore) {
            // highscoreBonus is not declared in this class. When true, one point is added before
            // saving.
            if(highscoreBonus) {
                finalScore++;
            }
            ProgressStore.setHighscore(this, enemy, finalScore);

            final TextView newHighscore = (TextView) findViewById(R.id.result_new_highscore);
            // Makes the label blink: a 200 ms fade-in that reverses and repeats forever. It stays
            // invisible until animateDifficulty finishes.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);

            newHighscore.startAnimation(animation);

            this.newHighscore = true;
        }
    }

    /**
     * Enemy 87 gets createSpecialVictoryPlayer and every other enemy createVictoryPlayer, and each
     * path ends with u0(true). With an existing player, a Z() result of 3 reuses it after i(0L);
     * any other value calls p0() and replaces it. From onCreate the player is still null, so the
     * last branch runs.
     */
    private void playMusic(MusicPlayer musicPlayer, int enemy) {
        if(player != null) {

            if (player.Z() == 3) {
                player.i(0L);
                player.u0(true);
            } else {
                player.p0();

                if (enemy == 87) {
                    player = musicPlayer.createSpecialVictoryPlayer();
                } else {
                    player = musicPlayer.createVictoryPlayer();
                }

                player.u0(true);
            }

        } else {
            if (enemy == 87) {
                player = musicPlayer.createSpecialVictoryPlayer();
            } else {
                player = musicPlayer.createVictoryPlayer();
            }
            player.u0(true);
        }
    }

    /**
     * Reached from onPause or onStop, depending on API level, so leaving the screen always ends it
     * rather than letting it resume mid-animation.
     */
    private void exitScreen() {
        timer.cancel();

        stopMusic();

        finish();
    }

    /**
     * Calls j() and p0() only when a player exists and h() is true.
     */
    private void stopMusic() {
        if(player != null) {
            if(player.h()) {
                player.j();
                player.p0();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the saved music, sound and voice volumes before anything else is read.
        final MusicPlayer musicPlayer = new MusicPlayer(
                this,
                MusicSettings.getMusicVolume(this),
                MusicSettings.getSoundVolume(this),
                MusicSettings.getVoiceVolume(this)
        );

        setupServices();

        Intent i = getIntent();
        // These keys and defaults must match what the battle screen puts in the Intent. A missing
        // mode means difficulty 1, and a missing enemy means -1.
        difficulty = i.getFloatExtra("intent_mode", 1);
        enemy = i.getIntExtra("intent_enemy", -1);
        usedItem = i.getBooleanExtra("intent_has_used_item", true);
        tookDamage = i.getBooleanExtra("intent_has_taken_damage", true);
        averageHitModifier = i.getFloatExtra("intent_average_hit_modifier", 1);
        damageTaken = i.getFloatExtra("intent_damage_taken", 0);
        itemsUsed = i.getIntExtra("intent_items_used", 0);
        damageGiven = i.getFloatExtra("intent_damage_given", 0);
        usedCheatHealing = i.getIntExtra("intent_used_cheat_healing", 0);
        battleExtra = i.getIntExtra("intent_battle_extra_boolean", 0);

        context = this;

        setupWindow();

        // Must run before any findViewById, including those in playMusic's callers and
        // showResults.
        setContentView(R.layout.victory);

        final ConstraintLayout victory = (ConstraintLayout) findViewById(R.id.victory);

        playMusic(musicPlayer, enemy);

        // The effect prepared here is played by the delayed runnable below once the tries text
        // appears.
        if(enemy == 87) {
            musicPlayer.prepareSpecialEffect();
        }

        // Beating enemy 18 resets its checkpoint and checkpoint phase to 0.
        if(enemy == 18) {
            BattleSave.setCheckpoint(this, 0);
            BattleSave.setCheckpointPhase(this, 0);
        }

        // Read before resetting to 0, so the text reflects the attempts of this run. The next
        // fight counts from zero.
        int tries = ProgressStore.getTries(this, enemy, difficulty);
        ProgressStore.setTries(this, enemy, difficulty, 0);
        int completions = ProgressStore.getCompletions(this, enemy, difficulty);

        // completions is read before it is incremented below, so enemy 5's achievement fires only
        // on the first win.
        if(completions == 0 && (enemy == 5)) {
            incrementAchievement(getString(R.string.achievement_beating_entity), 1);
        }

        boolean play = true;

        // Enemy 15 with battleExtra below 3 is not counted as a completion and leaves the saved
        // battle state untouched.
        if(enemy == 15 && battleExtra < 3) {
            play = false;
        }

        if(play) {
            ProgressStore.setCompletions(this, enemy, difficulty, ++completions);

            // Clears the saved mid-battle state and turn so the next fight starts fresh.
            SaveData.setSavedBattleState(this, 0);
            SaveData.setSavedBattleTurn(this, 0);

            // Forcing the flags stops the no-damage and no-item counters here. It also keeps
            // getTriesText from choosing those variants and the achievement from choosing its
            // no-damage branch. itemsUsed is unchanged, so the no-heal achievement can still be
            // chosen.
            if(difficulty != 1.0f && difficulty != 0.5f) {
                //unachievable in easy mode
                usedItem = true;
                tookDamage = true;

            } else {

                if (!tookDamage) {
                    int noDamageCompletions = ProgressStore.getNoDamageCompletions(this, enemy, difficulty);
                    ProgressStore.setNoDamageCompletions(this, enemy, difficulty, ++noDamageCompletions);
                }

                if (!usedItem) {
                    int noItemCompletions = ProgressStore.getNoItemCompletions(this, enemy, difficulty);
                    ProgressStore.setNoItemCompletions(this, enemy, difficulty, ++noItemCompletions);
                }
            }
        }

        final AppCompatTextView battlesView = findViewById(R.id.tries);
        battlesView.setText(getTriesText(enemy, difficulty, tries, tookDamage, usedItem, damageTaken));

        // The tries line appears four seconds in. For enemy 87 the special effect plays at the
        // same moment.
        battlesView.postDelayed(new Runnable() {
            @Override
            public void run() {
                battlesView.setVisibility(View.VISIBLE);

                if(enemy == 87) {
                    if(musicPlayer != null) {
                        musicPlayer.playSpecialEffect();
                    }
                }
            }
        }, 4000);


        // Runs on the Timer's thread eight seconds in. After it, taps close the screen and the
        // achievement for this result is unlocked.
        timer = new Timer();
        timer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    resultsReady = true;
                    unlockAchievement(getAchievementText(enemy, difficulty, itemsUsed, tookDamage));

            }
        }, 8000);

        showResults();

        int cleared_bosses = ProgressStore.getClearedBosses(this);

        // Shows the unlock toast once six or more bosses are cleared while the notified flag is
        // still 0.
        if(cleared_bosses >= 6 && GamePrefs.getGasterUnlockNotified(this) == 0) {

            Toast.makeText(getBaseContext(), getString(R.string.popup_gaster_unlocked),
                    Toast.LENGTH_LONG).show();

        }

        victory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIfReady();
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    /**
     * Before API 24 the screen exits on pause; from 24, with multi-window, an activity can be
     * paused while still visible, so exit waits for onStop instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < 24) {
            exitScreen();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= 24) {
            exitScreen();
        }
    }
}
