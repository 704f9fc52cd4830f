/*
 * Runs two attacks at once. One fires short bursts of wave fireballs from a randomly jittered
 * point near the pattern. The other is a recurring spike attack that marks one half of the combat
 * box, draws a warning there, then rains fireballs into that half from its top and bottom. Each
 * burst shot waits for a one-shot Timeline that sets triggered, and a second Timeline starts each
 * spike attack after the warning. updatePattern itself advances both timelines as well as the age
 * and shotTimer clocks.
 */
package app.boss2;

import app.timeline.Timeline;

import app.audio.BattleState;

import app.actor.Combatant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BurstPattern extends BulletPattern {
    private int burstDirection = -1;
    private Bitmap bitmap;
    /**
     * Counts up by frame delta and wraps to 0 past 10. Values above 5 pick the alternate spike
     * bitmap, so the warning flickers.
     */
    private float shotTimer = 0;
    /**
     * Warning time before a spike attack, in milliseconds; it is divided by 1000 when scheduled on
     * the Timeline.
     */
    private int warnDelay = 1000;
    private Timeline startTimer;
    private Timeline endTimer;
    private int phaseShots = 20;
    private int phaseShotsMax = 20;
    private float age = 0;
    private boolean attacking = false;
    /**
     * True sends the next spike attack to the right half, false to the left; the flag flips on
     * each switch.
     */
    private boolean leftSide = true;
    private Rect hitArea;
    private boolean sideLeft = false;
    private boolean sideRight = false;
    private float startX2 = 20;
    private float startY3 = 20;
    private boolean cooldownActive = false;
    private float shotCooldown = 0;
    /**
     * Decremented by the timeline when each spike attack begins. A switch made once it reaches 0
     * sets attackDone instead, so six attacks run.
     */
    private float sideSwitchesLeft = 6;

    public BurstPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m) {
        super(baseX, baseY, spriteSize, speed, aggression, combatant, m);
        burstSize = 3;
        shotsLeft = 3;
        startX2 = randomStartX();
        startY3 = randomStartY();
        interval = 100;
        hitArea = new Rect(0, 0, 0, 0);
        leftSide = m.getRandom().nextBoolean();
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        super.drawProjectiles(canvas, paint);
        if (sideLeft && !attacking) {
            hitArea.set(battle.getCombatBox().getLeftBound(), battle.getCombatBox().getTop(), (int) battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom());
            bitmap = this.battle.getViewport().getAsgoreSprites().getSpikeBitmap();
            if (shotTimer > 5) {
                bitmap = this.battle.getViewport().getAsgoreSprites().getSpikeBitmapAlt();
            }
            drawBitmapClipped(bitmap, hitArea, canvas, paint);
        }
        if (sideRight && !attacking) {
            hitArea.set((int) battle.getCombatBox().getCenterX(), battle.getCombatBox().getTop(), battle.getCombatBox().getRightBound(), battle.getCombatBox().getBottom());
            bitmap = this.battle.getViewport().getAsgoreSprites().getSpikeBitmap();
            if (shotTimer > 5) {
                bitmap = this.battle.getViewport().getAsgoreSprites().getSpikeBitmapAlt();
            }
            drawBitmapClipped(bitmap, hitArea, canvas, paint);
        }
    }

    private float randomStartX() {
        // The offset is nextInt(80) - 40, which is -40 to 39, times scale. A roll of 10 gives -30
        // * scale.
        return getX() + ((battle.getRandom().nextInt(80) - 40) * scale);
    }

    private float randomStartY() {
        return getY() + ((battle.getRandom().nextInt(40) - 20) * scale);
    }

    private float pickSideX() {
        if (sideLeft) {
            // nextInt needs a positive bound, so the box must be at least 2 wide. The scaled
            // offset is measured inward from the marked side's outer edge.
            return this.battle.getCombatBox().getLeftBound() + (battle.getRandom().nextInt((int) (this.battle.getCombatBox().getBoxWidth() / 2)) * scale);
        } else {
            return this.battle.getCombatBox().getRightBound() - (battle.getRandom().nextInt((int) (this.battle.getCombatBox().getBoxWidth() / 2)) * scale);
        }
    }

    @Override
    public void updatePattern() {
        if (canFire && shotsLeft > 0) {
            canFire = false;
            if (!triggered) {
                final BurstPattern self = this;
                startTimer = new Timeline(0, false, true);
                // Fires once after interval / 1000 (0.1 with interval 100) and sets triggered,
                // which allows exactly one shot below.
                startTimer.addEventAt(interval / 1000, "start", new Runnable() {
                    public void run() {
                        self.triggered = true;
                    }
                });
            }
        }
        shotCooldown -= getDelta();
        if (!(shotsLeft <= 0 || !triggered || shotCooldown > 0)) {
            shotsLeft--;
            // The start point is shifted one unit in the firing direction.
            lastBullet = new SingleWaveFireball(startX2 + burstDirection, startY3, battle, scale, 0, bulletDamage, burstDirection);
            getBulletList().add(lastBullet);
            // After the third shot the burst resets with a new start point, a 20-unit cooldown and
            // the opposite direction for the next three shots.
            if (shotsLeft == 0) {
                shotsLeft = burstSize;
                startX2 = randomStartX();
                startY3 = randomStartY();
                shotCooldown = 20;
                burstDirection = -burstDirection;
            }
            // Clearing triggered means the next shot needs a fresh start timer.
            canFire = true;
            triggered = false;
        }
        shotTimer += getDelta();
        if (shotTimer > 10) {
            shotTimer = 0;
        }
        if ((sideRight || sideLeft) && ((int) age % 10) == 0 && !attacking) {
            battle.getHud().refreshCounter();
        }
        // alternate the side that gets the spike attack
        if (((int) age % 130) == 0 && !sideRight && !sideLeft && !attacking && !cooldownActive) {
            cooldownActive = true;
            if (leftSide) {
                sideRight = true;
                sideLeft = false;
                leftSide = !leftSide;
            } else {
                sideRight = false;
                sideLeft = true;
                leftSide = !leftSide;
            }
            if (sideSwitchesLeft <= 0) {
                attackDone = true;
            } else {
                endTimer = new Timeline(0, false, true);
                endTimer.addEventAt(warnDelay / 1000.0F, "start", new Runnable() {
                    public void run() {
                        attacking = true;
                        sideSwitchesLeft = sideSwitchesLeft - 1;
                    }
                });
            }
        }
        if (attacking) {
            // Spawns one pair on each frame whose truncated age is even. One fireball starts at
            // the top edge with direction 1 and one at the bottom with direction -1.
            if (((int) age % 2) == 0) {
                phaseShots--;
                lastBullet = new BurstFireball(pickSideX(), this.battle.getCombatBox().getTop(), this.battle, scale, 0, bulletDamage, 1);
                getBulletList().add(lastBullet);
                lastBullet = new BurstFireball(pickSideX(), this.battle.getCombatBox().getBottom(), this.battle, scale, 0, bulletDamage, -1);
                getBulletList().add(lastBullet);
            }
            // After phaseShots (20) pairs the side marks clear and the counter refills, so the
            // next 130 mark can pick the other side.
            if (phaseShots <= 0) {
                sideLeft = false;
                sideRight = false;
                attacking = false;
                cooldownActive = false;
                phaseShots = phaseShotsMax;
            }
        }
        age += getDelta();
        // The timelines stay null until first scheduled; advancing them here is what lets their
        // events fire.
        if (startTimer != null) {
            startTimer.update(battle.getScale());
        }
        if (endTimer != null) {
            endTimer.update(battle.getScale());
        }
    }
}
