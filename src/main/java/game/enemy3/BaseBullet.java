/*
 * Shared base for straight bullets: the constructor stores the heading, turns the sprite to face
 * it and sets a default speed of 150, and onUpdate calls moveForward only while the protected
 * active flag is true, which subclasses clear to hold a bullet in place.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;

public abstract class BaseBullet extends Sprite2 {
    protected boolean active = true;
    public BaseBullet(float x, float y, BattleState battle, float height, int width, double angle) {
        super(x,y,battle,height,width);

        this.angle = angle;
        killOffscreen = true;
        rotates = true;
        image = battle.getViewport().getTorneliaNeoSprites().getGunBullet();
        // The heading in radians becomes a negated degree value with a 90-degree offset, so an
        // angle of 0 gives a rotation of -90.
        rotation = -(float) (Math.toDegrees(angle) + 90);
        moveSpeed = 150;
    }

    @Override
    public void onUpdate(float delta) {
        if(active){
            //moves by itself
            moveForward();
        }
    }
}
