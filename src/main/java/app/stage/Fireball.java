/*
 * Drops a fireball downward each update until its y reaches limitY, optionally sways it sideways
 * on a phase cycle, and alternates two sprite frames from a shared animation timer. update
 * advances phase and animTimer; draw and the sway logic read them. Level 0 disables the fireball
 * entirely: update does nothing, draw returns early and intersects reports no hit. Destruction
 * state is delegated to EventHooks, and getBounds reuses one Rect.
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

import java.util.Random;

/**
 * Fireball projectile with a two-frame animation; it falls until it reaches its limit
 * and can optionally sway from side to side.
 */
public class Fireball extends BaseSprite implements Drawable2, Updatable, Renderable {
    private int limitY;
    private Random random;
    private float animTimer = 0.0F;
    private Bitmap bitmap;
    private Rect drawRect;
    private int level = 0;
    private float speed = 60.0F;
    private Rect hitRect;

    private float phase = 0.0F;
    /**
     * Sets the sway cycle: phase below threshold steps left, below twice threshold steps right,
     * and anything beyond that resets the phase to 0.
     */
    private int threshold = 40;
    /**
     * Sideways distance of each sway step, passed through unscaleValue like speed.
     */
    private int amplitude = 30;
    private boolean wobble;

    @Override
    public int getIndex() {
        SoulRenderer.ColorPalette palette = battle.getViewport().colors;
        return SoulRenderer.ColorPalette.PROJECTILE_INDEX;
    }

    public Fireball(float x, float y, float scale, int limitY,
                    boolean wobble, int level, BattleState battle) {
        super(x, y, battle, scale, 0.0F, 0.0F);
        this.wobble = wobble;
        this.limitY = limitY;
        this.random = battle.getRandom();
        // The start phase is random in 0 to 139, which staggers the sway. Any start of 80 or more
        // (twice the threshold) resets to 0 on the first wobbling update.
        this.phase = this.random.nextInt(140);
        this.level = level;
        bitmap = battle.getViewport().getAsrielSprites().getFireballFrame1();
        drawRect = new Rect(0, 0, 0, 0);
        hitRect = new Rect(0, 0, 0, 0);
    }

    @Override
    public int getType() {
        return this.level;
    }

    @Override
    public void update(float delta) {
        if (this.level != 0) {
            // Only the fall stops at limitY; sway and animation keep running after the fireball
            // reaches it.
            if (getY() < this.limitY) {
                this.y += unscaleValue(this.speed);
            }
            if (this.wobble) {
                // Phase runs 0 to 40 stepping left, then 40 to 80 stepping right. The update that
                // crosses 80 resets it to 0 with no sideways step.
                this.phase += getDelta();
                if (this.phase < this.threshold) {
                    this.x -= unscaleValue(this.amplitude);
                } else if (this.phase < this.threshold * 2) {
                    this.x += unscaleValue(this.amplitude);
                } else {
                    this.phase = 0.0F;
                }
            }
            // animTimer cycles through 0 to 10. draw shows frame 1 up to 5 and frame 2 above 5.
            if ((this.animTimer += getDelta()) > 10.0F)
                this.animTimer = 0.0F;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (this.level == 0)
            return;
        this.bitmap = battle.getViewport().getAsrielSprites().getFireballFrame1();
        if (this.animTimer > 5.0F)
            this.bitmap = battle.getViewport().getAsrielSprites().getFireballFrame2();
        // Centres the sprite on the position. The halving is integer division, so a 31-pixel-wide
        // frame gives 15 before it is multiplied by scale.
        this.drawRect.set(
                (int) (getX() - this.bitmap.getWidth() / 2 * this.scale),
                (int) (getY() - this.bitmap.getHeight() / 2 * this.scale),
                (int) (getX() + this.bitmap.getWidth() / 2 * this.scale),
                (int) (getY() + this.bitmap.getHeight() / 2 * this.scale));
        drawBitmapClipped(this.bitmap, this.drawRect, canvas, paint);
    }

    @Override
    public String getName() {
        return "Fireball";
    }

    @Override
    public void setIndex(int index) {
        this.level = index;
    }

    @Override
    public Rect getBounds() {
        // The hitbox is a fixed 10×scale square, whatever the size of the sprite.
        this.hitRect.set(
                (int) (getX() - this.scale * 5.0F),
                (int) (getY() - this.scale * 5.0F),
                (int) (getX() + this.scale * 5.0F),
                (int) (getY() + this.scale * 5.0F));
        return this.hitRect;
    }

    @Override
    public boolean intersects(Rect rect) {
        if (this.level == 0)
            return false;
        // Android's Rect.intersect overwrites the caller's rect with the overlap when it returns
        // true.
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
