/*
 * Bomb projectile drawn with the diamond sprite, sized to angle / 1.5 and moving at 120 × r, so r
 * = 0.5 gives a move speed of 60.
 */
package game.jevil;

import app.audio.BattleState;

public class BombDiamondProjectile extends BombProjectile {

    public BombDiamondProjectile(
            float x, float y, BattleState scaler, float angle, float particleScale, float sensitivity,
            float t, int update, float r
    ) {
        super(x, y, scaler, angle, particleScale, sensitivity, t, update);
        this.sizeOverride = angle / 1.5f;

        this.moveSpeed = 120 * r;
        this.image = scaler.getViewport().getJevilSprites().getDiamondImage();
    }

    @Override
    public String getName() {
        return "JevilBombDiamondProjectile";
    }
}
