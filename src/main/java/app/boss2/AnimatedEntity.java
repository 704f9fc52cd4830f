/*
 * Draws a shot that switches between a normal and a blink bitmap on a timer, and reports a fixed
 * square for collisions. update advances blinkTimer and picks the frame. draw repeats the same
 * choice, builds a rect centred on the position and draws the bitmap clipped to it. The health
 * field also serves as the type and index values of the Drawable2 interface. Destruction is passed
 * to EventHooks.
 */
package app.boss2;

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
 * Base for shots. getType returns the health value and setIndex overwrites it. getIndex returns
 * the palette index, not frameIndex.
 */
public abstract class AnimatedEntity extends BaseSprite implements Drawable2, Updatable, Renderable {
    /**
     * update raises this by getDelta while the shot is shown, and draw reads it to choose the
     * frame.
     */
    protected float blinkTimer = 0;
    protected float lifetime = 70;
    protected boolean blinkEnabled = true;
    /**
     * While this is set, update leaves the timer frozen, draw does nothing and intersects returns
     * false.
     */
    protected boolean hidden = false;
    /**
     * getType returns this and setIndex overwrites it; a value of 0 turns collisions off.
     */
    private int health;
    protected int frameIndex;
    /**
     * The draw rect is reused and rebuilt on every draw from the current frame's size.
     */
    protected Rect hitbox;
    protected Rect hitboxCache;
    protected Bitmap normalFrame;
    protected Bitmap hitFrame;
    protected Bitmap currentFrame;
    /**
     * 初始化
     * @param x X坐标
     * @param y Y坐标
     * @param game 游戏引擎
     * @param scale 比例尺
     * @param index 帧索引
     * @param health 血量
     */
    public AnimatedEntity(final float x, final float y, final BattleState game, final float scale, final int index, final int health) {
        super(x, y, game, scale, 0, 0);
        this.health = health;
        frameIndex = index;
        // Both rects start empty and are refilled in place, so draw and getBounds allocate nothing
        // per call.
        hitbox = new Rect(0, 0, 0, 0);
        hitboxCache = new Rect(0, 0, 0, 0);
        // Both frames come from the viewport's Asgore sprites, and the shot starts on the normal
        // frame.
        normalFrame = game.getViewport().getAsgoreSprites().getShotFrame();
        hitFrame = game.getViewport().getAsgoreSprites().getShotBlinkFrame();
        currentFrame = normalFrame;
    }
    /** {@inheritDoc} */
    @Override
    public int getIndex() {
        // Reads a static palette index, so every instance reports the same value whatever its own
        // state.
        return SoulRenderer.ColorPalette.index;
    }
    /** {@inheritDoc} */
    @Override
    public int getType() {
        return health;
    }
    /** {@inheritDoc} */
    @Override
    public void update(final float delta) {
        // blinkTimer cycles from 0 up past 10 and then resets. With a step of 1, values 6–10 show
        // hitFrame, i.e. 5 of every 11 calls, when blinkEnabled is set.
        if (!hidden) {
            blinkTimer += getDelta();
            if (blinkTimer > 10) {
                blinkTimer = 0;
            }
            currentFrame = normalFrame;
            if (blinkTimer > 5) {
                if (blinkEnabled) {
                    currentFrame = hitFrame;
                }
            }
        }
    }
    /** {@inheritDoc} */
    @Override
    public void draw(final Canvas c, final Paint p) {
        if (hidden) {
            return;
        }
        // Same frame rule as update, so the drawn frame always matches blinkTimer.
        currentFrame = normalFrame;
        if (blinkTimer > 5) {
            if (blinkEnabled) {
                currentFrame = hitFrame;
            }
        }
        // Integer division halves the bitmap size before scaling, so a 15-pixel frame at scale 2
        // spans 14 pixels on each side of the centre, not 15.
        hitbox.set(
            (int) (getX() - currentFrame.getWidth() / 2 * scale),
            (int) (getY() - currentFrame.getHeight() / 2 * scale),
            (int) (getX() + currentFrame.getWidth() / 2 * scale),
            (int) (getY() + currentFrame.getHeight() / 2 * scale)
        );
        drawBitmapClipped(currentFrame, hitbox, c, p);
    }
    /** {@inheritDoc} */
    @Override
    public void setIndex(final int index) {
        health = index;
    }
    /** {@inheritDoc} */
    @Override
    public Rect getBounds() {
        // A fixed square of 10 * scale per side around the centre, independent of the bitmap;
        // scale 2 gives 20 x 20. The same Rect is reused and overwritten on each call.
        hitboxCache.set(
            (int) (getX() - 5 * scale),
            (int) (getY() - 5 * scale),
            (int) (getX() + 5 * scale),
            (int) (getY() + 5 * scale)
        );
        return hitboxCache;
    }
    /** {@inheritDoc} */
    @Override
    public boolean intersects(final Rect collidBlock) {
        // With health 0 it never collides.
        if (health == 0) {
            return false;
        }
        if (hidden) {
            return false;
        }
        // Rect.intersect shrinks collidBlock to the overlap when they meet, so the caller's rect
        // is changed.
        return collidBlock.intersect(getBounds());
    }
    /** {@inheritDoc} */
    @Override
    public boolean wasDestroyed() {
        // EventHooks decides whether the shot counts as destroyed; health plays no part in it.
        return EventHooks.wantsEvent(this);
    }
    /** {@inheritDoc} */
    @Override
    public void destroy() {
        // Destroying only notifies EventHooks; the shot's own fields stay as they are.
        EventHooks.notifyEvent(this);
    }
}
