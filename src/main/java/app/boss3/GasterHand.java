/*
 * Draws a flickering figure from four stacked bar sprites, a core tile and two small side tiles,
 * and advances all of its animation inside draw. Each draw renders the current sprites, rerolls
 * tile jitter, and fades handAlpha by renderEnabled. It then counts down timer and either restores
 * the default sprites or rerolls every sprite and offset. The public start and enable methods only
 * set flags that draw reads from the next frame on, and nothing in this class clears them. scale
 * is rewritten on every draw, by resetSprites or by randomizeSprites.
 */
package app.boss3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Entity;
import app.audio.BattleState;

public class GasterHand extends Entity {
    private float offsetAX;
    private float offsetAY;
    private float clawOffsetX;
    private float clawOffsetY;
    private Bitmap baseSprite;
    private Bitmap glowSprite;
    private Bitmap specialSprite;
    private Bitmap clawSprite;
    private float glowOffsetX;
    private float glowOffsetY;
    private float specialOffsetX;
    private float specialOffsetY;
    private Bitmap handSpriteA;
    private Bitmap handSpriteB;
    private Bitmap handSpriteC;
    private Bitmap handSpriteD;
    float handOffsetA;
    float handOffsetB;
    float handOffsetC;
    float handOffsetD;
    private float spriteOffsetX;
    private float spriteOffsetY;
    private float handSpacing;
    boolean oscillates;
    boolean isMirrored;
    float baseScale;
    float currentScale;
    boolean isGrowing;
    boolean isShrinking;
    boolean isDecaying;
    boolean isRotating;
    float rotationLimit;
    float rotationAngle;
    float scale2;
    boolean isRandomScaled;
    float scaleSpeed;
    float anchorY;
    float yVelocity;
    private int handAlpha;
    private int resetDelay;
    private int spriteChance;
    private int offsetRange;
    private int timer;
    private int fadeSpeed;
    private int randomChance;
    private int randomRange;
    private int fadeAlpha;
    private boolean isFadingIn;
    private Rect drawBounds;

