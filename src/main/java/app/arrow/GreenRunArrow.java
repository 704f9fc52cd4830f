/*
 * Adds a variant number and its own diagonal handling on top of the straight-line arrow. For
 * direction codes at or above ANGLE_315, the constructor recomputes the spawn position, the
 * rotation and a private angle, which onUpdate then uses for the diagonal step. Cardinal
 * directions keep the base behaviour. Variant 3 draws with a multiply tint.
 */
package app.arrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import app.audio.BattleState;
import app.combat.SlashArc;

public class GreenRunArrow extends GreenRunBaseArrow {

    private static final ColorFilter tintFilter =
            new PorterDuffColorFilter(0xFFFF8C00, PorterDuff.Mode.MULTIPLY);

    private float angleRad2;
    private float angleDeg;

    private boolean diagonal;
    private int variant;

    public GreenRunArrow(BattleState gameScreen, float visualScale,
                         float speed, float hitSound, int health, int direction,
                         int radius, int variant) {
        super(gameScreen, visualScale, speed, hitSound, health,
                direction, radius);
        this.variant = variant;
        this.diagonal = direction >= SlashArc.ANGLE_315;
        if (diagonal) initDiagonal();
    }

    private void initDiagonal() {
        switch (direction) {
            // Codes 4 to 7 map to 315, 45, 135 and 225 degrees. For example, code 5 with a screen
            // width of 800 adds about 282.8 to both the half-width and half-height coordinates and
            // sets rotation to 225.
            case 4 -> angleDeg = 315f;
            case 5 -> angleDeg = 45f;
            case 6 -> angleDeg = 135f;
            case 7 -> angleDeg = 225f;
            default -> angleDeg = 0f;
        }
        angleRad2 = (float) Math.toRadians(angleDeg);

        float spawnDist = battle.getScreenWidth() / 2f;
        float sx = battle.getHalfWidth();
        float sy = battle.getHalfHeight();
        x = sx + (float) (spawnDist * Math.cos(angleRad2));
        y = sy + (float) (spawnDist * Math.sin(angleRad2));
        rotation = (angleDeg + 180f) % 360f;
    }

    public void setSizeScale(float factor) {
        // Stores scale times factor; for example, scale 2 and factor 0.75 give 1.5. SplitArrow
        // uses 0.75 for its children.
        this.sizeOverride = scale * factor;
    }

    @Override
    public void onUpdate(float elapsedTime) {
        if (health <= 0) return;

        if (diagonal) {
            // Moves one moveSpeed step per update toward and past the centre; elapsedTime itself is
            // not applied.
            float dist = unscaleValue(moveSpeed);
            x -= (float) (dist * Math.cos(angleRad2));
            y -= (float) (dist * Math.sin(angleRad2));
        } else {
            super.onUpdate(elapsedTime);
        }
    }

    @Override
    protected void drawBitmap(Bitmap image, Rect measureR, Canvas c, Paint p) {
        if (variant == 3 && image != null) {
            p.setColorFilter(tintFilter);
            drawBitmapClipped(image, measureR, c, p);
            // Cleared after the draw so the caller's Paint does not carry the tint into later
            // draws.
            p.setColorFilter(null);
        } else {
            super.drawBitmap(image, measureR, c, p);
        }
    }

    @Override
    public String getName() {
        return "GreenRunArrow";
    }
}
