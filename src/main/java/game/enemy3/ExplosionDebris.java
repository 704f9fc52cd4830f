package game.enemy3;

import app.audio.BattleState;
import app.actor.Sprite2;

public class ExplosionDebris extends Sprite2 {
    public ExplosionDebris(float x, float y, BattleState gameController, float scale, int health, float direction) {
        super(x, y, gameController, scale, health);
        this.image = gameController.getViewport().getTorneliaNeoSprites().getDebrisImage();
        this.rotates = true;
        this.moveSpeed = 200.0F;
        this.killOffscreen = true;
        this.initDirection(direction);
        this.collisionRadius = 2.0F;
    }

    /**
     * Returns to the start point and clears removed, so an instance can be reused. Example: angle = 0
     * gives rotation 90, and angle = π/2 gives rotation 0.
     */
    public void initDirection(float angle) {
        this.x = this.startX;
        this.y = this.startY;
        this.removed = false;
        this.rotation = (float) -Math.toDegrees(angle) + 90.0F;
        this.angle = angle;
    }

    @Override
    public void onUpdate(float tpf) {
        // Moves straight along angle every update. Nothing here removes it; killOffscreen is set
        // in the constructor.
        this.moveForward();
    }

    @Override
    public String getName() {
        return "Neo2ExplosionDebre";
    }
}
