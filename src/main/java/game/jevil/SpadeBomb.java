/*
 * Spade bomb with two spade frames; on detonation it places twelve directed spade shots on a
 * circle of radius 10*scale around the bomb and fires them outward.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class SpadeBomb extends BombBase {
    public SpadeBomb(float x, float y, BattleState battle, float scale, float speedX, float speedY, int tier) {
        super(x, y, battle, scale, speedX, speedY, tier);
    }

    @Override
    protected void detonate()
    {

        for (int i =0; i<360;i+=30) {

            float shotX = MathUtil.orbitX(i, 10* scale, getX());
            float shotY = MathUtil.orbitY(i, 10* scale, getY());
            // The angle from a shot to the bomb points inward; adding 180 degrees, in radians,
            // turns it outward.
            float shotAngle = MathUtil.angleBetween(shotX, shotY, getX(), getY());

            shards.add(new DirectedBombSpades( shotX, shotY, battle, scale, 0, 0, (float) (shotAngle+Math.toRadians(180)),tier));
        }
    }

    @Override
    protected void loadFrames() {
        frames.add(battle.getViewport().getJevilSprites().getSpadeBomb1());
        frames.add(battle.getViewport().getJevilSprites().getSpadeBomb2());


    }

    @Override
    public String getName() {
        return "BombSpades";
    }
}
