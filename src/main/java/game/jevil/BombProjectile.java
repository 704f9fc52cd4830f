package game.jevil;

import app.actor.Sprite2;
import app.audio.BattleState;

public abstract class BombProjectile
        extends Sprite2 {
    /**
     * Subclasses assign image, size and moveSpeed after calling super, so the values set here are
     * only defaults.
     */
    public BombProjectile(float x, float y, BattleState battleState, float scale, float speedX, float speedY, float moveAngle, int health) {
        super(x, y, battleState, scale, health);
        this.health = health;
        sizeOverride = scale / 3.0f;
        angle = moveAngle;
        rotates = true;
        // turn the sprite to face its direction of travel
        rotation = (float)-Math.toDegrees(moveAngle)-270.0f;
        moveSpeed = 250.0f;
    }

    @Override
    public void onUpdate(float deltaTime) {
        moveForward();
    }
}
