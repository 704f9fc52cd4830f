/*
 * Draws one twin bitmap that slides sideways from its start point and then fades out. The
 * constructor picks the bitmap and shifts x by half its scaled width, but nothing moves until
 * startMoving is called. Each update then steps x toward a target slideDistance*scale away from
 * startX, leftward when fromRight is true. On arrival it snaps to the target and sets faded. From
 * then on update only lowers fadeAlpha, and draw stops drawing once that reaches zero or below;
 * isFaded lets an owner react to the end of the slide.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Entity;
import app.actor.Sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SlidingFadeSprite extends Entity {

    private boolean fromRight;

    private Sprite sprite;

    private boolean moving = false;
    private boolean atTarget = true;

    private float slideDistance = 100;
    private float slideSpeed = 60;

    private boolean faded;

    /**
     * Starts below full opacity, so the bitmap is already slightly translucent before any fading.
     */
    private int fadeAlpha = 230;

    private float offsetY;

    public SlidingFadeSprite(float x, float y, BattleState battle, float scale, boolean fromRight, float offsetY) {
        super(x, y, battle, scale);
        this.offsetY = offsetY;
        this.fromRight = fromRight;

        this.initFrame();
    }

    /**
     * A fromRight sprite uses the left twin bitmap and moves left by half its scaled width; for
     * example, a 120 px wide bitmap at scale 2 shifts x by 120. Each call builds a new Sprite and
     * shifts x again.
     */
    private void initFrame() {
        if (this.fromRight) {
            this.sprite = new Sprite(battle.getViewport().getKimikoSprites().getLeftTwinBitmap(), 0, 0);
            this.x -= (this.sprite.bitmap.getWidth() / 2.0f) * this.scale;
        } else {
            this.sprite = new Sprite(battle.getViewport().getKimikoSprites().getRightTwinBitmap(), 0, 0);
            this.x += (this.sprite.bitmap.getWidth() / 2.0f) * this.scale;
        }
    }

    protected void resetPosition() {
        this.x = battle.getScreenWidth() / 2.0f;
        this.y = this.startY;
        this.initFrame();
    }

    public void startMoving() {
        this.solid = false;
        this.moving = true;
        this.atTarget = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Once the slide has finished, fade out before doing anything else
        if (this.faded && this.fadeAlpha > 0) {
            // The int -= float assignment narrows implicitly, and alpha can end below zero, which
            // draw treats as finished.
            this.fadeAlpha -= this.unscaleValue(30);
            return;
        }

        if (this.moving) {
            float destX;

            if (this.atTarget) {
                if (fromRight) {
                    destX = this.startX - slideDistance * scale;
                } else {
                    destX = this.startX + slideDistance * scale;
                }
            } else {
                destX = this.startX;
                this.initFrame();
            }

            float step = this.unscaleValue(slideSpeed);

            // Steps only while still short of destX, so a sprite already at or past it is not
            // pushed further.
            if (fromRight && this.x > destX || !fromRight && this.x < destX) {
                if (fromRight) {
                    this.x -= step;
                } else {
                    this.x += step;
                }
            }

            // Clamps overshoot: if x is destX + 10 and the step is 15, x becomes destX - 5 and is
            // set back to destX. Movement then ends and the fade starts.
            if (fromRight && this.x <= destX || !fromRight && this.x >= destX) {
                this.x = destX;
                this.moving = false;
                this.faded = true;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (this.faded && this.fadeAlpha <= 0) {
            return;
        }

        // Replaces whatever alpha the caller put on paint, then resets it to 255 afterwards.
        paint.setAlpha(this.fadeAlpha);
        this.drawAligned(canvas, paint, this.sprite.bitmap, this.sprite.x, this.sprite.y + this.offsetY);
        paint.setAlpha(255);
    }

    public boolean isFaded() {
        return this.faded;
    }
}
