package app.pet;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * Faces away from the side of the arena centre it spawns on, so it walks across toward the far
 * edge.
 */
public class MuffetSpiderPet extends Sprite2 {
    private float delayTicks = 20;

    public MuffetSpiderPet(float x, float y, BattleState state, float scale, int scrollType, float radius) {
        super(x, y, state, scale, scrollType);
        this.image = state.getViewport().getMuffetSprites().getSpiderImage();
        if (x > state.getCombatBox().getCenterX()) {
            this.angle = Sprite2.THREE_HALF_PI;
        } else {
            this.angle = Sprite2.HALF_PI;
        }
        // Halves the inherited radius field; moveSpeed below uses the constructor argument, not the
        // halved field.
        this.radius /= 2;
        this.moveSpeed = 120 + radius;
    }

    @Override
    public void onUpdate(float delta) {
        if (!this.removed) {
            moveForward();
            // Removal waits until 20 ticks of frame delta have passed, even if it spawns past an
            // edge.
            this.delayTicks -= getDelta();
            // Removed once the delay has run out and it has walked past the edge it is heading to
            if (this.delayTicks < 0 && (((this.x > battle.getCombatBox().getRight() + (this.radius * 15.0f)) && this.angle == Sprite2.HALF_PI) || (this.x < (battle.getCombatBox().getLeft() - (this.radius * 15.0f)) && this.angle == Sprite2.THREE_HALF_PI))) {
                this.removed = true;
            }
        }
    }

    @Override // app.actor.Sprite2
    public String getName() {
        return "MuffetSpiderPet";
    }
}
