/*
 * Diamond bomb with two diamond frames; on detonation it fires three diamond projectiles from the
 * bomb, all aimed at the screen centre.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class DiamondBomb extends BombBase {
    public DiamondBomb(float x, float y, BattleState battle, float scale, float speedX, float speedY, int tier) {
        super(x, y, battle, scale, speedX, speedY, tier);
    }

    @Override
    protected void detonate() {

        float averageAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());

        // The three shots share one angle and differ only in the last argument: 0.8, 0.9 and 1.
        shards.add(new BombDiamondProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle,tier,0.8f));
        shards.add(new BombDiamondProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle,tier,0.9f));
        shards.add(new BombDiamondProjectile(getX(), getY(), battle, scale, 0, 0, averageAngle,tier,1));

    }

    @Override
    protected void loadFrames() {
        frames.add(battle.getViewport().getJevilSprites().getDiamondBomb1());
        frames.add(battle.getViewport().getJevilSprites().getDiamondBomb2());

    }

    @Override
    public String getName() {
        return "BombDiamond";
    }

}
