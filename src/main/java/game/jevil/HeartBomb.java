/*
 * Heart bomb with two heart frames; on detonation it releases four rotating heart projectiles at
 * the bomb, sharing the angle toward the screen centre and offset by 0, 90, 180 and 270.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class HeartBomb extends BombBase {
    public HeartBomb(float x, float y, BattleState battle, float scale, float speedX, float speedY, int tier) {
        super(x, y, battle, scale, speedX, speedY, tier);
    }

    @Override
    protected void detonate() {

        // All four use one aim angle; their last argument spreads them a quarter turn apart.
        float averageAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());




        shards.add(new RotatingProjectileHeart(getX(), getY(), battle, scale,tier,averageAngle, 0) );
        shards.add(new RotatingProjectileHeart(getX(), getY(), battle, scale,tier,averageAngle, 90) );
        shards.add(new RotatingProjectileHeart(getX(), getY(), battle, scale,tier,averageAngle, 180) );
        shards.add(new RotatingProjectileHeart(getX(), getY(), battle, scale,tier,averageAngle, 270) );


    }

    @Override
    protected void loadFrames() {

        frames.add(battle.getViewport().getJevilSprites().getHeartBomb1());
        frames.add(battle.getViewport().getJevilSprites().getHeartBomb2());

    }

    @Override
    public String getName() {
        return "BombHeart";
    }
}
