/*
 * BombProjectile with the spade bitmap that travels at moveSpeed 120. TeleportMultipleSpades fires
 * five of these in a fan toward the battle's half-width and half-height point.
 */
package game.jevil;

import app.audio.BattleState;

public class SpadesProjectile
        extends BombProjectile {
    public SpadesProjectile(float x, float y, BattleState battleState, float scale, float speedX, float speedY, float moveAngle, int health) {
        // Keeps the default scale / 3 size; only the image and moveSpeed (120) change.
        super(x, y, battleState, scale, speedX, speedY, moveAngle, health);
        image = battleState.getViewport().getJevilSprites().getSpade();
        moveSpeed = 120.0f;
    }

    @Override
    public String getName() {
        return "JevilSpadesProjectile";
    }
}
