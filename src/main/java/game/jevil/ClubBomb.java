/*
 * Club bomb with two club frames; on detonation it fires three club projectiles from the bomb, one
 * aimed at the screen centre and the other two turned 20 degrees to either side.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class ClubBomb extends BombBase {
    public ClubBomb(float x, float y, BattleState battle, float scale, float speedX, float speedY, int tier) {
        super(x, y, battle, scale, speedX, speedY, tier);
    }



    @Override
    protected void detonate() {
        // The direction from the bomb to the half-width, half-height point; the three-shot fan is
        // centred on it.
        float averageAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());


        shards.add(new BombClubProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle,tier));
        shards.add(new BombClubProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle + (float) Math.toRadians(20), tier));
        shards.add(new BombClubProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle - (float) Math.toRadians(20), tier));

    }

    @Override
    protected void loadFrames() {

        frames.add(battle.getViewport().getJevilSprites().getClubBomb1());
        frames.add(battle.getViewport().getJevilSprites().getClubBomb2());

    }

    @Override
    public String getName() {
        return "BombClub";
    }
}
