/*
 * Runs a boss heart that sweeps sideways around its start point, fires volleys, and owns a list of
 * child sprites that it updates, keeps positioned on itself and draws. The constructor's phase
 * picks the sweep width, volleys per cycle, number of cycles and which children come with it.
 * onUpdate loops through pause, movement and volley bursts, counting phaseCount down once per
 * finished cycle. A score over 200 from onHit, or running out of cycles and then durationTimer,
 * sets finished, after which the heart flies back to its start and marks itself removed, hiding
 * its children from toList and draw.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class TorneliaHeart extends HitSprite {
    private boolean finished;

    private float sweepAngle;
    private int score;
    private ArrayList children;
    private float volleyTimer;
    private boolean sweepRight;
    private float pauseTimer;
    /**
     * True between volleys of a burst; the heart holds still until the cycle ends.
     */
    private boolean pausing;
    private int phase;

    int hitFlashTimer = 0;
    /**
     * Burst cycles left before durationTimer starts counting down.
     */
    private int phaseCount = 3;
    private float spinAngle;
    /**
     * Alternates between 0 and 18, so each ring falls halfway between the previous ring's 36-step
     * angles.
     */
    private int ringAngleOffset;
    private int volleysLeft = 3;
    private int volleysPerCycle = 3;

    /**
     * Counted down once per update, not by delta, after phaseCount reaches zero.
     */
    private int durationTimer = 80;
    private int raiseAmount = 0x25;
    private int sweepLimit = 100;
    private int volleyDelay = 90;
    private int volleyThreshold = 90;

    public TorneliaHeart(float posX, float posY, BattleState battleState, float size, int variant, int heartPhase) {
        super(posX, posY, battleState, size, variant);

        spinAngle = 0f;
        pauseTimer = -1f;
        image = battleState.getViewport().getTorneliaSpriteLoader().getHeart();
        scale = size / 2.0f;
        children = new ArrayList();
        sweepRight = battleState.getRandom().nextBoolean();
        phase = heartPhase;

        // Phases above 0 fire four volleys per cycle; the blocks below adjust sweep width, cycle
        // count and children, and phase 3 and up keep the wider 200 sweep.
        if (phase > 0) {
            volleysLeft = 4;
            volleysPerCycle = 4;
            phaseCount = 4;
            sweepLimit = 200;
        }

        if (phase == 1) {
            sweepLimit = 150;
            phaseCount = 6;
            int ringAngle = 0;
            // Nine ReturningBlock children, at 0, 40, ..., 320.
            while (ringAngle < 360) {
                children.add(new ReturningBlock(getX(), getY(), battleState, size, variant, ringAngle));
                ringAngle += 40;
            }
        }

        if (phase == 2) {
            int ringAngle = 0;
            while (ringAngle < 360) {
                children.add(new MovingBombAttack(getX(), getY(), battleState, size, variant, ringAngle));
                ringAngle += 90;
            }
        }

        if (phase >= 3) {
            // Only y is shifted; startY is set back to posY, which aimAt targets once the heart is
            // finished.
            y += raiseAmount * size;
            startY = posY;
            int ringAngle = 0;
            while (ringAngle < 360) {
                children.add(new MovingBombAttack(getX(), getY(), battleState, size, variant, ringAngle));
                ringAngle += 90;
            }
            // Phase 3 and up wait 50 units for the first volley of a cycle instead of 90.
            volleyThreshold = volleyDelay = 50;
            phaseCount = 6;
        }

        moveSpeed = 60.0f;
    }

    @Override
    protected void onHit(YellowBullet bullet) {
        // The eleventh hit brings the score to 220, the first value over 200, which finishes the
        // heart; earlier hits play the normal hit sound.
        bullet.remove();
        hitFlashTimer = 10;
        score = score + 20;
        if (score > 200) {
            finished = true;
            battle.getEffectsEngine().playSound646();
        } else {
            battle.getEffectsEngine().playHitSound();
        }
    }

    public int getScore() {
        return score;
    }

    @Override
    public ArrayList toList() {
        // Builds a new list each call, so callers cannot add to children through it; once removed,
        // it is empty.
        ArrayList list = new ArrayList();
        if (!removed) {
            list.addAll(children);
        }

        return list;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if (!removed) {
            // Children are updated and then moved to follow the heart's current position; new
            // bullets are added only after this loop, since adding during iteration would break
            // the iterator.
            Iterator childIter = children.iterator();
            while (childIter.hasNext()) {
                Sprite2 child = (Sprite2) childIter.next();
                child.update(delta);

                if (child instanceof ReturningBlock) {
                    ((ReturningBlock) child).setVelocity(getX(), getY());
                }

                if (child instanceof MovingBombAttack) {
                    ((MovingBombAttack) child).setOrigin(getX(), getY());
                }
            }

            if (finished) {
                moveSpeed = 200.0f;
                aimAt(startX, startY);

                // The heart is marked removed within 15 units of its start point; until then aimAt
                // steers it there at moveSpeed 200.
                if (MathUtil.distance(getX(), getY(), startX, getStartY()) < 15.0f) {
                    removed = true;
                }
            } else {
                // hitFlashTimer is an int, so subtracting a float delta truncates; with delta 1
                // after a hit it reads 9, 8, 7, and so on, and the image flips on each even value,
                // showing the flash sprite every other update.
                if (hitFlashTimer > 0) {
                    hitFlashTimer -= getDelta();
                }

                if (hitFlashTimer > 0 && (hitFlashTimer % 2) == 0) {
                    if (image == battle.getViewport().getTorneliaSpriteLoader().getHeart()) {
                        image = battle.getViewport().getTorneliaSpriteLoader().getHeartFlash();
                    } else {
                        image = battle.getViewport().getTorneliaSpriteLoader().getHeart();
                    }
                } else {
                    image = battle.getViewport().getTorneliaSpriteLoader().getHeart();
                }

                if (pauseTimer > 0f) {
                    pauseTimer -= getDelta();
                }

                // Movement stops during a burst and for 30 units after each cycle; the initial
                // pauseTimer of -1 lets the heart move from the first update.
                if (!pausing && pauseTimer <= 0f) {
                    // Sweep back and forth horizontally
                    if (sweepRight) {
                        // moveSpeed acts as the sweep speed here. sweepAngle is used as the
                        // radius, so it stays near ±sweepLimit, overshooting by at most one step.
                        sweepAngle += scaleWidth(moveSpeed);
                        if (sweepAngle > sweepLimit) {
                            sweepRight = false;
                        }
                    }
                    else {
                        sweepAngle -= scaleWidth(moveSpeed);
                        if (sweepAngle < -sweepLimit) {
                            sweepRight = true;
                        }
                    }

                    x = MathUtil.circleX(0f, sweepAngle, getStartX());
                    if (phase == 1 || phase >= 4) {
                        // Vertical position follows the sweep
                        spinAngle += scaleWidth(1.0f);
                        y = MathUtil.circleY(sweepAngle / 2.0f, sweepAngle, getStartY());
                    }
                }

                // Each cycle fires volleysPerCycle volleys: the first after volleyThreshold, the
                // rest 15 apart, with the last one also closing the cycle; clamping to 15 before
                // the subtraction below restarts the gap at 0.
                volleyTimer += getDelta();
                if (volleyTimer > volleyThreshold) {
                    --volleysLeft;
                    if (volleysLeft > 0) {
                        pausing = true;
                        volleyThreshold = 15;

                        if (volleyTimer > 15) {
                            volleyTimer = 15;
                        }
                    }
                    else {
                        pausing = false;
                        pauseTimer = 30f;
                        volleyThreshold = volleyDelay;
                        volleysLeft = volleysPerCycle;
                        // With the subtraction below, the timer starts at twice the delay below
                        // zero, so with volleyDelay 90 the next cycle's first volley comes just
                        // after 270 units.
                        volleyTimer = -volleyThreshold;
                        phaseCount = phaseCount - 1;

                        Iterator returnIter = children.iterator();
                        while (returnIter.hasNext()) {
                            Sprite2 child = (Sprite2) returnIter.next();
                            if (child instanceof ReturningBlock) {
                                ((ReturningBlock) child).startReturn();
                            }
                        }
                    }

                    volleyTimer -= volleyThreshold;
                    if (phase >= 3) {
                        // Phase 3 and up fire three fast bullets aimed at the point at half the
                        // screen width and height, spread 20 degrees either side.
                        float angleToPlayer = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
                        children.add(new FastHeartBullet(getX(), getY(), battle, scale, health, angleToPlayer - (float) Math.toRadians(20)));
                        children.add(new FastHeartBullet(getX(), getY(), battle, scale, health, angleToPlayer));
                        children.add(new FastHeartBullet(getX(), getY(), battle, scale, health, angleToPlayer + (float) Math.toRadians(20)));
                    }
                    else {
                        // The inclusive bound gives eleven bullets 36 apart, with the first and
                        // last 360 apart.
                        int angle = ringAngleOffset;
                        while (angle <= ringAngleOffset + 360) {
                            children.add(new HeartBullet(getX(), getY(), battle, scale, health, angle));
                            angle += 36;
                        }
                    }
                    ringAngleOffset = ringAngleOffset == 0 ? 18 : 0;
                }

                if (phaseCount <= 0) {
                    // The post-decrement compares before decrementing, so with 80 the heart
                    // finishes on the 81st update after phaseCount runs out.
                    if (durationTimer-- <= 0) {
                        finished = true;
                    }
                }
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        if (!removed) {
            Iterator childIter = children.iterator();
            while (childIter.hasNext()) {
                ((Sprite2) childIter.next()).draw(queue, canvas, paint);
            }
        }
    }

    @Override
    public String getName() {
        return "TorneliaHeart";
    }

    @Override
    public boolean intersects(Rect rect) {
        // Always reports no overlap, whatever rectangle is passed.
        return false;
    }
}
