/*
 * Teleport marker that fires a single ProjectileDiamond from its own position, aimed at the
 * battle's half-width and half-height point, with projectileCount as the diamond's health.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class TeleportDiamond
        extends TeleportBase {
    public TeleportDiamond(float x, float y, BattleState battleState, float scale, float speedX, float speedY, int health) {
        super(x, y, battleState, scale, speedX, speedY, health);
    }

    @Override
    protected void spawnProjectiles() {
        float moveAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
        children.add(new ProjectileDiamond(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle, projectileCount));
    }

    @Override
    public String getName() {
        return "JevilTeleportDiamond";
    }
}
