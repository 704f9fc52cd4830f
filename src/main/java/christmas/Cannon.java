/*
 * Runs a timed snowball barrage from two cannons, one on each side of the combat box. updateAttack
 * fires from each side on its own timer and adds each snowball to children, aimed at the opposite
 * cannon's position. Each shot shortens that side's interval now and then, so the fire speeds up.
 * The cannon positions used for aiming are written by drawLeft and drawRight when the queued draw
 * runs, so updateAttack uses the positions from the most recent draw. postUpdate swaps each
 * cannon's bitmap to a firing frame for a few calls after a shot.
 */
package christmas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;

/**
 * describes cannons on either side of stage that shoot snowballs towards the opposite side at a randomized angle
 */
public class Cannon extends TextActor {

    /**
     * Frames of delta between shots on each side. The left side starts at 30 and the right at 90,
     * so the left fires about three times as often at first.
     */
    private float leftInterval = 30;
    private float rightInterval = 90;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private float leftTimer;
    private float rightTimer;
    private float rightX;
    private float leftX;
    private float leftY;
    private float rightY;
    /**
     * Countdowns in postUpdate calls that keep a cannon on its firing bitmap after a shot.
     */
    private float rightRecoil = 0, leftRecoil = 0;
    /**
     * Shared by both cannons. Every timer expiry on either side lowers it, even when no shot is
     * fired, so it counts expiries, not snowballs.
     */
    private int shotsLeft = 50;
    private float leftOffsetX = 23f;
    private float leftOffsetY = 3f;
    private float rightOffsetX = 50f;
    private float rightOffsetY = 15f;
    private float leftBottom;
    private float rightBottom;
    private int bulletDamage = 10;
    /**
     * One Rect reused by drawLeft and drawRight. Each of them sets it fully before drawing.
     */
    private Rect drawBounds = new Rect();

    public Cannon(float x, float y, float scale, Combatant attackingCombatant,
                  BattleState state) {
        super(x, y, scale, attackingCombatant, state);


        leftBitmap = state.getViewport().getEntitySprites().getTileL();
        rightBitmap = state.getViewport().getEntitySprites().getLargeTileD();
    }

    /**
     * Places the right cannon just outside the right edge of the combat box, resting on its bottom
     * edge. rightY is the bitmap's vertical centre and is the spawn height. rightBottom is the
     * bitmap's top edge and becomes the target y for left-side snowballs.
     */
    private void drawRight(final Canvas c, final Paint paint) {

        rightX = this.battle.getCombatBox().getRight() + (rightBitmap.getWidth() / 1.5f * this.scale);
        float bottom = this.battle.getCombatBox().getBottom();
        rightY = bottom - (rightBitmap.getHeight() / 2 * this.scale);
        rightBottom = bottom - rightBitmap.getHeight() * this.scale;

        drawBounds.set((int) (rightX - (rightBitmap.getWidth() / 2 * this.scale)),
                (int) (bottom - rightBitmap.getHeight() * this.scale),
                (int) (rightX + (rightBitmap.getWidth() / 2 * this.scale)),
                (int) bottom);

        drawBitmapClipped(rightBitmap, drawBounds, c, paint);
    }

    private void drawLeft(final Canvas c, final Paint paint) {
        // Unlike the right cannon, this offset uses the full bitmap width. The left cannon
        // therefore sits a whole width outside the box's left edge.
        leftX = this.battle.getCombatBox().getLeft() - (leftBitmap.getWidth() * this.scale);
        float bottom = this.battle.getCombatBox().getBottom();
        leftY = bottom - (leftBitmap.getHeight() / 2 * this.scale);
        leftBottom = bottom - leftBitmap.getHeight() * this.scale;

        drawBounds.set((int) (leftX - (leftBitmap.getWidth() / 2 * this.scale)),
                (int) (bottom - leftBitmap.getHeight() * this.scale),
                (int) (leftX + (leftBitmap.getWidth() / 2 * this.scale)),
                (int) bottom);

        drawBitmapClipped(leftBitmap, drawBounds, c, paint);
    }

    /**
     * Adds a whole-degree jitter in the range -30 to +29 to the base angle. nextInt(60) gives 0 to
     * 59, and subtracting 30 centres that range. For example, a roll of 45 adds 15 degrees.
     */
    private float randomAngle(float angleRadians) {
        int randomDegrees = 60 / 2;
        return (float) (angleRadians + Math.toRadians(battle.getRandom().nextInt(randomDegrees * 2) - randomDegrees));
    }

