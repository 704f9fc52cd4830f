/*
 * Moves a moth around its start point by recomputing a polar position from an angle and an
 * externally set speed on each update.
 */
package game.enemy2;

import app.audio.BattleState;

public class OrbitingMoth extends Moth {
    private float speed;
    private int angle = 0;
    public OrbitingMoth(float x, float y, BattleState context, float scale, int size, int angle, float speed){
        super(x,y,context,scale,size);
        this.speed = speed;
        this.angle = angle;
        setPolarPosition(angle,speed,startX,startY);
        // Starts fully transparent.
        alpha =0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void onUpdate(float delta) {
        // The compound assignment narrows the sum back to int, so any fractional part of
        // getDelta() is dropped each tick.
        angle+=getDelta();
        setPolarPosition(angle,speed,startX,startY);
        rotation = angle+90;
    }
}
