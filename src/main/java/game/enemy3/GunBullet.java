/*
 * Plain straight bullet on BaseBullet movement with a caller-chosen speed; the shorter constructor
 * fixes that speed at 180.
 */
package game.enemy3;

import app.audio.BattleState;

public class GunBullet extends BaseBullet{
    public GunBullet(float x, float y, BattleState battle, float height, int width, double angle, float rad2) {
        super(x,y,battle,height,width,angle);
        image = battle.getViewport().getTorneliaNeoSprites().getGunBullet();
        // Replaces the moveSpeed of 150 set by BaseBullet.
        moveSpeed = rad2;
        collisionRadius = 3;
    }

    @Override
    public String getName() {
        return "GunBullet";
    }


    /**
     * moveSpeed defaults to 180.
     */
    public GunBullet(float x, float y, BattleState battle, float height, int width, double angle) {
        // Delegates with 180 as rad2, the value that becomes moveSpeed.
        this(x,y,battle,height,width,angle,180);
    }
}
