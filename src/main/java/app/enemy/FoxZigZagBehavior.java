/*
 * Runs a segmented enemy from one timeline. At time 0 it picks a target just outside the combat
 * box on the far side. At 0.1 it plays an attack sound and crouches, and at 0.3 it starts a dash
 * to the target lasting pauseTime. At 0.3+pauseTime it fires a projectile and lands. Once it
 * leaves the screen, onUpdate flags it removed and pauses the timeline.
 */
package app.enemy;

import app.timeline.Timeline;

import app.audio.BattleState;

import android.graphics.PointF;

/**
 * Dashes at target, then shoots projectiles when stopped
 */
public class FoxZigZagBehavior extends SegmentedEnemy {
    float targetX;
    float targetY;
    private int fireFrames;
    public FoxZigZagBehavior(float x, float y, BattleState battle, float scale, int strength, int density, float pauseTime) {
        super(x, y, battle, scale, strength);

        FoxZigZagBehavior self = this;
        // The dash tween reads the current point as its start and the target as its end, and
        // writes each interpolated point straight into x and y.
        idleSequence = new Timeline(density,false, true)
                .addEventAt(.0f,"calculate",()-> self.aimAtPlayer())
                .addTween1DAt(.0f,"ready",.1f,0,10,(w)->self.wander())
                .addEventAt(.1f,"sound",this::randomAttack)
                .addEventAt(.1f,"crouch",this::useFrameOne)
                .addEventAt(.3f,"crouch", this::useFrameTwo)
                .addTween2DAt(.3f,"dash",pauseTime,()->getStartPoint(),()->getEndPoint(),(dashX, dashY)->self.setStartPoint(dashX, dashY))
                .addEventAt(.3f+pauseTime,"shoot",()->self.fireProjectile())
                .addEventAt(.3f+pauseTime,"land",this::useFrameZero);
    }

    /**
     * The target defaults to 30*scale right of the box's right edge. It switches to 30*scale left
     * of the left edge when x is past the screen midpoint, and it always lies 30*scale lower: at
     * scale 2 with right edge 500, targetX is 560.
     */
    private void aimAtPlayer(){
        targetX = battle.getCombatBox().getRight() + 30 * scale;
        targetY = y + 30 * scale;
        if(x > battle.getScreenWidth()/2){
            // if on right side, aim on left side
            targetX = battle.getCombatBox().getLeft() - 30 * scale;
        }
        facing = compareDirection(x, targetX);
    }

    private void fireProjectile() {
        // fireFrames is set even when the fox is offscreen and no projectile spawns.
        fireFrames = 10;
        if(isOffscreen()) return;
        segments.add(new FoxProjectile(x, y, battle, scale, health));
    }

    /**
     * Moves the fox itself; it is the tween's output callback.
     */
    private void setStartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    private PointF getStartPoint(){
        return getPoint();
    }

    private PointF getEndPoint(){
        return new PointF(targetX, targetY);
    }

    @Override
    public void onUpdate(float dt) {
        super.onUpdate(dt);
        // Pausing stops the later timeline events from firing on a removed enemy.
        if(isOffscreen()){
            removed = true;
            idleSequence.pause();
        }
    }

    @Override
    public String getName() {
        return "FoxZigZag";
    }
}
