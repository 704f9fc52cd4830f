/*
 * Shows a vertical warning column over the combat box while lifeTime counts down. When under 5
 * remains, it plays a sound and shakes the viewport once. After lifeTime goes negative, it draws a
 * jittering bolt that fades by fadeSpeed each update, and an alpha below zero marks it dead. Hits
 * register only in a brief flash window while alpha is between 220 and 250 and health is positive.
 * health also serves as the type through getType and setIndex. Leaving the combat box horizontally
 * kills the strike at once.
 */
package app.stage;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.audio.SoundPlayer;
import app.geom.SoulRenderer;
import app.overlay.CombatBox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Lightning strike: shows a flickering warning until its timer runs out,
 * then draws a bolt that fades away.
 */
public class Lightning extends Sprite2 {
    private Bitmap boltBitmap;
    private Rect boltRect;
    private Bitmap currentBitmap;
    private CombatBox playfield;
    private SoundPlayer alarm;
    private float fadeSpeed = 180.0F;
    private float flickerTimer = 0.0F;
    private float alpha = 255.0F;
    private boolean dead = false;
    private Bitmap glowBitmap;
    private boolean warned = false;
    /**
     * Horizontal jitter of the bolt image; it sweeps from -5 up to 5 and then wraps.
     */
    private float offsetX = -5.0F;
    private float lifeTime = 80.0F;

    @Override
    public int getIndex() {
        SoulRenderer.ColorPalette palette = battle.getViewport().colors;
        return SoulRenderer.ColorPalette.PROJECTILE_INDEX;
    }

    /**
     * Returns true while the bolt's alpha lies strictly between 220 and 250.
     * In health mode it additionally requires health > 0.
     */
    private boolean isFlashing(boolean isHealthMode) {
        if (isHealthMode) {
            return alpha > 220.0F && alpha < 250.0F && health > 0;
        }
        return alpha > 220.0F && alpha < 250.0F;
    }

    public Lightning(float x, float y, float scale, float baseWidth, float baseDepth,
                     BattleState battle, int damage, int lifeTime) {
        super(x, y, battle, scale, damage);
        this.width = baseWidth;
        this.depth = baseDepth;
        this.playfield = battle.getCombatBox();
        this.alarm = battle.getEffectsEngine();
        this.lifeTime = lifeTime;
        // The starting jitter is random in -5 to 4, so strikes created together are out of step.
        this.offsetX += (float) battle.getRandom().nextInt(10);
        this.boltBitmap = battle.getViewport().getAsrielSprites().getLightning();
        // A mirrored copy of the bolt; draw picks between the two at random each frame to make it
        // flicker.
        this.glowBitmap = battle.getViewport().getAsrielSprites().mirrorBitmap(this.boltBitmap);
        this.boltRect = new Rect(0, 0, 0, 0);
    }

    @Override
    public int getType() {
        return health;
    }

    @Override
    public void onUpdate(float delta) {
        // Beyond the right edge, or more than 20×scale left of the left edge, the strike dies
        // before any timer advances.
        if (getX() > battle.getCombatBox().getRight() ||
                getX() < battle.getCombatBox().getLeft() - this.scale * 20.0F) {
            this.dead = true;
            return;
        }
        // The decrement sits before the &&, so lifeTime drops on every update, not just until the
        // warning fires.
        if ((this.lifeTime -= getDelta()) < 5.0F && !this.warned) {
            this.alarm.playSound741();
            this.warned = true;
            battle.getViewport().shake(true);
        }

        if (this.lifeTime < 0.0F) {
            // Alpha starts at 255, so the first fading updates take it through the 220 to 250
            // flash window. Those are the only updates in which intersects can report a hit.
            this.alpha -= unscaleValue(this.fadeSpeed);
            if (this.alpha <= 0.0F)
                this.alpha = -1.0F;
        }
        if (this.alpha < 0.0F)
            this.dead = true;

        // flickerTimer cycles through 0 to 10. draw uses warning frame 2 above 5.
        this.flickerTimer += getDelta();
        if (this.flickerTimer > 10.0F)
            this.flickerTimer = 0.0F;

        this.offsetX += unscaleValue(3.0F);
        if (this.offsetX > 5.0F) {
            this.offsetX = -5.0F;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        if (getX() > battle.getCombatBox().getRight() ||
                getX() < battle.getCombatBox().getLeft() - this.scale * 20.0F)
            return;
        this.currentBitmap = this.boltBitmap;
        if (battle.getRandom().nextBoolean()) {
            this.currentBitmap = this.glowBitmap;
        }

        // Truncates x to an integer and then adds the fractional jitter, so the bolt image shifts
        // while the flash overlay and hitbox stay at x.
        float boltDrawX = (int) getX() + this.offsetX;
        this.boltRect.set(
                (int) boltDrawX,
                0,
                (int) (boltDrawX + this.width),
                this.playfield.getBottom());

        // The bolt is drawn only after the warning phase and while it is still visible. Opaque
        // mode draws it at full alpha instead of fading.
        if (this.alpha > 0.0F && this.lifeTime < 0.0F) {
            if (!battle.isOpaqueMode())
                paint.setAlpha((int) this.alpha);
            else {
                paint.setAlpha(255);
            }

            drawBitmapClipped(this.currentBitmap, this.boltRect, canvas, paint);
            // Restores full alpha so later drawing with the shared Paint is not faded.
            paint.setAlpha(255);

            // Overlays a semi-transparent rectangle at the unshifted column during the flash
            // window, the same window that enables hits.
            if (isFlashing(false)) {
                if (!battle.isOpaqueMode())
                    paint.setAlpha(130);
                canvas.drawRect(getX(), 0.0F, getX() + this.width,
                        this.playfield.getBottom(), paint);
                paint.setAlpha(255);
            }
        }

        // The warning spans the playfield top to bottom, whereas the bolt starts at y 0.
        this.boltRect.set(
                (int) getX(),
                this.playfield.getTop(),
                (int) (getX() + this.width),
                this.playfield.getBottom());
        this.currentBitmap = battle.getViewport().getAsrielSprites().getWarningFrame1();
        if (this.flickerTimer > 5.0F)
            this.currentBitmap = battle.getViewport().getAsrielSprites().getWarningFrame2();
        if (this.lifeTime > 0.0F)
            drawBitmapClipped(this.currentBitmap, this.boltRect, canvas, paint);
    }

    @Override
    public boolean isFinished() {
        return this.dead;
    }

    @Override
    public String getName() {
        return "Lightning";
    }

    @Override
    public void setIndex(int index) {
        this.health = index;
    }

    @Override
    public Rect getBounds() {
        // Allocates a new Rect on each call. It covers the unshifted column from y 0 to the
        // playfield bottom.
        return new Rect(
                (int) getX(),
                0,
                (int) (getX() + this.width),
                this.playfield.getBottom());
    }

    @Override
    public boolean intersects(Rect rect) {
        if (!isFlashing(true))
            return false;
        return rect.intersect(getBounds());
    }
}
