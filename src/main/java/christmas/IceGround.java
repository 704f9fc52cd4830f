/*
 * A ground-level ice block that moves at a fixed speed along HALF_PI. It is forced back to full
 * health on every update, and marks itself removed once its x passes 30 scaled units beyond the
 * combat box's right edge. Its bounds are the full bitmap width but only twice the collision
 * radius tall.
 */
package christmas;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * describes an ice ground block that moves across the stage at full health until it passes the right edge
 */
public class IceGround extends Sprite2 {


    public IceGround(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        image = state.getViewport().getEntitySprites().getWideTile();
        angle = Sprite2.HALF_PI;
        killOffscreen = true;
        moveSpeed = 60f;

        // With hideWhenEmpty off, the block's visibility does not depend on its health.
        hideWhenEmpty = false;
    }


    @Override
    public void onUpdate(final float delta) {

        if (removed) {
            return;
        }

        this.moveForward();
        // Restoring health on every update means damage taken between updates never accumulates.
        this.health = maxHealth;

        // This exit margin matches the 30-unit offset IceFieldSpawner uses to place blocks off the
        // left edge.
        if (x > (battle.getCombatBox().getRight() + (30f * scale))) {
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "IceGround";
    }

    @Override
    public Rect getBounds() {

        // A fresh empty Rect is returned when there is no cached Rect to fill.
        if (cachedBounds == null) {
            return new Rect();
        }

        // Spans the full scaled image width, but its height is collisionRadius*scale above and
        // below y rather than the image height.
        cachedBounds.set((int) (getX() - image.getWidth() / 2 * scale),
                (int) (getY() - collisionRadius * scale),
                (int) (getX() + (image.getWidth() / 2 * scale)),
                (int) (getY() + collisionRadius * scale));

        return cachedBounds;
    }

}
