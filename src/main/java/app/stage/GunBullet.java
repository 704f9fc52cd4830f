/*
 * Moves a bullet in a straight line along its heading at a constant speed, and flags it expired
 * once its accumulated age passes 50. reset clears age and the expired flag and sets new position,
 * scale, heading and tier, so one instance can be reused. width and depth keep their constructor
 * values. Expired bullets are neither drawn nor hit-tested. Tier 0 bullets still fly and draw but
 * never hit.
 */
package app.stage;

import app.audio.BattleState;
import app.effect.EventHooks;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.SoulRenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Straight-flying bullet; moves along its heading and expires after a fixed time.
 */
public class GunBullet extends BaseSprite implements Drawable2, Updatable, Renderable {
    private float age = 0.0F;
    private Bitmap bitmap;
    private boolean expired = false;
    private float heading;
    private int speed = 480;
    private int tier;
    private Rect drawRect;
    private Rect hitRect;

    @Override
    public int getIndex() {
        SoulRenderer.ColorPalette palette = battle.getViewport().colors;
        return SoulRenderer.ColorPalette.PROJECTILE_INDEX;
    }

    public GunBullet(float x, float y, BattleState battle, float scale,
                     float width, float depth, float heading, int tier) {
        super(x, y, battle, scale, width, depth);
        this.heading = heading;
        this.tier = tier;
        this.bitmap = battle.getViewport().getAsrielSprites().getGunBullet();
        this.drawRect = new Rect(0, 0, 0, 0);
        this.hitRect = new Rect(0, 0, 0, 0);
    }

    /**
     * speed is not touched here; it keeps its initial 480 because nothing in this class changes
     * it.
     */
    public void reset(float x, float y, float scale, float heading, int tier) {
        this.expired = false;
        this.age = 0.0F;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.heading = heading;
        this.tier = tier;
    }

    @Override
    public int getType() {
        return this.tier;
    }

    @Override
    public void update(float delta) {
        if (!isExpired()) {
            // Heading is in radians, with sin driving x and cos driving y. Heading 0 moves toward
            // larger y, and π/2 moves toward larger x.
            this.x = (float) (this.x + unscaleValue(this.speed) * Math.sin((double) this.heading));
            this.y = (float) (this.y + unscaleValue(this.speed) * Math.cos((double) this.heading));
            // The update that crosses age 50 still moves the bullet before flagging it. After
            // that, update does nothing.
            if ((this.age += getDelta()) > 50.0F)
                this.expired = true;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (isExpired())
            return;
        // Integer halving of the bitmap size, then scaling, centres the sprite on the position.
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
        return "GunBullet";
    }

    @Override
    public void setIndex(int index) {
        this.tier = index;
    }

    @Override
    public Rect getBounds() {
        // The hitbox is a fixed 6×scale square, independent of the sprite.
        this.hitRect.set(
                (int) (getX() - this.scale * 3.0F),
                (int) (getY() - this.scale * 3.0F),
                (int) (getX() + this.scale * 3.0F),
                (int) (getY() + this.scale * 3.0F));
        return this.hitRect;
    }

    @Override
    public boolean intersects(Rect rect) {
        // Expired bullets never register hits, nor do tier 0 bullets, which still fly and draw.
        if (this.tier == 0 || isExpired())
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
