/*
 * Plays a scripted text scene in place of an attack and reports no projectiles. The constructor
 * ends the boss's attack phase and turn. It then shows either a hurt line or, for a large index,
 * the boss intro with this object as listener. In boss mode the later lines come from
 * onAnimationEnd, which counts its calls in phase and changes voice, color and music at set
 * counts.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.effect.TextActor;

/**
 * Outside boss mode, shows a hurt line and ends when the text is done. In boss mode (index above
 * 10000), a dialog is driven by onAnimationEnd until the eleventh callback.
 */
public class IntroScene extends TextActor implements AnimationListener {

    /**
     * Counts onAnimationEnd calls starting at 1; the calls that see 5, 7, 8 or 11 do extra work
     * before it is incremented.
     */
    private int phase = 1;
    private boolean bossMode;

    public IntroScene(float x, float y, float scale, Combatant combatant, BattleState state, int index)
    {
        super(x, y, scale, combatant, state);
        boolean isBoss = combatant instanceof TorneliaBattle;

        if(isBoss)
        {
            TorneliaBattle patt = (TorneliaBattle) combatant;
            patt.endAttackPhase();
            patt.finishTurn();
        }
        // With input disabled the scene is marked done at once, whichever mode is chosen below.
        if(!state.isInputEnabled())
        {
            attackDone = true;
        }
        if(index > 10000)
        {
            bossMode = true;
            if(isBoss)
            {
                TorneliaBattle pattern = (TorneliaBattle) combatant;
                pattern.playIdle();
                String conversation = pattern.text.bossIntro;
                textBox.showTextWithListener(conversation, Color.BLACK, this);
            }
        }
        else
        {
            if(isBoss)
            {
                TorneliaBattle pattern = (TorneliaBattle) combatant;
                pattern.playHurt();
                String line = pattern.text.hurtLine;
                textBox.showTextColored(line, Color.BLACK);
            }
        }
    }

    /**
     * Falls back to an empty string when the combatant is not a TorneliaBattle.
     */
    private String getTitle()
    {
        Combatant patt = level;
        if(patt instanceof TorneliaBattle)
        {
            TorneliaBattle torneliaBattle = (TorneliaBattle) patt;
            return torneliaBattle.randomQuote();
        }
        return "";
    }

    @Override
    protected void updateAttack(float delta)
    {
        // Boss mode ignores this check and ends only from onAnimationEnd.
        if(textBox.isFinished() && !bossMode)
        {
            attackDone = true;
        }
    }

    @Override
    protected void postUpdate(float delta)
    {
        //do nothing.
    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        //do nothing.
    }

    @Override
    public void onAnimationEnd() {
        if(phase == 5)
        {
            battle.getEffectsEngine().playSound715();
        }
        else if(phase == 7)
        {
            // Seventh call: queues the boss track, switches to the boss voice and shows a random
            // quote plus the title suffix, listening for its end.
            battle.setPendingTarget(battle.getEffectsEngine().getTorneliaTrack());
            textBox.setColor(Color.BLACK);
            textBox.setVoice(battle.getEffectsEngine().getTorneliaVoice());

            if(level instanceof TorneliaBattle)
            {
                textBox.showTextWithListener(getTitle() + ((TorneliaBattle) level).text.titleSuffix, Color.WHITE, this);
            }
        }
        else if(phase == 8)
        {
            // Eighth call: back to the default voice for the closing line, again with this object
            // as listener.
            textBox.setColor(Color.WHITE);
            textBox.setVoice(battle.getEffectsEngine().getDefaultVoice());
            if(level instanceof TorneliaBattle)
            {
                textBox.showTextWithListener(((TorneliaBattle) level).text.closingLine, Color.BLACK, this);
            }
        }
        else if(phase == 11)
        {
            attackDone = true;
        }

        // Incremented last, so each branch above sees the count before this call.
        phase++;
    }
}
