package game.jevil;

import app.audio.BattleState;

public class ProjectileDiamond
        extends BombProjectile {
    public ProjectileDiamond(float x, float y, BattleState battleState, float scale, float speedX, float speedY, float moveAngle, int health) {
        super(x, y, battleState, scale, speedX, speedY, moveAngle, health);
        // Diamond bomb with moveSpeed 180 and half-scale size, replacing the BombProjectile defaults
        // of 250 and scale / 3.
        moveSpeed = 180.0f;
        sizeOverride = scale / 2.0f;
        image = battleState.getViewport().getJevilSprites().getDiamond();
    }

    @Override
    public String getName() {
        return "JevilProjectileDiamond";
    }
}
