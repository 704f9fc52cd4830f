/*
 * Bullet that moves straight along its spin heading through moveForward while its sprite keeps
 * turning; each update adds a scaled moveSpeed to rotation before moving. Because spin is an int,
 * headings come only in whole radians.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;

public class SpinBullet extends Sprite2 {

    public SpinBullet(float x, float y, BattleState battle, float height, int width, int spin) {
        super(x,y,battle,height,width);
        image = battle.getViewport().getTorneliaNeoSprites().getSpinBullet();
        angle = spin;
        killOffscreen = true;
        rotates = true;
        // spin is taken as radians. The sprite then turns by moveSpeed per scaled step.
        rotation = (float) -Math.toDegrees(angle);
        collisionRadius = 3;
    }

    @Override
    public void onUpdate(float delta) {
        rotation += scaleWidth(moveSpeed);
        moveForward();
    }
    @Override
    public String getName() {
        return "GunBulletS";
    }
}
