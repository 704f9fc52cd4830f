/*
 * Spade bomb projectile that stays in place at alpha 50 until activate is called, then travels
 * along its angle. It first moves with direction -1, and once more than 75 units have been covered
 * it reverses to direction 1 at double speed. While active it is drawn through a lighting colour
 * filter instead of the base drawing.
 */
package game.jevil;

import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class TargetedCircleSpadesProjectile extends BombProjectile {

    private boolean active;

    private int direction = -1;
    private float elapsed27 = 0;

    public TargetedCircleSpadesProjectile(
            float x, float y, BattleState scaler, float angle, float particleScale, float sensitivity,
            float t, int update
    ) {
        super(x, y, scaler, angle, particleScale, sensitivity, t, update);
        this.sizeOverride = angle / 1.5f;

        this.moveSpeed = 65;
        this.image = scaler.getViewport().getJevilSprites().getSpadeImage();
        this.drawAlpha = 50;
    }

    public boolean isActive() {
        return this.active;
    }

    public void activate() {
        this.active = true;
    }

    @Override
    public void onUpdate(float delta) {
        if (this.active) {
            // x uses sin and y uses cos of the angle, so angle 0 moves purely along y; direction
            // -1 starts it opposite to its later path.
            this.x += this.unscaleValue(this.moveSpeed) * Math.sin(this.angle) * this.direction;
            this.y += this.unscaleValue(this.moveSpeed) * Math.cos(this.angle) * this.direction;

            // elapsed27 sums the distance covered each update, using the speed before any
            // doubling.
            this.elapsed27 += this.unscaleValue(this.moveSpeed);

            // The direction != 1 test makes the reversal happen once, so moveSpeed doubles only
            // one time.
            if (this.elapsed27 > 75 && this.direction != 1) {
                this.direction = 1;

                this.moveSpeed *= 2;
            }
        }
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect rect, Canvas canvas, Paint paint) {
        if (this.isActive()) {
            paint.setColorFilter(new LightingColorFilter(
                    Color.rgb(109, 109, 192),
                    Color.BLACK
            ));
            if (bitmap == null) {
                return;
            }
            this.drawBitmapClipped(bitmap, rect, canvas, paint);
            // Clearing the filter keeps it from tinting later draws that use this Paint.
            paint.setColorFilter(null);
        } else {
            super.drawBitmap(bitmap, rect, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "JevilTargetedCircleSpades";
    }
}
