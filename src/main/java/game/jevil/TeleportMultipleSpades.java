/*
 * Teleport marker that fires five SpadesProjectiles from its position in a fan centred on the
 * direction to the battle's half-width and half-height point.
 */
package game.jevil;

import app.audio.BattleState;
import app.util.MathUtil;

public class TeleportMultipleSpades
        extends TeleportBase {
    public TeleportMultipleSpades(float x, float y, BattleState battleState, float scale, float speedX, float speedY, int health) {
        super(x, y, battleState, scale, speedX, speedY, health);
    }

    @Override
    protected void spawnProjectiles() {
        float moveAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
        children.add(new SpadesProjectile(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle, projectileCount));
        // The offsets are added in radians to the centre angle. For example, an aim of 90° gives
        // spades at 50°, 70°, 90°, 110° and 130°, and BombProjectile turns each sprite to its own
        // angle.
        children.add(new SpadesProjectile(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle+(float)Math.toRadians(20.0), projectileCount));
        children.add(new SpadesProjectile(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle-(float)Math.toRadians(20.0), projectileCount));
        children.add(new SpadesProjectile(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle+(float)Math.toRadians(40.0), projectileCount));
        children.add(new SpadesProjectile(getX(), getY(), battle, scale, 0.0f, 0.0f, moveAngle-(float)Math.toRadians(40.0), projectileCount));
    }

    @Override
    public String getName() {
        return "JevilTeleportMultipleSpades";
    }
}