    public GasterHand(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);
        this.oscillates = false;
        this.isMirrored = false;
        this.isRotating = false;
        this.rotationLimit = 120.0F;
        this.rotationAngle = 0.0F;
        this.scale2 = 1.0F;
        this.isRandomScaled = false;
        this.scaleSpeed = 0.5F;
        this.handAlpha = 255;
        this.resetDelay = 3;
        this.spriteChance = 6;
        this.offsetRange = 14;
        this.timer = 0;
        this.fadeSpeed = 500;
        this.randomChance = 50;
        this.randomRange = 6;
        this.fadeAlpha = 255;
        this.isFadingIn = true;
        this.anchorY = y-20*scale;
        this.drawBounds = new Rect();
        // baseSprite must be set before resetSprites runs, because resetSprites copies it into
        // glowSprite.
        this.glowSprite = state.getViewport().getGasterSprites().getBodyTileAt97x182();
        this.baseSprite = this.glowSprite;
        this.resetSprites();
        this.baseScale = scale;
        this.currentScale = scale;
        this.glowOffsetX = 4.0F;
        this.glowOffsetY = 4.0F;
        this.specialOffsetX = 14.0F;
        this.specialOffsetY = 32.0F;
        this.spriteOffsetX = 8.0F;
        this.spriteOffsetY = 36.0F;
    }

    /**
     * Stacks the four bars at 0, 1, 2 and 3 times handSpacing, each shifted sideways by its own
     * handOffset.
     */
    private void drawAllHands(Canvas canvas, Paint p) {
        this.drawTopHand(canvas, p);
        this.drawMiddleHand(canvas, p);
        this.drawBottomHand(canvas, p);
        this.drawTailHand(canvas, p);
    }

    private void drawTopHand(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.handSpriteA, this.handOffsetA, 0.0F);
    }

    private void drawMiddleHand(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.handSpriteB, this.handOffsetB, this.handSpacing);
    }

    private void drawBottomHand(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.handSpriteC, this.handOffsetC, this.handSpacing * 2.0F);
    }

    private void drawTailHand(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.handSpriteD, this.handOffsetD, this.handSpacing * 3.0F);
    }

    private void drawClawLeft(Canvas canvas, Paint p) {
        // Mirrors drawClawRight: the x term is negated and shifted by -specialOffsetX, where the
        // right tile adds spriteOffsetX. The offsets were multiplied by scale when rolled and are
        // divided by the current scale here, which may differ from the one they were rolled with.
        this.drawAligned(canvas, p, this.specialSprite, -this.offsetAX / this.scale - this.specialOffsetX, this.offsetAY / this.scale + this.specialOffsetY);
    }

    private void drawClawRight(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.clawSprite, this.clawOffsetX / this.scale + this.spriteOffsetX, this.clawOffsetY / this.scale + this.spriteOffsetY);
    }

    private void drawFade(Canvas canvas, Paint p) {
        // Skipped once fading out has brought fadeAlpha to 0; while fading in it keeps running
        // even at 255.
        if (this.isFadingIn || this.fadeAlpha > 0) {
            if (!this.isFadingIn && this.fadeAlpha > 0) {
                this.fadeAlpha = (int)((float)this.fadeAlpha - scaleWidth((float)this.fadeSpeed));
            }

            if (this.isFadingIn && this.fadeAlpha < 255) {
                this.fadeAlpha = (int) ((float) this.fadeAlpha + scaleWidth((float) this.fadeSpeed));
            }

            if (this.fadeAlpha > 255) {
                this.fadeAlpha = 255;
            }

            if (this.fadeAlpha < 0) {
                this.fadeAlpha = 0;
            }

            // Taking the smaller alpha keeps the side tiles from showing brighter than the rest of
            // the figure; alpha returns to 255 afterwards for later users of the paint.
            p.setAlpha(Math.min(this.handAlpha, this.fadeAlpha));
            this.drawClawLeft(canvas, p);
            this.drawClawRight(canvas, p);
            p.setAlpha(255);
        }

    }

    private void drawCore(Canvas canvas, Paint p) {
        this.drawAligned(canvas, p, this.glowSprite, -this.glowOffsetX, -this.glowOffsetY);
    }

    /**
     * Bounces currentScale between baseScale and twice baseScale, with isMirrored as the direction
     * flag (true means growing). It starts by shrinking: at baseScale 1 it dips just below 1,
     * climbs until past 2, then falls again. It stops while isShrinking is set.
     */
    private void updateOscillation() {
        if (!this.isShrinking) {
            if (this.isMirrored) {
                if (this.currentScale <= this.baseScale * 2.0F) {
                    this.currentScale += scaleWidth(this.scaleSpeed);
                    if (this.currentScale > this.baseScale * 2.0F) {
                        this.isMirrored = false;
                    }
                }
            } else if (this.currentScale >= this.baseScale) {
                this.currentScale -= scaleWidth(this.scaleSpeed);
                if (this.currentScale < this.baseScale) {
                    this.isMirrored = true;
                }
            }
        }

    }

    private float randomOffsetX() {
        // nextInt(14) minus 7 gives -7 to 6, then times scale; at scale 2 the offset lies in -14
        // to 12 in steps of 2.
        return ((float)this.battle.getRandom().nextInt(this.offsetRange) - (float)this.offsetRange / 2.0F) * this.scale;
    }

    private float randomOffsetY() {
        // Same form with randomRange 6, giving -3 to 2 times scale.
        return ((float)this.battle.getRandom().nextInt(this.randomRange) - (float)this.randomRange / 2.0F) * this.scale;
    }

    /**
     * Rebuilds the look for one frame. Each bar and tile picks one of two variants, and the top
     * and tail bars may swap. In one frame out of spriteChance (6), one random bar is replaced by
     * a shared sprite.
     */
    private void randomizeSprites() {
        if (this.battle.getRandom().nextBoolean()) {
            this.handSpriteA = this.battle.getViewport().getGasterSprites().getBodyBarAt97x1();
        } else {
            this.handSpriteA = this.battle.getViewport().getGasterSprites().getBodyBarAt193x1();
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.handSpriteB = this.battle.getViewport().getGasterSprites().getBodyBarAt97x24();
        } else {
            this.handSpriteB = this.battle.getViewport().getGasterSprites().getBodyBarAt193x24();
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.handSpriteC = this.battle.getViewport().getGasterSprites().getBodyBarAt97x47();
        } else {
            this.handSpriteC = this.battle.getViewport().getGasterSprites().getBodyBarAt193x47();
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.handSpriteD = this.battle.getViewport().getGasterSprites().getBodyBarAt97x70();
        } else {
            this.handSpriteD = this.battle.getViewport().getGasterSprites().getBodyBarAt193x70();
        }

        Bitmap temp;
        if (this.battle.getRandom().nextBoolean()) {
            temp = this.handSpriteD;
            this.handSpriteD = this.handSpriteA;
            this.handSpriteA = temp;
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.glowSprite = this.battle.getViewport().getGasterSprites().getBodyTileAt123x182();
        } else {
            this.glowSprite = this.battle.getViewport().getGasterSprites().getBodyTileAt149x182();
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.clawSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt225x216();
        } else {
            this.clawSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt242x216();
        }

        if (this.battle.getRandom().nextBoolean()) {
            this.specialSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt174x216();
        } else {
            this.specialSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt191x216();
        }

        if (this.battle.getRandom().nextInt(this.spriteChance) == 0) {
            switch (this.battle.getRandom().nextInt(4)) {
                case 0:
                    this.handSpriteA = this.battle.getViewport().getGasterSprites().getBodyBarAt1x182();
                    break;
                case 1:
                    this.handSpriteB = this.battle.getViewport().getGasterSprites().getBodyBarAt1x182();
                    break;
                case 2:
                    this.handSpriteC = this.battle.getViewport().getGasterSprites().getBodyBarAt1x182();
                    break;
                case 3:
                    this.handSpriteD = this.battle.getViewport().getGasterSprites().getBodyBarAt1x182();
                    break;
                default:
                    break;
            }
        }

        this.handOffsetA = this.randomOffsetX();
        this.handOffsetB = this.randomOffsetX();
        this.handOffsetC = this.randomOffsetX();
        this.handOffsetD = this.randomOffsetX();
        // nextFloat lies in [0, 1) and nextInt(1) always returns 0, so scale lands in
        // (currentScale - 1, currentScale]; currentScale 2 with nextFloat 0.25 gives 1.75.
        this.scale = this.currentScale - this.battle.getRandom().nextFloat() + (float)this.battle.getRandom().nextInt(1);
    }

    private void randomizeOffsetA() {
        this.offsetAX = this.randomOffsetY();
        this.offsetAY = this.randomOffsetY();
    }

    private void randomizeOffsetB() {
        this.clawOffsetX = this.randomOffsetY();
        this.clawOffsetY = this.randomOffsetY();
    }

    /**
     * Restores the default bars and tiles, zero offsets and baseScale, and sets handSpacing to the
     * first bar's unscaled height. glowSprite comes back as whichever baseSprite useAltSprite or
     * useSpecialSprite last chose.
     */
    private void resetSprites() {
        this.handSpriteA = this.battle.getViewport().getGasterSprites().getBodyBarAt1x1();
        this.handSpriteB = this.battle.getViewport().getGasterSprites().getBodyBarAt1x24();
        this.handSpriteC = this.battle.getViewport().getGasterSprites().getBodyBarAt1x47();
        this.handSpriteD = this.battle.getViewport().getGasterSprites().getBodyBarAt1x70();
        this.glowSprite = this.baseSprite;
        this.specialSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt157x216();
        this.clawSprite = this.battle.getViewport().getGasterSprites().getBodySmallTileAt208x216();
        this.handOffsetA = 0.0F;
        this.handOffsetB = 0.0F;
        this.handOffsetC = 0.0F;
        this.handOffsetD = 0.0F;
        this.scale = this.baseScale;
        this.handSpacing = (float)this.handSpriteA.getHeight();
    }

    /**
     * Starts a short burst of randomized frames: draw decrements timer by getDelta, truncated to
     * int, and randomizes while the timer stays above 0. With resetDelay 3 and a delta of 1, the
     * timer goes 2, 1, 0, giving two randomized draws before the reset.
     */
    public void resetTimer() {
        this.timer = this.resetDelay;
    }

    /**
     * Growing speeds up the rotation rather than the figure, because draw adds to rotationLimit,
     * which serves as the per-draw rotation step.
     */
    public void startGrowing() {
        this.isGrowing = true;
    }

    /**
     * Shrinking lowers scale2 by scaleWidth(5) per draw, down to 0; scale2 takes effect only while
     * rotating, and shrinking also freezes the sway.
     */
    public void startShrinking() {
        this.isShrinking = true;
    }

    public void startRotating() {
        this.isRotating = true;
    }

    public void startDecaying() {
        this.isDecaying = true;
    }

    public void enableSway() {
        this.oscillates = true;
    }

    public void enableRandomScale() {
        this.isRandomScaled = true;
    }

    /**
     * Writes the argument straight into renderEnabled; draw raises handAlpha toward 255 while it
     * is true and lowers it toward 0 while it is false.
     */
    public void setPaused(boolean paused) {
        this.renderEnabled = paused;
    }

    public void setFadeIn(boolean fadeIn) {
        this.isFadingIn = fadeIn;
    }

    /**
     * Takes effect at the next resetSprites, which copies baseSprite into glowSprite.
     */
    public void useAltSprite() {
        this.baseSprite = this.battle.getViewport().getGasterSprites().getBodyTileAt175x182();
    }

    public void useSpecialSprite() {
        this.baseSprite = this.battle.getViewport().getGasterSprites().getBodyTileAt1x216();
    }

    @Override
    public void draw(Canvas canvas, Paint p) {
        canvas.save();
        if (this.isRotating) {
            canvas.rotate(this.rotationAngle, this.getX(), this.getY() + this.scale * 20.0F);
            canvas.scale(this.scale2, this.scale2, this.getX(), this.getY() + this.scale * 20.0F);
        }

        p.setAlpha(this.handAlpha);
        this.drawAllHands(canvas, p);
        this.drawCore(canvas, p);
        this.drawFade(canvas, p);
        p.setAlpha(255);
        canvas.restore();
        // Each side tile's jitter is rerolled independently, with a chance of 1 in randomChance
        // (50) per draw.
        if (this.battle.getRandom().nextInt(this.randomChance) == 0) {
            this.randomizeOffsetA();
        }

        if (this.battle.getRandom().nextInt(this.randomChance) == 0) {
            this.randomizeOffsetB();
        }

        if (!this.renderEnabled) {
            this.handAlpha = (int)((float)this.handAlpha - scaleWidth(600.0F));
            if (this.handAlpha < 0) {
                this.handAlpha = 0;
            }
        } else {
            this.handAlpha = (int)((float)this.handAlpha + scaleWidth(600.0F));
            if (this.handAlpha > 255) {
                this.handAlpha = 255;
            }
        }

        if (this.timer > 0) {
            this.timer = (int)((float)this.timer - getDelta());
        }

        // Randomizes while the timer runs, while decaying, or while yVelocity is negative; only
        // when none of these holds does it fall back to the default sprites.
        if (this.timer <= 0 && !this.isDecaying && !(this.yVelocity < 0.0F)) {
            this.resetSprites();
        } else {
            this.randomizeSprites();
        }

        if (this.oscillates) {
            this.updateOscillation();
        }

        if (this.isRandomScaled) {
            // Spacing is rolled from half a bar height to just under one and a half, then scaled;
            // a 22-pixel bar at scale 1 gives 11 to 32.
            this.handSpacing = (float) this.battle.getRandom().nextInt(this.handSpriteA.getHeight()) + (float) this.handSpriteA.getHeight() / 2.0F;
            this.handSpacing *= this.scale;
        }

        if (this.isRotating) {
            // rotationLimit serves as the per-draw step through scaleWidth, not as a cap, and
            // rotationAngle is never wrapped.
            this.rotationAngle += scaleWidth(this.rotationLimit);
        }

        if (this.isGrowing) {
            this.rotationLimit += scaleWidth(150.0F);
        }

        if (this.isShrinking) {
            this.scale2 -= scaleWidth(5.0F);
        }

        if (this.scale2 <= 0.0F) {
            this.scale2 = 0.0F;
        }

    }
}
