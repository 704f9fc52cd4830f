/*
 * Shows the battle's caption in red at the top right while a cut scene menu is open, blinks it
 * with a frame counter, and tears the scene down through reset. The constructor shows the HUD and
 * opens the menu. updateAttack advances the blink and calls reset once the battle's target lock is
 * set. draw queues the caption on the cut scene layer, and reset is also reached from postUpdate
 * and onReset.
 */
package app.scene;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.actor.Combatant;

import app.effect.TextActor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class CaptionObject extends TextActor {

    protected boolean cutSceneEnabled = true;
    private Paint textPaint;
    private float textWidth;

    public CaptionObject(float x, float y, float size, Combatant enemy, BattleState battleState) {
        super(x, y, size, enemy, battleState);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(34);
        String caption = battleState.getCaption();
        // Measured once from the caption as it is at construction; draw uses this width to
        // right-align the text against the canvas edge.
        textWidth = textPaint.measureText(caption);

        battleState.setHudShown(true);
        if (cutSceneEnabled) {
            battleState.setMenuOpen(true);
        }
    }

    /**
     * Closes the menu, clears the target lock and text box, and hides the HUD. Clearing the lock
     * stops updateAttack from calling this again on the next frame.
     */
    private void reset() {
        battle.setMenuOpen(false);
        battle.setTargetLocked(false);
        if (textBox != null) {
            textBox.flushText();
        }

        onUnload();
        this.attackDone = true;
        battle.setHudShown(false);
        onDrawContent();
        this.attackDone = true;
    }

    @Override
    protected void postUpdate(float delta) {
        reset();
    }

    private int frameCounter = 0;

    @Override
    protected void updateAttack(float delta) {

        if (cutSceneEnabled) {

            // Blink cycle for the caption
            frameCounter++;
            // The counter runs 1 to 70, then wraps to -10, and draw needs a value above 5, so each
            // 81-frame cycle shows the caption for 65 frames and hides it for 16.
            if (frameCounter > 70) {
                frameCounter = -10;
            }

            if (battle.isTargetLocked()) {

                reset();

            }
        }
    }

    /**
     * Empty hook that reset runs, open to subclasses.
     */
    protected void onDrawContent() {

    }

    @Override
    public void onReset() {
        reset();
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        CaptionObject caption = this;

        if (cutSceneEnabled) {
            if (frameCounter > 5 && battle.isMenuOpen()) {

                // The command runs when the queue flushes this layer, so the caption text is read
                // at that moment; the y position grows with scale.
                drawQueue.addCommandOnLayer(DrawLayer.UI_CUT_SCENE, new Runnable() {
                    @Override
                    public void run() {
                        String captionText = caption.battle.getCaption();
                        canvas.drawText(captionText, canvas.getWidth() - caption.textWidth, caption.scale * 15f, caption.textPaint);
                    }
                });
            }
        }

        super.draw(drawQueue, canvas, paint);
    }

}
