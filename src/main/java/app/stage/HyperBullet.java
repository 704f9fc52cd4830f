/*
 * Flies a projectile toward a target point, which the base constructor stores in width and depth.
 * Position is not integrated. Each update shortens the remaining distance and places the bullet
 * that far from the target along the fixed heading angle. Once less than half the total distance
 * is left, the scale shrinks linearly and the speed grows every update. The bullet expires when
 * under 15 units remain. reset recomputes distance and heading against the same stored target.
 */
package app.stage;

import app.audio.BattleState;
import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;
import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Projectile that flies toward its target point, shrinking and speeding up
 * over the second half of the way.
 */
public class HyperBullet extends BaseSprite implements Drawable2, Updatable, Renderable {
    private float baseSpeed = 150.0F;
    private Bitmap bitmap;
    private Rect drawRect;
    private boolean expired = false;
    private float heading = 0.0F;
    private Rect hitRect;
    private float baseScale;
    private float remaining;
    private int tier;
    private float totalDistance = 1000.0F;
    private float speed = 150.0F;

    private float calcX(float angle, float distanceFromTarget) {
        // Converts degrees to radians and offsets from the target x held in width.
        return (float) (distanceFromTarget * Math.cos(angle * 3.1415925F / 180.0F) + this.width);
    }

    private float calcY(float angle, float distanceFromTarget) {
        // Same as calcX, but uses sine and offsets from the target y held in depth.
        return (float) (distanceFromTarget * Math.sin(angle * 3.1415925F / 180.0F) + this.depth);
    }

    @Override
    public int getIndex() {
        SoulRenderer.ColorPalette palette = battle.getViewport().colors;
        return SoulRenderer.ColorPalette.PROJECTILE_INDEX;
    }

    public HyperBullet(float x, float y, BattleState battle, float scale,
                       float targetX, float targetY, float unused, int tier) {
        // Target coordinates go in as width and depth; calcX, calcY and reset read them back as
        // the target.
        super(x, y, battle, scale, targetX, targetY);
        this.tier = tier;
        this.bitmap = battle.getViewport().getAsrielSprites().getHyperBullet();
        this.drawRect = new Rect(0, 0, 0, 0);
        this.hitRect = new Rect(0, 0, 0, 0);
        // totalDistance stays fixed for the flight and is the base for the shrink ratio in
        // update.
        this.totalDistance = MathUtil.distance(x, y, targetX, targetY);
        this.remaining = MathUtil.distance(x, y, targetX, targetY);
        // The heading is fixed at launch; update never changes it, so the path is a straight line.
        this.heading = MathUtil.angleDegrees(x, y, targetX, targetY);
        this.baseScale = scale;
    }

    public void reset(float x, float y, float scale, float heading, int tier) {
        this.expired = false;
        this.x = x;
        this.y = y;
        this.scale = scale;
        // Restores the starting speed, because update accelerates it on every update in the second
        // half.
        this.speed = this.baseSpeed;
        this.heading = heading;
        this.tier = tier;
        // Distances and angle use the new position but the constructor's target, since width and
        // depth are never reassigned.
        this.totalDistance = MathUtil.distance(x, y, this.width, this.depth);
        this.remaining = MathUtil.distance(x, y, this.width, this.depth);
        this.heading = MathUtil.angleDegrees(x, y, this.width, this.depth);
        this.baseScale = scale;
    }

    @Override
    public int getType() {
        return this.tier;
    }

    @Override
    public void update(float delta) {
        if (!isExpired()) {
            // remaining can drop below zero in one large step; the expiry check below still
            // catches that case.
            this.remaining -= unscaleValue(this.speed);
            this.x = calcX(this.heading, this.remaining);
            this.y = calcY(this.heading, this.remaining);
            // Shrinking starts at the halfway point. The factor (remaining + total/2) / total is 1
            // at the halfway mark and 0.5 at the target. For example, with a total of 1000 and 250
            // remaining, the scale is 0.75 of baseScale.
            if (this.remaining < this.totalDistance / 2.0F) {
                this.scale = this.baseScale * ((this.remaining + this.totalDistance / 2.0F) / this.totalDistance);
                // The speed gain is added on every update in the second half and compounds, so the
                // last stretch closes fastest.
                this.speed += scaleWidth(100.1F);
            }
            // Expiry uses a fixed 15-unit radius around the target.
            if (this.remaining < 15.0F)
                this.expired = true;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (isExpired())
            return;
        this.drawRect.left = (int) (getX() - (this.bitmap.getWidth() / 2) * this.scale);
        this.drawRect.top = (int) (getY() - (this.bitmap.getHeight() / 2) * this.scale);
        this.drawRect.right = (int) (getX() + (this.bitmap.getWidth() / 2) * this.scale);
        this.drawRect.bottom = (int) (getY() + (this.bitmap.getHeight() / 2) * this.scale);
        drawBitmapClipped(this.bitmap, this.drawRect, canvas, paint);
    }

    public boolean isExpired() {
        return this.expired;
    }

    @Override
    public String getName() {
        return "HyperBullet";
    }

    @Override
    public void setIndex(int index) {
        this.tier = index;
    }

    @Override
    public Rect getBounds() {
        // The hitbox half-extent is the bitmap size divided by 3.4 times the current scale, so it
        // shrinks with the bullet. A 34-pixel bitmap at scale 1 gives ±10, about 60% of the drawn
        // width.
        this.hitRect.set(
                (int) (getX() - this.bitmap.getWidth() / 3.4D * this.scale),
                (int) (getY() - this.bitmap.getHeight() / 3.4D * this.scale),
                (int) (getX() + this.bitmap.getWidth() / 3.4D * this.scale),
                (int) (getY() + this.bitmap.getHeight() / 3.4D * this.scale));
        return this.hitRect;
    }

    @Override
    public boolean intersects(Rect rect) {
        if (isExpired() || this.tier == 0)
            return false;
        // Rect.intersect replaces the caller's rect with the overlap when it returns true.
        return rect.intersect(getBounds());
    }

    @Override
    public boolean wasDestroyed() {
        return EventHooks.wantsEvent(this);
    }

    @Override
    public void destroy() {
        EventHooks.notifyEvent(this);
    }
}
