package game.enemy3;

import app.audio.BattleState;
import app.actor.Sprite2;

public class ExplosionDebris extends Sprite2 {
    public ExplosionDebris(float f, float f2, BattleState gameController, float f3, int i, float f4) {
        super(f, f2, gameController, f3, i);
        this.image = gameController.getViewport().getRendererB().getDebrisImage();
        this.rotates = true;
        this.radius2 = 200.0F;
        this.killOffscreen = true;
        this.initDirection(f4);
        this.collisionRadius = 2.0F;
    }

    /**
     * Returns to the start point and clears removed, so an instance can be reused. Example: f = 0
     * gives rotation 90, and f = π/2 gives rotation 0.
     */
    public void initDirection(float f) {
        this.x = this.startX;
        this.y = this.startY;
        this.removed = false;
        this.rotation = (float) -Math.toDegrees((double) f) + 90.0F;
        this.angle = (double) f;
    }

    @Override
    public void onUpdate(float f) {
        // Moves straight along angle every update. Nothing here removes it; killOffscreen is set
        // in the constructor.
        this.moveForward();
    }

    @Override
    public String getName() {
        return "Neo2ExplosionDebre";
    }
}
