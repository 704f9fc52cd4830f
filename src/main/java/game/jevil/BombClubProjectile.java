package game.jevil;

import app.audio.BattleState;

public class BombClubProjectile
        extends BombProjectile {
    public BombClubProjectile(float x, float y, BattleState battleState, float scale, float speedX, float speedY, float moveAngle, int health) {
        super(x, y, battleState, scale, speedX, speedY, moveAngle, health);
        // Club bomb at half scale with moveSpeed 120, replacing the BombProjectile defaults of scale
        // / 3 and 250.
        sizeOverride = scale / 2.0f;
        moveSpeed = 120.0f;
        image = battleState.getViewport().getJevilSprites().getClub();
    }

    @Override
    public String getName() {
        return "JevilBombClubProjectile";
    }
}
