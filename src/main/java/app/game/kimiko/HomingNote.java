/*
 * A note sprite that drifts from a random heading, can be steered toward a pivot and pinned there,
 * and flags itself removed once drawAlpha is at or below zero. teleportTo is the reset path that
 * re-rolls image, heading and speeds, and the constructor also calls it. In onUpdate, active or
 * moving drive moveForward, homing steers toward the setPivot point, and arrived snaps the
 * position onto that pivot.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Sprite2;

import app.util.MathUtil;

/**
 * Note that flies off, can home onto a target point, and is removed once drawAlpha reaches 0.
 */
public class HomingNote extends Sprite2 {

    private boolean moving = false;
    private boolean homing = false;
    private boolean arrived;
    private float homingRadius = 30;
    private boolean active;

    public HomingNote(float x, float y, BattleState battle, float scale, boolean active) {
        super(x, y, battle, scale, 10);
        this.hidden = true;
        fading = true;
        this.hideWhenEmpty = false;
        this.resetOnFrame = true;
        this.active = active;
        teleportTo(x, y);
    }



    /**
     * Makes the note visible, keeps it from being removed and stops the drift that active causes.
     * It also pins the pivot to the current spot, so a later arrived state holds the note where it
     * was released.
     */
    public void deactivate() {
        hidden = false;
        removed = false;
        fading = false;
        active = false;
        pivotY  = y;
        pivotX  = x;

    }

    public void setSpeed(float spd) {
        fadeSpeed = spd;
    }

    /**
     * Sets arrived and clears homing, so the next onUpdate snaps the note straight onto pivotX and
     * pivotY.
     */
    public void startHoming() {
        arrived = true;
        homing = false;
    }

    public void startMoving() {
        moving = true;
        homing = false;
        arrived = false;
        angle = MathUtil.angleBetween(x,y,
                MathUtil.randomRange(battle.getHalfWidth(), homingRadius * scale, battle.getRandom()),
                MathUtil.randomRange(battle.getHalfHeight(), homingRadius * scale, battle.getRandom()));
    }

    @Override
    public void onUpdate(float delta) {
        if (active || moving) {
            moveForward();
        }

        if (homing) {
            // Steering runs only while more than 3×scale away, and arrival is declared inside that
            // branch at up to 5×scale. For example, with scale 2 homing stops once the distance is
            // above 6 and at most 10.
            if (MathUtil.distance(x,y,pivotX, pivotY) > scale * 3) {
                aimAt(pivotX, pivotY);
                if (MathUtil.distance(x,y,pivotX, pivotY) <= (scale * 5)) {
                    arrived = true;
                    homing = false;
                }
            }

        }
        if (arrived) {
            x = pivotX;
            y = pivotY;
        }
        if (drawAlpha <= 0) {
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "KimikoNote";
    }

    @Override
    public void teleportTo(float nx, float ny) {
        drawAlpha = 255;
        this.image = battle.getViewport().getKimikoSprites().getNoteImage(battle.getRandom().nextInt(battle.getViewport().getKimikoSprites().getNoteImages().size()));
        // The starting heading is 215 to 224 degrees, converted to radians.
        angle = Math.toRadians(battle.getRandom().nextInt(10) + 215);
        // Speed is 335 to 364. moveSpeed is 75 to 84.
        fadeSpeed = battle.getRandom().nextInt(30) + 335;
        moveSpeed = battle.getRandom().nextInt(10) + 75;
        super.teleportTo(nx,ny);
    }

    @Override
    public void setPivot(float tractorX, float tractorY) {
        // Starts homing toward the point with a moveSpeed of 150.
        this.pivotX = tractorX;
        this.pivotY = tractorY;
        homing = true;
        moveSpeed = 150;
    }
}
