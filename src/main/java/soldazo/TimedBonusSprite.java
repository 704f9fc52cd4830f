/*
 * Runs the same staged rise, fall and spin sequence as the untimed bonus sprite, with these
 * differences: it always starts animation 1, locks the host's dodge, and shows the host's next
 * message in black when the fall ends. The final wait is summed from getDelta() instead of counted
 * in updates. Drawing is the same: a fading bonus image plus a spin image rotated by the shared
 * angle.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class TimedBonusSprite extends TextActor {


    private float bonusDx;
    private float bonusDy;

    Bitmap bonusImage;
    Bitmap spinImage;

    Rect drawBounds;
    float angle = 0;
    int maxOffset = 60;
    int minOffset = -80;
    boolean rising = true;
    boolean falling = false;
    boolean spinning = false;
    float roundCount = 0;
    boolean visible = false;
    int alpha = 255;
    Soldazo host;
    int kind;

    private float spinDx;
    private float spinDy;
    boolean started = false;

    /**
     * Unlike the untimed variant, the animation value only picks the image (2 gives image one, 1
     * gives image two), and animation 1 always plays here. The value is played later, when the
     * fall ends.
     */
    public TimedBonusSprite(float offX, float offY, float factor, float depth, float horizontal, Soldazo entity, BattleState state, int animation) { //entity refers to Soldazo

        super(offX, offY, factor, depth, horizontal, entity, state);

        bonusDx = (200 * scale);
        bonusDy = (140 * scale);

        spacing = 15;

        kind = animation;

        if (animation == 2) {
            bonusImage = state.getViewport().getSoldazoSprites().getBonusImageOne();
        }
        if (animation == 1) {
            bonusImage = state.getViewport().getSoldazoSprites().getBonusImageTwo();
        }
        host = entity;

        drawBounds = new Rect();
        spinImage = state.getViewport().getSoldazoSprites().getSpinImage();

        state.getCombatBox().setDraggable(true);
        centerStage();
        entity.setBehindBox();

        spinDx = (factor * 30);
        spinDy = (29 * factor);
        state.playAnimation(1);
        // Locks the host's dodge; nothing in this class unlocks it again.
        entity.setDodgeLocked(true);
    }

    @Override
    protected void updateAttack(float delta) {

    }

    /**
     * Overridden with an empty body, so any unload work in the parent does not run for this actor.
     */
    @Override
    public void onUnload() {
    }

    @Override
    public void beforeUpdate(float delta) {

        if (battle.getCombatBox().isAtTarget()) {

            // The counter advances by getDelta() per update rather than by one, so the
            // final 90 threshold is reached at that rate.
            roundCount += getDelta();


            if (visible) {
                // alpha is an int here, so each step is truncated when it is stored; it is clamped
                // at 0, and reaching 0 hides the image.
                alpha -= unscaleValue(100);
                if (alpha <= 0) {
                    alpha = 0;
                    visible = false;
                }
            }

            if (rising) {
                angle += unscaleValue(100);
                host.setAnimationSpeed(angle);
                // Passing 60 restarts the host animations and shows the spin and bonus images; the
                // fade starts on the next update.
                if (angle > maxOffset) {
                    rising = false;
                    falling = true;
                    host.restartAnimations();
                    spinning = true;
                    visible = true;
                    return;
                }
            } else if (falling) {
                angle -= unscaleValue(400);
                if (angle < minOffset) {
                    falling = false;
                    angle = minOffset;
                    battle.playAnimation(kind);
                    // Fires once, on the update the angle passes -80: the kind animation plays and
                    // the host's next message appears.
                    textBox.showTextColored(host.nextMessage(), Color.BLACK);
                }
                return;
            } else if (spinning) {
                // Climbs back to 0, then stops the host and resets roundCount, so the 90 threshold
                // is measured from the end of the spin.
                angle += unscaleValue(100);
                if (angle > 0) {
                    angle = 0;
                    host.stopAnimation();
                    spinning = false;
                    roundCount = 0;

                    return;
                }
                return;
            } else if (roundCount > 90) {
                attackDone = true;
                return;
            }

        }

    }

    @Override
    public List getProjectiles() {
        return new ArrayList();
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale), (int) (spacing * scale), battle.getScreenWidth() / 2, battle.getScreenHeight() / 2);

    }


    @Override
    protected void drawProjectiles(Canvas canvas, Paint fill) {

        if (visible) {
            drawBounds.set((int) (getX()+bonusDx-(bonusImage.getWidth()/2*scale)), (int) (getY() + bonusDy-(bonusImage.getHeight()/2*scale)),
                    (int) (getX()+bonusDx+(bonusImage.getWidth()/2*scale)), (int) (getY()+bonusDy+(bonusImage.getHeight()/2*scale)));
            // The int alpha is passed to the Paint directly, then reset to 255 after drawing.
            fill.setAlpha(alpha);
            super.drawBitmapClipped(bonusImage, drawBounds, canvas, fill);
            fill.setAlpha(255);
        }
        if (spinning) {

            drawBounds.set((int) (getX()-spinDx-spinImage.getWidth()/2*scale),(int) (getY()+spinDy-spinImage.getHeight()/2*scale),
                    (int) (getX()-spinDx+spinImage.getWidth()/2*scale),(int) (getY()+spinDy+spinImage.getHeight()/2*scale));

            canvas.save();
            // Pivots on the top-right corner of the spin image's box; save and restore limit the
            // rotation to this bitmap.
            canvas.rotate(angle,(int) (getX()-spinDx+spinImage.getWidth()/2*scale),(int) (getY()+spinDy-spinImage.getHeight()/2*scale));

            super.drawBitmapClipped(spinImage,drawBounds,canvas,fill);
            canvas.restore();
        }
    }

}
