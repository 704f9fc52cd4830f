/*
 * Sweeps one or both hand sprites across the combat box and drops delayed fireballs from each hand
 * while its centre is outside the box, then aims all of them at the screen centre. fire() runs on
 * each update: once the box reaches its target, it places each chosen hand beyond a box edge,
 * moves the hands horizontally and turns timeline requests into volleys. When both hands are
 * retired, it locks the angles of all children and schedules the end of the attack. draw() only
 * queues the hand bitmaps.
 */
package boss.toriel.attack;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Locatable;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import app.util.MathUtil;

public class HandSweepAttack extends AttackPattern {
    private int projectileDamage = 10;
    private int endTime = 6500;
    private boolean aimed = false;
    private int shotCount = 0;
    private boolean finished = false;
    private boolean leftVisible = false;
    private int speed = 100;
    private boolean rightVisible = false;
    private int verticalSpeed = 13;
    private int stopAt = 0;

    private Bitmap leftHand;
    private Rect leftBounds;
    private PointF leftPos;

    private Bitmap rightHand;
    private Rect rightBounds;
    private PointF rightPos;

    private boolean goingUp = true;

    public HandSweepAttack(float x, float y, float width, float height, float scale, Combatant source, BattleState battleState, boolean left, boolean right, boolean aimed) {
        super(x, y, width, height, scale, source, battleState);

        if (left) {
            leftHand = battleState.getViewport().getTorielSprites().getLeftHand();
        }
        // A hand that is not used counts as already shown
        leftVisible = leftHand == null;
        // Placeholder off-screen values; the bounds are only refreshed in draw, and fire() reads
        // their centre to place fireballs.
        leftBounds = new Rect(1000, 0, 0, 0);
        leftPos = new PointF(1000, 0);

        interval = 200;

        if (right) {
            rightHand = battleState.getViewport().getTorielSprites().getRightHand();
        }

        // With both hands the volley interval becomes 300 ms, and the fifth volley is skipped
        // once.
        if (left && right) {
            stopAt = 5;
            interval = 300;
        }
        rightVisible = rightHand == null;
        rightBounds = new Rect(-1000, 0, 0, 0);
        rightPos = new PointF(-1000, 0);
        this.aimed = aimed;

        // The event only sets a flag; fire() turns it into a volley on its next run.
        timer.addEventAt((float) interval / 1000f, "fireball", () -> fireRequested = true);

    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        // Queued on the id one past the projectile layer; the bounds are rebuilt from the current
        // position, extending half the scaled bitmap size on each side.
        queue.addCommand(DrawLayer.PROJECTILES.getId() + 1, () ->
        {
            if (leftVisible) {
                if (leftHand != null) {
                    leftBounds.set(
                            (int) (leftPos.x - (leftHand.getWidth() / 2) * scale), (int) (leftPos.y - (leftHand.getHeight() / 2) * scale),
                            (int) (leftPos.x + (leftHand.getWidth() / 2) * scale), (int) (leftPos.y + (leftHand.getHeight() / 2) * scale)
                    );

                    drawBitmapClipped(leftHand, leftBounds, canvas, paint);
                }
            }
            if (rightVisible) {
                if (rightHand != null) {
                    rightBounds.set(
                            (int) (rightPos.x - (rightHand.getWidth() / 2) * scale), (int) (rightPos.y - (rightHand.getHeight() / 2) * scale),
                            (int) (rightPos.x + (rightHand.getWidth() / 2) * scale), (int) (rightPos.y + (rightHand.getHeight() / 2) * scale)
                    );
                    drawBitmapClipped(rightHand, rightBounds, canvas, paint);
                }
            }
        });
    }

    @Override
    public void fire() {
        // Hands enter only after the box reaches its target: the left one at the bottom edge, 30
        // scaled pixels past the right side, and the right one at the top edge, past the left
        // side.
        if (battle.getCombatBox().isAtTarget()) {
            if (leftHand != null && !leftVisible) {
                leftVisible = true;
                leftPos.y = battle.getCombatBox().getBottom();
                leftPos.x = (int) (battle.getCombatBox().getRight() + 30 * scale);
            }
            if (rightHand != null && !rightVisible) {
                rightVisible = true;
                rightPos.y = battle.getCombatBox().getTop();
                rightPos.x = (int) (battle.getCombatBox().getLeft() - 30 * scale);
            }
        }
        if (leftVisible && leftHand != null) {
            leftPos.x -= unscaleValue(speed);
            // goingUp is shared, so whichever hand first crosses the screen's horizontal middle
            // reverses the vertical motion of both.
            if (goingUp) {
                leftPos.y -= unscaleValue(verticalSpeed);
            } else {
                leftPos.y += unscaleValue(verticalSpeed);
            }

            // Nulling the bitmap retires the hand: it stops moving, drawing and firing, and it
            // counts towards the finish check below.
            if (leftPos.x < battle.getCombatBox().getLeft() - 30 * scale) {
                leftHand = null;
            }
            if (leftPos.x < battle.getScreenWidth() / 2) {
                goingUp = false;
            }
        }

        if (rightVisible && rightHand != null) {
            rightPos.x += unscaleValue(speed);
            if (goingUp) {
                rightPos.y += unscaleValue(verticalSpeed);
            } else {
                rightPos.y -= unscaleValue(verticalSpeed);

            }
            if (rightPos.x > battle.getCombatBox().getRight() + 30 * scale) {
                rightHand = null;
            }
            if (rightPos.x > battle.getScreenWidth() / 2) {
                goingUp = false;
            }
        }

        if (fireRequested) {
            fireRequested = false;
            shotCount++;

            // The volley numbered stopAt is skipped once
            if (stopAt != shotCount) {

                // A fireball spawns only while the hand's centre lies outside the box, and it gets
                // a groundY of 0.
                if (leftHand != null && leftVisible && battle.getCombatBox().isOutside(leftBounds.centerX(), leftBounds.centerY())) {
                    projectile = new DelayedAimedFireball(leftBounds.centerX(), leftBounds.centerY(), battle, scale, 0, projectileDamage, aimed);
                    children.add(projectile);
                }

                if (rightHand != null && rightVisible && battle.getCombatBox().isOutside(rightBounds.centerX(), rightBounds.centerY())) {
                    projectile = new DelayedAimedFireball(rightBounds.centerX(), rightBounds.centerY(), battle, scale, 0, projectileDamage, aimed);
                    children.add(projectile);
                }
            }
            // After the skip, stopAt becomes -1 so it never matches shotCount again.
            if (stopAt > 0 && stopAt == shotCount) {
                stopAt = -1;
            }
            ready = true;
        }

        if (rightHand == null && leftHand == null && !finished) {
            finished = true;
            // Every child is cast to DelayedAimedFireball, so only those may be children here;
            // each is aimed at the screen centre.
            for (Locatable temp : (java.util.List<Locatable>) children) {

                ((DelayedAimedFireball) temp).lockAngle(MathUtil.angleBetween(temp.getX(), temp.getY(), battle.getHalfWidth(), battle.getHalfHeight()));
            }

            // An endTime of 6500 ms becomes a 6.5 second delay.
            scheduleAttackEnd(endTime / 1000f);
        }
    }

    @Override
    protected void placeAtLaunch() {

        // Widens the box to 1.9 times the base size, for example 47 at scale 1 after the int cast.
        battle.getCombatBox().setBaseSize((int) (boxBaseSize * 1.9 * scale), battle.getCombatBox().depth);
    }
}
