/*
 * Projectile sprite that moves forward on each update and is marked removed once it leaves the
 * view. With a positive waveSpeed its heading turns on every tick, rising when clockwise and
 * falling otherwise, and the image rotation follows the heading. With a zero waveSpeed it moves at
 * half speed and only spins its image.
 */
package app.rallavex;

import app.actor.Sprite2;
import app.audio.BattleState;

public class RallavexWave extends Sprite2 {
    private float waveSpeed;
    private boolean clockwise;
    public RallavexWave (float x, float y, BattleState state, float scale, int maxHits, float angle, boolean clockwise, float waveSpeed) {
        super(x,y,state,scale,maxHits);
        this.scale *= 0.5f;
        this.image = state.getViewport().getSmallEnemySprites().getWaveBitmap();
        this.angle = angle;
        this.rotates = true;
        this.waveSpeed = waveSpeed;
        this.clockwise = clockwise;
        // Turns the heading in radians into an image rotation in degrees by adding 270 and
        // negating, e.g. an angle of 0 gives -270.
        this.rotation = (float) -(Math.toDegrees(this.angle) + 90d + 180d);
        // Only zero counts as still; a negative waveSpeed keeps the full move speed but still
        // takes the spin branch in onUpdate.
        if(waveSpeed == 0) {
            this.moveSpeed /= 2;
        }
    }

    @Override
    public void onUpdate(float delta) {
        moveForward();
        if(this.waveSpeed > 0) {
            if(this.clockwise) {
                // The heading changes by the scaled turn rate on every tick, so the path curves.
                this.angle += unscaleValue(this.waveSpeed);
            } else {
                this.angle -= unscaleValue(this.waveSpeed);
            }
            this.rotation = (float) -(Math.toDegrees(this.angle) + 90d + 180d);
        } else {
            // With no turn rate the heading stays fixed and only the image spins.
            this.rotation += this.unscaleValue(40);
        }
        if(!this.isInView()) {
            this.removed = true;
        }
    }

    @Override
    public String getName() {
        return "RallaVexCWave";
    }
}
