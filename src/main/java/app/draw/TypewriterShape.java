/*
 * An Actor that types a line of text through a DialogText once the player confirms, then pauses
 * the battle and schedules its attack to end. Construction unpauses the battle. update waits for
 * the battle to be playing and for a confirm tap, then advances the tweens and the typewriter each
 * frame until the text is fully shown.
 */
package app.draw;

import app.audio.BattleState;

import app.effect.Actor;

import app.actor.Combatant;

import game.ui.DialogText;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class TypewriterShape extends Actor {
    private DialogText typewriter;
    private boolean finished;
    private boolean started = false;
    private String text;

    public TypewriterShape(float x, float y, float width, float height, float rotation,
                           Combatant entityProperties, BattleState battleState, String text, int helpGravity) {
        super(x, y,width, height, rotation, entityProperties, battleState);
        this.text = text;
        // helpGravity and the false flag go straight to DialogText, and auto spacing is turned on
        // before any text is shown.
        typewriter=new DialogText(x,y,battleState,width,height,helpGravity,false);
        typewriter.enableAutoSpace();
        battleState.setPaused(false);
    }

    @Override
    public List getProjectiles() {
        List shapes = new ArrayList();

        return shapes;
    }

    // Returns the pending tap and consumes it
    private boolean isAnimationEnabled(){
        boolean tapped=battle.isConfirmed();
        if(tapped)
            battle.setConfirmPressed(false);
        return tapped;
    }

    @Override
    protected void updateAttack(float delta) {

    }

    @Override
    public void draw(Canvas c, Paint p) {
        if (typewriter != null) {
            typewriter.draw(c, p);
        }
    }

    @Override
    public void update(float delta) {
        // While the battle is not playing nothing advances, and a pending tap is not consumed.
        if (!battle.isPlaying()) {
            return;
        }
        // The first pending tap starts the text; after that the timer and typewriter advance
        // every frame. A pending tap is consumed here.
        if(isAnimationEnabled() || started) {
            if (!started) {
                started = true;
                typewriter.showText(text);
            }


            tweens.update(delta);
            if (typewriter != null) {
                typewriter.update(delta);
                // The finished flag makes this block run only once. For a 50-character text the
                // scheduled delay is 50 * 30 / 1000 = 1.5.
                if (!finished && typewriter.isFinished()) {
                    finished = true;
                    battle.setPaused(true);
                    // 30 ms per character of text
                    scheduleAttackEnd((this.text.length() * 30) / 1000f);
                }
            }
        }
    }

}
