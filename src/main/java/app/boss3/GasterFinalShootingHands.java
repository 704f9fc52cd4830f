/*
 * Runs a repeating ring attack. A circle drawn around this sprite grows at rising speed, and each
 * time it passes maxRadius a cycle ends, the ring restarts at 0 with a new colour, and later
 * cycles add more projectile kinds. Every spawned projectile lives in the projectiles list, which
 * onUpdate updates, draw draws and toList flattens for collision. Nothing happens until
 * startAttack sets attacking; after cycle 25 attacking ends and resetTimer counts down to removal.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Iterator;

public class GasterFinalShootingHands extends Sprite2 {
    private boolean attacking;
    private float attackInterval = 50;
    private boolean firstCycle = true;
    private boolean spawnHandsFlag;
    private float handTimer;
    private int handSpawnInterval = 30;
    private float randomHandInterval = 135;
    private float ringRadius = 0;
    private Paint ringPaint;
    /**
     * The value -1000 means no countdown: removal needs resetTimer above -999 and at most 0, which
     * is reached only after cycle 25 sets it to 60 and it counts down.
     */
    private int resetTimer = -1000;
    private boolean hasBigHand;
    private ArrayList projectiles;
    private boolean phaseFlag;
    private float spawnTimer;
    private float maxRadius;
    private int cycleCount = 0;
    private boolean flipped;
    private int pendingColor;
    private int baseColor;
    private float speed = 100;
    private float baseSpeed = 50;
    private Combatant owner;
    private int handWidth = 30;
    private float attackTimer;
    private boolean flipEnabled = true;
    private int warnFrames;
    private int warnDuration = 20;

    public GasterFinalShootingHands(float x, float y, BattleState battle, float scale, int health, Combatant owner) {
        super(x, y, battle, scale, health);
        this.image = battle.getViewport().getGasterSprites().getAttackWideAt1x391();
        this.projectiles = new ArrayList();
        // Ring size comes from the constructor's scale before this.scale is multiplied by 1.5.
        // With scale 1, maxRadius is 600 and ringRadius also starts at 600, so the first attacking
        // update passes maxRadius and ends cycle 1 at once.
        float startRadius = 600.0f * scale;
        this.maxRadius = startRadius;
        this.ringRadius = startRadius;
        this.scale = 1.5f * scale;
        this.baseColor = battle.getViewport().randomColorB();
        this.owner = owner;
        this.colorSet = true;
        this.color = SoulRenderer.ColorPalette.DEFAULT_COLOR;
        this.pendingColor = SoulRenderer.ColorPalette.DEFAULT_COLOR;
        this.ringPaint = new Paint();
    }

    /**
     * The three hand spawners differ only in y: centre plus 20 times scale, centre, or centre
     * minus 20 times scale. Each is placed 40 times scale right of the combat box and built with
     * 270.0 and bullet size 1.
     */
    private void spawnUpHand() {
        BigGasterBlaster bigGasterBlasterSpecial = new BigGasterBlasterSpecial(this.battle.getCombatBox().getRight() + (this.scale * 40), this.battle.getCombatBox().getCenterY() + (this.scale * 20), this.battle, this.scale, this.health, true, 270.0d, SoulRenderer.ColorPalette.ACCENT_COLOR);
        bigGasterBlasterSpecial.setBulletSize(1.0f);
        this.projectiles.add(bigGasterBlasterSpecial);
    }

    private void spawnMidHand() {
        BigGasterBlaster bigGasterBlasterSpecial = new BigGasterBlasterSpecial(this.battle.getCombatBox().getRight() + (this.scale * 40), this.battle.getCombatBox().getCenterY(), this.battle, this.scale, this.health, true, 270.0d, SoulRenderer.ColorPalette.ACCENT_COLOR);
        bigGasterBlasterSpecial.setBulletSize(1.0f);
        this.projectiles.add(bigGasterBlasterSpecial);
    }

    private void spawnDownHand() {
        BigGasterBlaster bigGasterBlasterSpecial = new BigGasterBlasterSpecial(this.battle.getCombatBox().getRight() + (this.scale * 40), this.battle.getCombatBox().getCenterY() - (this.scale * 20), this.battle, this.scale, this.health, true, 270.0d, SoulRenderer.ColorPalette.ACCENT_COLOR);
        bigGasterBlasterSpecial.setBulletSize(1.0f);
        this.projectiles.add(bigGasterBlasterSpecial);
    }

    private GasterFinalBinaryProjectile createBinaryProjectile() {
        return new GasterFinalBinaryProjectile(this.battle.getCombatBox().getRight() + (this.scale * 10), randomBeamY(), this.battle, this.scale / 2.0f, this.health, 65.0f);
    }

    private int randomBeamY() {
        // centerY holds the box height, so beams start at a random whole y from the top up to one
        // below the bottom; a height of 0 or less makes nextInt throw IllegalArgumentException.
        int centerY = this.battle.getCombatBox().getBottom() - this.battle.getCombatBox().getTop();
        return this.battle.getCombatBox().getTop() + this.battle.getRandom().nextInt(centerY);
    }

    private void spawnRandomHand() {
        // Each of the three rows has a one-in-three chance.
        int random = this.battle.getRandom().nextInt(3);
        if (random == 0) {
            spawnDownHand();
        } else if (random == 1) {
            spawnMidHand();
        } else {
            spawnUpHand();
        }
    }

    @Override
    public ArrayList toList() {
        // The list includes each projectile and then whatever that projectile returns from toList,
        // so clock projectiles contribute their parts too.
        ArrayList projectiles = new ArrayList();
        projectiles.addAll(this.projectiles);
        Iterator it = this.projectiles.iterator();
        while (it.hasNext()) {
            projectiles.addAll(((Sprite2) it.next()).toList());
        }
        return projectiles;
    }

    public void startAttack() {
        this.attacking = true;
    }

    @Override
    public void onUpdate(float delta) {
        // Every projectile is updated once, first. Clock bullets take the current ring radius and
        // colour before their update.
        Iterator it = this.projectiles.iterator();
        // Projectiles spawned later in this update are not updated until the next one.
        while (it.hasNext()) {
            Sprite2 next = (Sprite2) it.next();
            if (next instanceof GasterClockBullet) {
                GasterClockBullet gasterClockBullet = (GasterClockBullet) next;
                gasterClockBullet.setRadius5(this.ringRadius);
                gasterClockBullet.setStage(this.color);
            }
            next.update(delta);
        }
        if (this.attacking) {
            // Growth accelerates: speed is reset to baseSpeed 50 at each cycle end, and every
            // update adds scaleWidth(500) more to the step.
            this.ringRadius += unscaleValue(this.speed);
            this.speed += scaleWidth(500);
            // Passing half of maxRadius swaps the ring to the colour picked at the last cycle end,
            // so each ring changes colour midway.
            if (this.ringRadius > this.maxRadius / 2.0f) {
                this.color = this.pendingColor;
            }
            if (this.ringRadius > this.maxRadius) {
                int nextCycle = this.cycleCount + 1;
                this.cycleCount = nextCycle;
                if (nextCycle < 30) {
                    this.battle.getEffectsEngine().playSound742();
                }
                this.ringRadius = 0;
                this.pendingColor = this.battle.getViewport().randomColorB();
                this.speed = this.baseSpeed;
                this.warnFrames = this.warnDuration;
                // While flipping is enabled, one cycle end in five toggles flipped, and
                // setAnimating receives the value from before the toggle.
                if (this.battle.getRandom().nextInt(5) == 0 && this.flipEnabled) {
                    this.battle.setAnimating(this.flipped);
                    this.flipped = !this.flipped;
                }
                // Milestones: cycle 5 adds a clock projectile to each volley, cycle 10 starts
                // binary projectiles, cycle 15 stretches the binary interval from 30 to 45, stops
                // flipping and starts random hands, and cycle 25 ends the attack with a countdown
                // of 60.
                int cycle = this.cycleCount;
                if (cycle == 5) {
                    this.hasBigHand = true;
                }
                if (cycle == 10) {
                    this.spawnHandsFlag = true;
                }
                if (cycle == 15) {
                    this.handSpawnInterval = Math.round(this.handSpawnInterval * 1.5f);
                    this.flipEnabled = false;
                    this.battle.setAnimating(false);
                    this.phaseFlag = true;
                }
                if (this.cycleCount == 25) {
                    this.attacking = false;
                    this.resetTimer = 60;
                }
            }
            this.attackTimer += getDelta();
            // Subtracting keeps the remainder, so volleys stay about 50 apart.
            if (this.attackTimer > this.attackInterval) {
                this.attackTimer -= this.attackInterval;
                if (this.hasBigHand) {
                    this.projectiles.add(new GasterFinalClockProjectile(getX(), getY() + (this.scale * 10), this.battle, this.scale / 1.5f, this.health, false));
                }
                // Only the first volley picks a fresh ring colour immediately and starts a
                // warning; after that, colours change at cycle ends.
                if (this.firstCycle) {
                    int ringColor = this.battle.getViewport().randomColorB();
                    this.color = ringColor;
                    this.pendingColor = ringColor;
                    this.warnFrames = this.warnDuration;
                    this.firstCycle = false;
                }
                // Angles 0 to 170 in steps of 10 give 18 bullets per volley, all at the current
                // ring radius and coloured with the baseColor chosen in the constructor.
                for (int angle = 0; angle < 180; angle += 10) {
                    GasterClockBullet bullet = new GasterFinalClockBullet(getX(), getY() + (this.scale * 10), this.battle, this.scale, this.health, angle, this.ringRadius, getX(), getY() + (this.scale * 10));
                    bullet.setStage(this.baseColor);
                    this.projectiles.add(bullet);
                }
            }
            if (this.spawnHandsFlag) {
                this.handTimer += getDelta();
                if (this.handTimer > this.handSpawnInterval) {
                    this.handTimer -= this.handSpawnInterval;
                    this.projectiles.add(createBinaryProjectile());
                    // Each binary spawn adds one projectile and, one time in four, a second.
                    if (this.battle.getRandom().nextInt(4) == 0) {
                        this.projectiles.add(createBinaryProjectile());
                    }
                }
            }
            if (this.phaseFlag) {
                this.spawnTimer += getDelta();
                if (this.spawnTimer > this.randomHandInterval) {
                    this.spawnTimer -= this.randomHandInterval;
                    spawnRandomHand();
                }
            }
            // For warnDuration updates after a cycle end or the first volley, the owner's hitbox
            // is set on each update to a rect from the screen centre, with right edge
            // -unscaleValue(handWidth) and bottom 0.
            if (this.warnFrames > 0) {
                this.warnFrames--;
                owner.setHitbox(new Rect(this.battle.getScreenWidth() / 2, this.battle.getScreenHeight() / 2, (int) -unscaleValue(this.handWidth), 0));
            }
        } else {
            // This branch is also reached before startAttack, but the -1000 starting value keeps
            // the sprite alive then.
            if (this.resetTimer <= 0 && this.resetTimer > -999) {
                this.removed = true;
            }
        }
        // The countdown runs whether or not attacking is set. The int cast truncates, so 60 minus
        // a delta of 0.5 becomes 59.
        int i6 = this.resetTimer;
        if (i6 > 0) {
            this.resetTimer = (int) (i6 - getDelta());
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint textPaint) {
        super.draw(queue, canvas, textPaint);
        Iterator it = this.projectiles.iterator();
        while (it.hasNext()) {
            ((Sprite2) it.next()).draw(queue, canvas, textPaint);
        }
        // The ring is drawn as a deferred command on the PROJECTILES layer, and ringPaint is set
        // back to FILL and width 1 afterwards.
        if (this.ringRadius > 0) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                this.ringPaint.setStrokeWidth(this.scale * 5.0f);
                this.ringPaint.setStyle(Paint.Style.STROKE);
                this.ringPaint.setColor(this.color);
                canvas.drawCircle(getX(), getY() + (this.scale * 10), this.ringRadius, this.ringPaint);
                this.ringPaint.setStyle(Paint.Style.FILL);
                this.ringPaint.setStrokeWidth(1.0f);
            });
        }
    }

    @Override
    public String getName() {
        return "GasterFinalShootingHands";
    }
}
