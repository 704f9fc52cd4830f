package game.jevil;

import app.audio.BattleState;

/**
 * Spade bomb drawn at scale / 1.5, twice the BombProjectile default size, and with moveSpeed 130
 * instead of 250.
 */
public class DirectedBombSpades
        extends BombProjectile {
    public DirectedBombSpades(float x, float y, BattleState battleState, float scale, float speedX, float speedY, float moveAngle, int health) {
        super(x, y, battleState, scale, speedX, speedY, moveAngle, health);
        sizeOverride = scale / 1.5f;
        image = battleState.getViewport().getJevilSprites().getSpade();
        moveSpeed = 130.0f;
    }

    @Override
    public String getName() {
        return "JevilDirectedBombSpades";
    }
}
