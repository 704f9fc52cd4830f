/*
 * Plays a staged bonus sequence on the Soldazo host once the combat box reaches its target. An
 * angle climbs, drops, then climbs back to zero while a spin image is drawn rotated by that angle
 * and a bonus image fades out. beforeUpdate moves through the rising, falling and spinning flags
 * in that order. drawProjectiles reads the same angle, flags and alpha. The attack ends after a
 * further 90-update wait once the spin settles.
 */
package soldazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class BonusSprite extends TextActor {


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
    float alpha = 255;
    Soldazo host;
    int kind;

    private float spinDx;
    private float spinDy;

    /**
     * Only animation values 1 and 2 select a bonus image, and each starts the other numbered
     * animation: 2 plays 1, and 1 plays 2. The value is kept in kind and played again when the
     * fall ends.
     */
    public BonusSprite(float offX, float offY, float factor, float depth, float horizontal, Soldazo entity,
                       BattleState state, int animation) { //entity refers to Soldazo

        super(offX, offY, factor, depth, horizontal, entity, state);

        bonusDx = (200 * scale);
        bonusDy = (140 * scale);

        // Must be set before centerStage below, which sizes the combat box to 15 * scale on each
        // side.
        spacing = 15;

        kind = animation;

        if (animation == 2) {
            state.playAnimation(1);
            bonusImage = state.getViewport().getSoldazoSprites().getBonusImageOne();
        }
        if (animation == 1) {
            state.playAnimation(2);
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

    }

    @Override
    protected void updateAttack(float delta) {
    }

    @Override
    public void beforeUpdate(float delta) {

        // Nothing advances until the combat box reports it is at its target, so the whole sequence
        // waits for the box to settle.
        if (battle.getCombatBox().isAtTarget()) {

            roundCount++;


            // The fade runs ahead of the phase branches, so it continues through the fall and the
            // spin; visible is switched on together with a return, so fading starts on the next
            // update.
            if (visible) {
                alpha -= unscaleValue(100);
                if (alpha <= 0) {
                    alpha = 0;
                    visible = false;
                }
            }

            // Each update adds unscaleValue(100) and passes the angle to the host as its animation
            // speed. Passing 60 restarts the host animations and shows both images.
            if (rising) {
                angle += unscaleValue(100);
                host.setAnimationSpeed(angle);
                if (angle > maxOffset) {
                    rising = false;
                    falling = true;
                    host.restartAnimations();
                    spinning = true;
                    visible = true;
                    return;
                }
            } else if (falling) {
                // Falls four times as fast as it rises and clamps at -80. Returning here skips the
                // round-count check.
                angle -= unscaleValue(400);
                if (angle < minOffset) {
                    falling = false;
                    angle = minOffset;
                    battle.playAnimation(kind);

                }
                return;
            } else if (spinning) {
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
            // Centres the bonus image at (getX() + bonusDx, getY() + bonusDy); halves use integer
            // division before scaling, so a 101-pixel width spans 50 * scale on each side.
            drawBounds.set((int) (getX()+bonusDx-(bonusImage.getWidth()/2*scale)), (int) (getY() + bonusDy-(bonusImage.getHeight()/2*scale)),
                    (int) (getX()+bonusDx+(bonusImage.getWidth()/2*scale)), (int) (getY()+bonusDy+(bonusImage.getHeight()/2*scale)));
            fill.setAlpha((int) alpha);
            super.drawBitmapClipped(bonusImage, drawBounds, canvas, fill);
            fill.setAlpha(255);
        }
        if (spinning) {

            drawBounds.set((int) (getX()-spinDx-spinImage.getWidth()/2*scale),(int) (getY()+spinDy-spinImage.getHeight()/2*scale),
                    (int) (getX()-spinDx+spinImage.getWidth()/2*scale),(int) (getY()+spinDy+spinImage.getHeight()/2*scale));

            canvas.save();
            // Rotates about the top-right corner of the spin image's box; save and restore keep
            // the rotation off later drawing.
            canvas.rotate(angle,(int) (getX()-spinDx+spinImage.getWidth()/2*scale),(int) (getY()+spinDy-spinImage.getHeight()/2*scale));

            super.drawBitmapClipped(spinImage,drawBounds,canvas,fill);
            canvas.restore();
        }
    }

}
