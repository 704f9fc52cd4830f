/*
 * A DelayedAimedFireball that never reflects off walls and blinks. It shrinks its own drawScale on
 * each update, sizes both its drawing and its collision box from that value, and hides itself once
 * it comes within five scale units of the combat box's (getX, getY) point on both axes.
 */
package app.boss2;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CircleFireball extends DelayedAimedFireball {
    float drawScale;

    public CircleFireball(float x, float y, BattleState p, float scale, int frame, int variant) {
        super(x, y, p, scale, frame, variant, false);
        // Zero acceleration means the parent's update multiplies lifetime by max(1, 0) = 1, so the
        // step length stays fixed at 80.
        acceleration = 0;
        lifetime = 80;
        this.drawScale = scale;
        blinkEnabled = true;
    }

    private boolean isNearPlayer() {
        return getX() > battle.getCombatBox().getX() - scale * 5 && getX() < battle.getCombatBox().getX() + scale * 5
                && getY() > battle.getCombatBox().getY() - scale * 5 && getY() < battle.getCombatBox().getY() + scale * 5;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        this.drawScale -= this.scaleWidth(0.003f);
        // drawScale never drops below 1, so the sprite never shrinks under that factor.
        this.drawScale = Math.max(1, this.drawScale);
    }

    @Override
    public void draw(Canvas canvas, Paint p) {
        if (hidden) {
            return;
        }
        // The hitbox rect follows the shrinking drawScale and also serves as the draw destination
        // below.
        hitbox.set((int) (this.getX() - currentFrame.getWidth() / 2 * drawScale),
                (int) (getY() - currentFrame.getHeight() / 2 * drawScale),
                (int) (getX() + currentFrame.getWidth() / 2 * drawScale),
                (int) (getY() + currentFrame.getHeight() / 2 * drawScale)
        );
        // The fireball is still drawn on this frame; setting hidden only stops it on later frames.
        if (isNearPlayer()) {
            this.hidden = true;
        }
        this.drawBitmapClipped(currentFrame, hitbox, canvas, p);
    }

    @Override
    public String getName() {
        return "AsgoreFireballCircle";
    }

    @Override
    public Rect getBounds() {
        // The collision square spans 10 times drawScale, so drawScale 2 gives a 20 by 20 pixel
        // box.
        hitboxCache.set(
                (int) (getX() - drawScale * 5),
                (int) (getY() - drawScale * 5),
                (int) (getX() + drawScale * 5),
                (int) (getY() + drawScale * 5)
        );
        return hitboxCache;
    }

}
