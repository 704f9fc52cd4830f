/*
 * Moves a horse sprite back and forth across the screen centre: the front image travels right and
 * is the only one that can hit, and once past the outer reach it becomes the back image, which
 * travels left until it turns again. Each update bobs y on a sine wave around a base line, with an
 * amplitude that sways between roughly +190 and -190, narrows the width near the turn points and
 * rescales by distance from the centre. The front image is queued on the projectile layer at
 * drawAlpha, the back one behind the box at fixed alpha.
 */
package game.jevil;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.Animatable2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CarouselHorseProjectile extends Sprite2 implements Animatable2 {

    /**
     * innerReach and outerReach bound a band around the screen centre: within innerReach the width
     * factor is left alone, between the two it fades, and crossing outerReach turns the horse
     * around.
     */
    private float innerReach;
    private float outerReach;
    private float size;
    private float amplitude;
    /**
     * Vertical base line the sine bob is centred on, starting from the constructor's y.
     */
    private float baseX;

    private float step;
    private float range;

    private float flipTimer = 0;
    private float swayLimit = 190;
    private float doubleReach;

    /**
     * Chooses whether amplitude is ramped up or down; swayPeriod is the wait between sway
     * triggers, 180 after a reversal and 100 otherwise.
     */
    private boolean swayingRight = true;
    private float swayPeriod = 180;

    private float defaultSwayPeriod = 180;
    private float shortSwayPeriod = 100;

    private float swayTimer = 0;

    private float waveOffset;

    private float waveLength = 70;

    private float speed;

    /**
     * Last scale computed while the front image showed; a horse created with its back image uses 1
     * until it has shown the front.
     */
    private float frontScale = 1.0f;

    private boolean flipped = true;
    /**
     * Width factor used only when building draw bounds; it stays 1 until x first leaves the inner
     * band.
     */
    private float horizontalScale = 1;

    public CarouselHorseProjectile(float x, float y, BattleState scaler,
                                   float scale,
                                   float particleScale,
                                   float sensitivity,
                                   int update, float size,
                                   boolean inFront, int amplitude) {
        super(x, y, scaler, scale, update);
        this.sizeOverride = scale;
        this.amplitude = amplitude;
        this.size = size;
        this.step = 5.0f * scale;
        this.baseX = y;
        this.speed = 100.0f * scale;
        this.waveOffset = 1.0f * scale;

        this.moveSpeed = 90;
        this.drawAlpha = 0;
        this.range = 150.0f;

        if (inFront) {
            this.image = scaler.getViewport().getJevilSprites().getHorseFront();
        } else {
            this.image = scaler.getViewport().getJevilSprites().getHorseBack();
            this.flipped = false;
        }

        // Shift the base line depending on which side of the screen centre the projectile starts
        if (this.getX() > scaler.getScreenWidth() / 2f) {
            this.baseX -= this.step;

            if (this.getX() > scaler.getScreenWidth() / 2f + size * scale) {
                this.baseX -= this.step;
            }
        }

        if (this.getX() < scaler.getScreenWidth() / 2f) {
            this.baseX += this.step;

            if (this.getX() < scaler.getScreenWidth() / 2f - size * scale) {
                this.baseX += this.step;
            }
        }

        // With size 100 and scale 1 the radius is 130, so innerReach is 104 and outerReach 156.
        this.innerReach = this.computeRadius() * 0.8f;
        this.outerReach = this.computeRadius() * 1.2f;
        this.doubleReach = this.outerReach * 2;
    }

    /**
     * The front image shrinks linearly away from the centre, reaching half scale at centerX / 2,
     * and stores that in frontScale. The back image starts from the last stored front scale. At
     * exactly centerX neither branch runs, so the full scale is used.
     */
    private float computeScale() {
        float centerX = this.battle.getScreenWidth() / 2;
        float reach = this.outerReach + centerX;
        float scale = this.scale;

        if (this.image == this.battle.getViewport().getJevilSprites().getHorseFront()) {
            if (this.getX() > centerX) {
                scale = centerX / this.getX() * this.scale;
            }

            if (this.getX() < centerX) {
                scale = this.getX() / centerX * this.scale;
            }

            this.frontScale = scale;
        } else {
            if (this.getX() > centerX) {
                scale = this.frontScale * (this.getX() / reach);
            }

            if (this.getX() < centerX) {
                scale = this.frontScale * (1.0f - this.getX() / reach);
            }
        }

        // Both front ratios are below 1, so the cap only matters for the back image: with
        // frontScale equal to scale and x beyond outerReach plus centerX, x / reach exceeds 1.
        scale = Math.min(this.scale, scale);

        return scale;
    }

    private float computeRadius() {
        return this.size * 1.3f * this.scale;
    }

    /**
     * Maps x linearly from 1 at the inner edge left of centre to 0 at the outer edge, going
     * negative beyond it. With centre 500, innerReach 104 and outerReach 156, x 396 gives 1, x 370
     * gives 0.5 and x 344 gives 0.
     */
    private float leftFade() {
        return 1.0f - (this.getX() - (this.battle.getScreenWidth() / 2 - this.innerReach))
                / (this.battle.getScreenWidth() / 2 - this.outerReach -
                (this.battle.getScreenWidth() / 2 - this.innerReach));
    }

    /**
     * Mirror of leftFade on the right side: with the same numbers, x 604 gives 1, x 630 gives 0.5
     * and x 656 gives 0.
     */
    private float rightFade() {
        return 1.0f - (this.getX() - (this.battle.getScreenWidth() / 2 + this.innerReach))
                / (this.battle.getScreenWidth() / 2 + this.outerReach -
                (this.battle.getScreenWidth() / 2 + this.innerReach));
    }

    @Override
    public void onUpdate(float delta) {
        // This clock advances by getDelta per update, not by delta.
        this.swayTimer += this.getDelta();

        // Inside the inner band neither branch runs, so horizontalScale keeps whatever value it
        // had when the horse last left the band.
        if (this.getX() > this.battle.getScreenWidth() / 2.0f + this.innerReach) {
            this.horizontalScale = this.rightFade();
        }

        if (this.getX() < this.battle.getScreenWidth() / 2.0f - this.innerReach) {
            this.horizontalScale = this.leftFade();
        }

        this.sizeOverride = this.computeScale();

        // This first value is only the phase for the sine below; the final y is baseX plus
        // amplitude times sin(phase / 70), so y stays within baseX ± |amplitude|.
        this.y = MathUtil.remap(this.getX() / 10.0f + this.waveOffset, this.speed,
                this.battle.getScreenHeight() / 2) - 100.0f * this.scale;
        this.y = this.baseX + this.amplitude * (float) Math.sin(this.y / this.waveLength);

        // Sustained sway at set intervals
        if (this.swayTimer > this.swayPeriod) {
            // Subtracting the period instead of zeroing the timer keeps the overshoot, so later
            // triggers do not drift.
            this.swayTimer -= this.swayPeriod;

            if (this.swayingRight) {
                // Each trigger refills flipTimer to 190 while triggers come at most 180 apart, so
                // the ramp below never stops once started and amplitude moves one unit per
                // getDelta unit. Starting at 0 and heading right, amplitude reads about 0 at the
                // first trigger, about 100 at the next and about 200 at the third, which is past
                // 190 and reverses it.
                this.flipTimer = (int)this.swayLimit;

                this.swayPeriod = this.shortSwayPeriod;

                if (this.amplitude >= this.swayLimit) {
                    this.swayingRight = false;
                    this.swayPeriod = this.defaultSwayPeriod;
                }
            } else {
                this.flipTimer = (int)this.swayLimit;

                this.swayPeriod = this.shortSwayPeriod;

                if (this.amplitude <= -1.0f * this.swayLimit) {
                    this.swayingRight = true;
                    this.swayPeriod = this.defaultSwayPeriod;
                }
            }
        }

        // Shift the amplitude while the flip timer runs
        if (this.flipTimer > 0) {
            if (this.swayingRight) {
                this.amplitude += this.getDelta();
                this.flipTimer -= this.getDelta();
            } else {
                this.amplitude -= this.getDelta();
                this.flipTimer -= this.getDelta();
            }
        }

        // Switch between front and back once past the centre of the screen
        if (this.image == this.battle.getViewport().getJevilSprites().getHorseFront()) {
            // moveSpeed (90) acts as the horizontal speed per update.
            this.x += this.unscaleValue(this.moveSpeed);
            if (this.x > this.battle.getScreenWidth() / 2.0f + this.outerReach) {
                this.image = this.battle.getViewport().getJevilSprites().getHorseBack();

                // Restoring health on every turn lets a horse that reached zero health hit again
                // on its next front pass, since intersects ignores it at zero.
                this.health = this.maxHealth;
                this.flipped = !this.flipped;
            }
        } else {
            this.x -= this.unscaleValue(this.moveSpeed);
            if (this.x < this.battle.getScreenWidth() / 2.0f - this.outerReach) {
                this.image = this.battle.getViewport().getJevilSprites().getHorseFront();

                this.health = this.maxHealth;
                this.flipped = !this.flipped;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Draw in front
        if (this.image == this.battle.getViewport().getJevilSprites().getHorseFront()) {
            // Center of bounds at the current x and y
            this.cachedBounds.set(
                    (int)(this.getX() - ((this.image.getWidth() / 2) * this.sizeOverride * this.horizontalScale)),
                    (int)(this.getY() - (this.image.getHeight() / 2) * this.sizeOverride),
                    (int)(this.getX() + ((this.image.getWidth() / 2) * this.sizeOverride * this.horizontalScale)),
                    (int)(this.getY() + (this.image.getHeight() / 2) * this.sizeOverride)
            );

            // The alpha is put back to 255 afterwards so later draws with this Paint are not left
            // translucent.
            paint.setAlpha((int)this.drawAlpha);
            this.drawBitmapClipped(this.image, this.cachedBounds, canvas, paint);
            paint.setAlpha(255);
        }
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        // The queued runnables read the horse's fields when the queue runs them, not when they are
        // added, so they draw the position, scale and image current at that moment.
        final CarouselHorseProjectile self = this;

        if (this.image == this.battle.getViewport().getJevilSprites().getHorseFront()) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, new Runnable() {
                @Override
                public void run() {
                    self.cachedBounds.set(
                            (int) (self.getX() - ((self.image.getWidth() / 2) * self.sizeOverride * self.horizontalScale)),
                            (int) (self.getY() - (self.image.getHeight() / 2) * self.sizeOverride),
                            (int) (self.getX() + ((self.image.getWidth() / 2) * self.sizeOverride * self.horizontalScale)),
                            (int) (self.getY() + (self.image.getHeight() / 2) * self.sizeOverride)
                    );

                    paint.setAlpha((int) self.drawAlpha);
                    self.drawBitmapClipped(self.image, self.cachedBounds, canvas, paint);
                    paint.setAlpha(255);
                }
            });
        }

        if (this.image == this.battle.getViewport().getJevilSprites().getHorseBack()) {
            // The back image goes on a different layer from the front, behind the box, so the two
            // halves of the loop are layered apart.
            queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, new Runnable() {
                @Override
                public void run() {
                    self.cachedBounds.set(
                            (int) (self.getX() - ((self.image.getWidth() / 2) * self.sizeOverride * self.horizontalScale)),
                            (int) (self.getY() - (self.image.getHeight() / 2) * self.sizeOverride),
                            (int) (self.getX() + ((self.image.getWidth() / 2) * self.sizeOverride * self.horizontalScale)),
                            (int) (self.getY() + (self.image.getHeight() / 2) * self.sizeOverride)
                    );

                    // The back image uses a fixed alpha, ignoring drawAlpha.
                    paint.setAlpha(110);
                    self.drawBitmapClipped(self.image, self.cachedBounds, canvas, paint);
                    paint.setAlpha(255);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "JevilCarouselHorse";
    }

    @Override
    public boolean intersects(Rect bounds) {
        // drawAlpha starts at 0, so the horse cannot hit until it reaches full opacity.
        if (this.health == 0 || this.image == this.battle.getViewport().getJevilSprites().getHorseBack() || this.drawAlpha < 255) {
            return false;
        }

        // Rect.intersect shrinks the passed rectangle to the overlap when it returns true, so a
        // caller's rect is changed on a hit.
        return bounds.intersect(this.getBounds());
    }
}
