/*
 * Actor that shows a dialog box first and runs its attack only once the text is done. The
 * constructor builds the box, registers it with the combatant and shows the first message. Each
 * update advances the box and returns early while text remains, so the attack timer and the
 * children stay frozen until then. Drawing is split into queued commands on the projectile and
 * text-box layers, and the children queue their own.
 */
package app.effect;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.ui.DialogText;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class TextActor extends Actor {
    protected boolean hasText = true;
    protected boolean waitForStage = true;
    protected DialogText textBox;

    public TextActor(float posX, float posY, float scale, Combatant actor, BattleState scaler) {
        this(posX, posY, scale, 0, 0, actor, scaler);
    }

    public TextActor(float posX, float posY, float scale, float width, float depth, Combatant actor, BattleState scaler) {
        super(posX, posY, scale, width, depth, actor, scaler);
        // The text box is placed scale * 50 to the right of the combatant's text point. For
        // example, scale 2 shifts it by 100.
        textBox = new DialogText(actor.getHealthMax() + (scale * 50), actor.getDisplayHealth(), scaler, scale, scale * 100, actor.getTurnCount(), true);
        actor.onAction(textBox);
        showNextMessage();
    }

    @Override
    public List getProjectiles() {
        // Returns the children followed by whatever each child's toList yields.
        List list = new ArrayList();
        list.addAll(children);

        for (Sprite2 spriteSheet : (ArrayList<Sprite2>) children) {
            list.addAll(spriteSheet.toList());
        }

        return list;
    }

    @Override
    public final void update(float dMs) {
        beforeUpdate(dMs);

        if (battle.isDone()) {
            // A pending done flag on the battle is consumed once and turned into fast-forward on
            // the text box.
            textBox.setFastForward(true);
            battle.setDone(false);
        }

        if (textBox != null) {
            textBox.update(dMs);
        }

        // Returning here, before tweens.update, keeps any scheduled attack end from counting while
        // text is on screen.
        if (hasText && !textBox.isFinished()) {
            return;
        }

        tweens.update(dMs);

        // Subclasses that clear waitForStage run their attack without waiting for the combat box
        // to arrive.
        if (!waitForStage || battle.getCombatBox().isAtTarget()) {

            if (battle.hasOverlay()) {
                battle.setHasOverlay(false);
                battle.setAnimating(true);
            }

            for (Sprite2 sprite : (ArrayList<Sprite2>) children) {
                sprite.update(dMs);
            }

            updateAttack(dMs);
            postUpdate(dMs);
        }
    }

    protected void drawProjectiles(Canvas canvas, Paint paint) {
        // Once the attack has ended, children are no longer drawn through this path.
        if (!attackDone) {
            for (Sprite2 sprite : (ArrayList<Sprite2>) children) {
                sprite.draw(canvas, paint);
            }
        }
    }

    public RectF getBounds() {
        if (textBox != null) {
            return textBox.getBounds();
        } else {
            return new RectF();
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        drawProjectiles(canvas, paint);
    }

    protected void hideTextBox() {
        setTextBoxShown(false);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        TextActor self = this;

        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> self.drawProjectiles(canvas, paint));

        // Iterates over a copy, so changes to children during the loop do not disturb the
        // iteration.
        for (Sprite2 sprite : new ArrayList<Sprite2>(children)) {
            sprite.draw(queue, canvas, paint);
        }

        queue.addCommandOnLayer(DrawLayer.TEXT_BOX, () -> {
            if (textBox != null) {
                textBox.draw(canvas, paint);
            }
        });
    }

    protected void setTextBoxShown(boolean fullScreen) {
        battle.getCombatBox().setFullScreen(true);
        battle.getCombatBox().setFilled(fullScreen);
    }

    protected void showNextMessage() {
        String text = level.nextMessage();

        // An empty message clears hasText, which lets update move past the text gate.
        if (!text.isEmpty()) {
            if (text.contains("[WINGDING]")) {
                // The marker is stripped before display, so "[WINGDING]Run" is shown as "Run"
                // through showTextFull.
                text = text.replace("[WINGDING]", "");
                textBox.showTextFull(text, Color.BLACK, null, -3);
            } else {
                textBox.showTextColored(text, Color.BLACK);
            }
        } else {
            hasText = false;
        }
    }
}
