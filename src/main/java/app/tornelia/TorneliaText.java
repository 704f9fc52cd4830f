/*
 * Loads the fight's localized strings and string lists from Android resources in the constructor,
 * each through the inherited loadString or loadStringArray, and exposes them as public fields.
 * TorneliaBattle reads these fields at the moment it needs them, to fill its text queue, label
 * score changes and pick quotes. Because spawnWeapon builds the first text queue from them, an
 * instance has to be complete before the battle spawns.
 */
package app.tornelia;

import com.evsatec.soundtest.R;
import android.content.Context;

import java.util.List;

import app.actor.LocalizedStrings;

public class TorneliaText extends LocalizedStrings {
    /**
     * Replaces the whole text queue when phase 3 starts, once the shield falls below a fifth of
     * its maximum.
     */
    public List phaseTwoAttacks;
    /**
     * Queued by TorneliaBattle.endAttackPhase right after it clears the queue.
     */
    public List boneAttacks;
    /**
     * Read by randomQuote, which casts each pick to String.
     */
    public List quotes;
    public List bossLines;
    public List spareLines;
    public List flavorLines;
    public List itemLines;
    /**
     * The battle's first queued line is titleText without effects and mercyText with them.
     */
    public String titleText;
    /**
     * The only line left queued once phase 2 begins.
     */
    public String fightText;
    public String mercyText;
    /**
     * Appended to the head queued line when an attack ends with a combo under 30 while effects are
     * running.
     */
    public String actText;
    /**
     * Drawn in front of the readout 3001 + score.
     */
    public String hpLabel;
    /**
     * Hit label for the fixed 20-point gain in onHitDelay.
     */
    public String itemText;
    /**
     * Hit label for the first damage taken at zero health.
     */
    public String sparePrompt;
    public String flavorText;
    public String heartText;
    /**
     * Pushed to the front of the queue when the player flees.
     */
    public String fleeText;
    public String defeatText;
    public String victoryText;
    public String yesText;
    public String noText;
    public String menuText;
    public String attackLabel;
    public String defendLabel;
    public String boneText;
    public String dialogText;
    public String sayText;
    public String pauseText;
    public String resumeText;
    public String quitText;
    public String retryText;
    public String hintText;
    public String creditText;
    public String phaseText;
    public String finalText;
    public String lossText;
    public List instructions;
    public List answers;
    public List responses;
    public String caption;
    public String noAnswerText;
    public String scoreLabel;
    public String reply500;
    public String reply400Start;
    public String reply400End;
    public String reply301;
    public String reply300;
    public String reply250;
    public String reply203;
    public String reply202;
    public String reply201;
    public String reply200;
    public String replyNeutral;
    public String laserText;
    public String replyBad;
    public String remainingLabel;
    public String bossIntro;
    public String hurtLine;
    public String titleSuffix;
    public String closingLine;

    public TorneliaText(Context context){
        // The superclass is built from the boss array first; the fields below are filled only
        // after it returns.
        super(context, R.array.tornelia_boss);
        // Each field is loaded once here and is not reassigned in this class, but as public
        // non-final fields they can be replaced from outside, and the battle will use the new
        // value the next time it reads it.
        titleText = loadString(context, R.string.tornelia_title);
        fightText = loadString(context, R.string.tornelia_fight);
        mercyText = loadString(context, R.string.tornelia_mercy);
        actText = loadString(context, R.string.tornelia_act);
        hpLabel = loadString(context, R.string.tornelia_hp_label);
        itemText = loadString(context, R.string.tornelia_item);
        sparePrompt = loadString(context, R.string.tornelia_spare);
        flavorText = loadString(context, R.string.tornelia_flavor);
        heartText = loadString(context, R.string.tornelia_heart);
        fleeText = loadString(context, R.string.tornelia_flee);
        defeatText = loadString(context, R.string.tornelia_defeat);
        victoryText = loadString(context, R.string.tornelia_victory);
        yesText = loadString(context, R.string.tornelia_yes);
        noText = loadString(context, R.string.tornelia_no);
        menuText = loadString(context, R.string.tornelia_menu);
        attackLabel = loadString(context, R.string.tornelia_attack_label);
        defendLabel = loadString(context, R.string.tornelia_defend_label);
        boneText = loadString(context, R.string.tornelia_bone_label);
        dialogText = loadString(context, R.string.tornelia_dialog_label);
        sayText = loadString(context, R.string.tornelia_say_label);
        pauseText = loadString(context, R.string.tornelia_pause_label);
        resumeText = loadString(context, R.string.tornelia_resume_label);
        quitText = loadString(context, R.string.tornelia_quit_label);
        retryText = loadString(context, R.string.tornelia_retry_label);
        hintText = loadString(context, R.string.tornelia_hint_text);
        creditText = loadString(context, R.string.tornelia_credit_text);
        phaseText = loadString(context, R.string.tornelia_phase_label);
        finalText = loadString(context, R.string.tornelia_final_label);
        lossText = loadString(context, R.string.tornelia_loss_label);
        caption = loadString(context, R.string.tornelia_caption);
        noAnswerText = loadString(context, R.string.tornelia_no_answer);
        scoreLabel = loadString(context, R.string.tornelia_score_label);
        reply500 = loadString(context, R.string.tornelia_reply_500);
        reply400Start = loadString(context, R.string.tornelia_reply_400_start);
        reply400End = loadString(context, R.string.tornelia_reply_400_end);
        reply301 = loadString(context, R.string.tornelia_reply_301);
        reply300 = loadString(context, R.string.tornelia_reply_300);
        reply250 = loadString(context, R.string.tornelia_reply_250);
        reply203 = loadString(context, R.string.tornelia_reply_203);
        reply202 = loadString(context, R.string.tornelia_reply_202);
        reply201 = loadString(context, R.string.tornelia_reply_201);
        reply200 = loadString(context, R.string.tornelia_reply_200);
        replyNeutral = loadString(context, R.string.tornelia_reply_neutral);
        laserText = loadString(context, R.string.tornelia_laser_text);
        replyBad = loadString(context, R.string.tornelia_reply_bad);
        remainingLabel = loadString(context, R.string.tornelia_remaining_label);
        bossIntro = loadString(context, R.string.tornelia_boss_intro);
        hurtLine = loadString(context, R.string.tornelia_hurt_line);
        titleSuffix = loadString(context, R.string.tornelia_title_suffix);
        closingLine = loadString(context, R.string.tornelia_closing_line);

        // Lists are held as raw List, so callers cast elements themselves, as randomQuote does.
        boneAttacks = loadStringArray(context, R.array.tornelia_bone_boss);
        phaseTwoAttacks = loadStringArray(context, R.array.tornelia_phase_two);
        quotes = loadStringArray(context, R.array.tornelia_quotes);

        bossLines = loadStringArray(context, R.array.tornelia_battle_text);
        spareLines = loadStringArray(context, R.array.tornelia_spare_failed);
        flavorLines = loadStringArray(context, R.array.tornelia_flavor_text);
        itemLines = loadStringArray(context, R.array.tornelia_item_text);
        instructions = loadStringArray(context, R.array.tornelia_instructions);
        answers = loadStringArray(context, R.array.tornelia_answers);
        responses = loadStringArray(context, R.array.tornelia_responses);
    }
}