    /**
     * Timers grow by getDelta. When a timer passes its interval, the interval is subtracted rather
     * than the timer being zeroed, so any overshoot carries into the next cycle. The attack ends
     * once shotsLeft falls below -5. Starting from 50, that takes 56 timer expiries in total
     * across both sides.
     */
    @Override
    protected void updateAttack(final float speed) {
        leftTimer += this.getDelta();
        rightTimer += this.getDelta();

        if (leftTimer > leftInterval) {
            leftTimer -= leftInterval;

            // On the left side, shotsLeft is checked before it is lowered. A value of 1 still
            // fires one last left shot and then drops to 0.
            if (shotsLeft > 0) {
                this.battle.getEffectsEngine().playSound732();

                // Left shots start at the cannon's muzzle offset and use the base scale and
                // damage. Their angle is HALF_PI plus jitter, and they target the right cannon's x
                // and top edge.
                Sprite2 fireball = new SnowballSprite(leftX + leftOffsetX * this.scale,
                        leftY - leftOffsetY * this.scale,
                        battle,
                        scale,
                        bulletDamage,
                        randomAngle(Sprite2.HALF_PI), rightX, rightBottom);
                children.add(fireball);
                // The left cannon shows its firing bitmap for 8 postUpdate calls, the right one
                // for 11.
                leftRecoil = 8;
            }

            shotsLeft--;

            int randomProbability = 3;
            // There is no lower bound on leftInterval here. Each firing cycle shortens it with
            // 1-in-3 odds, so the left side keeps speeding up until the attack ends.
            if (battle.getRandom().nextInt(randomProbability) == 0) {
                //1/3 chance to make interval smaller each time
                leftInterval -= 1f;
            }
        }

        if (rightTimer > rightInterval) {
            // The right side lowers shotsLeft before the check. At a value of 1 it drops to 0, and
            // the right cannon does not fire.
            shotsLeft--;
            rightTimer -= rightInterval;

            if (shotsLeft > 0) {
                this.battle.getEffectsEngine().playSound732();
                // Right shots are half again as large and do double damage (20 with the default of
                // 10). They aim around THREE_HALF_PI, toward the left cannon's position.
                Sprite2 fireball = new SnowballSprite(rightX - rightOffsetX * this.scale,
                        rightY - rightOffsetY * this.scale,
                        battle,
                        scale * 1.5f,
                        bulletDamage * 2,
                        randomAngle(Sprite2.THREE_HALF_PI), leftX, leftBottom);
                children.add(fireball);
                rightRecoil = 11;
            }

            int randomProbability = 4;
            if (battle.getRandom().nextInt(randomProbability) == 0) {
                //1/4 chance to make interval smaller each time
                rightInterval -= 1f;
            }
        }

        // The extra expiries past zero give snowballs already in flight time to travel before
        // attackDone is set.
        if (shotsLeft < -5) {
            attackDone = true;
        }
    }

    @Override
    protected void postUpdate(final float timeStep) {

        // Runs every postUpdate, so the idle bitmap is set again on each call once the recoil
        // reaches zero.
        if (rightRecoil > 0) {
            rightRecoil -= 1;
            rightBitmap = this.battle.getViewport().getEntitySprites().getLargeTileE();
        } else {
            rightBitmap = this.battle.getViewport().getEntitySprites().getLargeTileD();
        }

        if (leftRecoil > 0) {
            leftRecoil -= 1;
            leftBitmap = this.battle.getViewport().getEntitySprites().getTileM();
        } else {
            leftBitmap = this.battle.getViewport().getEntitySprites().getTileL();
        }
    }


    /**
     * Nothing is drawn, and no cannon positions are updated, until the combat box reports
     * isAtTarget. drawLeft and drawRight run later, inside the queued PROJECTILES command, so
     * leftX, rightX and their y values change only when the queue is executed.
     */
    @Override
    public void draw(DrawQueue queue, final Canvas c, final Paint paint) {
        if (this.battle.getCombatBox().isAtTarget()) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                drawLeft(c, paint);
                drawRight(c, paint);
            });

            // The snowballs are not drawn by the queued command. Each one adds its own draw
            // commands to the queue.
            for (Sprite2 fireball : (ArrayList<Sprite2>) children) {
                fireball.draw(queue, c, paint);
            }
        }
    }
}
