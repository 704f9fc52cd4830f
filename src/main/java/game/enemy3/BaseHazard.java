package game.enemy3;

import android.graphics.Color;

import app.actor.Combatant;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.effect.TextActor;

public abstract class BaseHazard extends TextActor implements AnimationListener {

    public BaseHazard(float x, float y, float scale
            , Combatant level, BattleState game) {
        super(x, y, scale, level, game);
    }

    /**
     * An empty message ends the text. Only lines containing "{NEO}" register this object as
     * listener, so onAnimationEnd plays only after those lines.
     */
    @Override
    protected void showNextMessage() {
        String text = level.nextMessage();
        if (!text.isEmpty()) {
            if (text.contains("{NEO}")) {
                String s = text.replace("{NEO}", "[");
                textBox.showTextColored(s, Color.BLACK);
                textBox.setListener(this);
            } else {
                textBox.showTextColored(text, Color.BLACK);
            }
        } else {
            hasText = false;
        }
    }

    @Override
    public void onAnimationEnd() {
        battle.getEffectsEngine().playSound741();
    }
}
