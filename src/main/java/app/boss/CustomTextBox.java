/*
 * A dialogue actor that only shows text. It reuses TextActor's text box, but it never updates an
 * attack, never spawns projectiles and draws nothing except the text box, on the TEXT_BOX layer.
 * showText sets the text and whether the box counts as having text; moving to the next message
 * just clears that state.
 */
package app.boss;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Text-only dialogue actor used by custom entities.
 */
public class CustomTextBox extends TextActor {
    public CustomTextBox(float x, float y, float z, Combatant p, BattleState b) {
        super(x, y, z, p, b);
        // Sets the delay between revealed characters to 30, in whatever unit the text box uses.
        textBox.setCharDelay(30);
    }

    @Override
    protected void updateAttack(float delta) {}

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    protected void showNextMessage() {
        // Instead of moving on to a queued message, the box just reports that it has no text.
        hasText = false;
    }

    /**
     * The flag decides hasText directly, and the text is always drawn in black.
     */
    public void showText(String s, boolean sm) {
        hasText = sm;
        textBox.showTextColored(s, Color.BLACK);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // Drawing is queued on the text-box layer and runs later, which is why the text box is
        // checked for null inside the command.
        queue.addCommandOnLayer(DrawLayer.TEXT_BOX, () -> {
            if (textBox != null) {
                textBox.draw(canvas,paint);
            }
        });
    }

    @Override
    public void onReset() {
        if (textBox != null) textBox.flushText();
        // Flushes any pending text and marks the attack done, so a reset never leaves this actor
        // waiting.
        attackDone = true;
    }
}
