/*
 * Draws a yellow bullet with its own image, three times the collision radius and a drawn height
 * that grows from 20% to full. getType and getType2 both return the battle's attack count, read
 * once at construction.
 */
package app.actor;

import app.audio.BattleState;

import android.graphics.Rect;

public class FadeInBullet extends YellowBullet {
    private float fadeProgress;
    private final int type2;
    @Override
    public int getType2() {
        return this.type2;
    }

    public FadeInBullet(float x, float y, BattleState screen, float scale, int health, float heading) {
        super(x, y, screen, scale, health, heading);
        this.image = screen.getViewport().getBattleSprites().getFadeBulletImage();
        // The radius is enlarged once here; teleportTo does not change it.
        this.collisionRadius *= 3;
        this.fadeProgress = 0.2f;
        this.type2 = screen.getAttackCount();
    }

    @Override
    public void onUpdate(float t) {
        super.onUpdate(t);
        if (this.fadeProgress < 1f) {
            // Each update adds 8% of getDelta(); with a delta of 1 the height reaches full after
            // 10 updates (0.2 + 10 × 0.08 = 1.0), and min clamps the final step.
            this.fadeProgress = Math.min(1f, this.fadeProgress + this.getDelta() * 0.08f);
        }
    }

    @Override
    public int getType() {
        return this.type2;
    }

    @Override
    public void teleportTo(float x, float y) {
        super.teleportTo(x,y);
        // Teleporting restarts the fade, so the bullet grows in again at its new position.
        this.fadeProgress = 0.2f;
    }

    @Override
    protected Rect getBitmapBounds() {
        // Without an image the previous cachedBounds are returned unchanged.
        if (this.image == null) {
            return this.cachedBounds;
        }

        float halfWidth = (this.image.getWidth() / 2f) * this.getSizeScale();
        // Only the height is scaled by fadeProgress; the width is always full size.
        float halfHeight = (this.image.getHeight() / 2f) * this.getSizeScale() * this.fadeProgress;
        this.cachedBounds.set(
                (int) (this.getX() - halfWidth),
                (int) (this.getY() - halfHeight),
                (int) (this.getX() + halfWidth),
                (int) (this.getY() + halfHeight)
        );
        return this.cachedBounds;
    }
}
