/*
 * Runs one pooled heart projectile: reinit places and aims it, and each update optionally ramps up
 * its speed before moving it forward along its angle.
 */
package app.battle.attacks;

import app.actor.Sprite2;

import app.audio.BattleState;

public class YellowRunBigTorneliaHeart extends Sprite2 {

    float heartOffset;
    boolean homing;

    public YellowRunBigTorneliaHeart (float x, float y, BattleState battleState, float scale, int health, float initialAngle, float radiusOffset, boolean homing) {
        super(x, y, battleState, scale, health);
        killOffscreen = true;
        image = battleState.getViewport().getYellowRunSprites().getBigTorneliaHeart();
        // Must be set before reinit, which adds radiusOffset to defaultMoveSpeed.
        defaultMoveSpeed = 100;
        reinit(x, y, initialAngle, radiusOffset, homing);
        collisionRadius = 4;
    }

    /**
     * Resets the heart for reuse from the pool. A curving heart restarts at moveSpeed 1 and grows by
     * scaleWidth(100) per update up to defaultMoveSpeed + radiusOffset, e.g. 130 for offset 30.
     */
    public void reinit(float x, float y, float initialAngle, float radiusOffset, boolean homing) {
        super.teleportTo(x, y);
        // Kept so onUpdate knows the speed cap for a homing heart.
        heartOffset = radiusOffset;
        angle = (float)Math.toRadians(initialAngle);
        moveSpeed = defaultMoveSpeed + radiusOffset;
        this.homing = homing;
        if (this.homing) {
            moveSpeed = 1;
        }
    }

    @Override
    public void onUpdate(float deltaTime) {
        // Acceleration stops once the cap is reached; a non-homing heart keeps the fixed speed
        // reinit gave it.
        if (homing && moveSpeed < defaultMoveSpeed + heartOffset) {
            moveSpeed += scaleWidth(100);
        }
        moveForward();
    }

    @Override
    public String getName() {
        return "YellowRunBigTorneliaHeart";
    }

    @Override
    public void markCollided() {
        killOffscreen = true;
    }
}
