package app.arrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;

import app.util.MathUtil;

/**
 * Kinder-Pfeil eines SplitArrow.
 * Verhaelt sich wie ein normaler GreenRunArrow, wird aber eingefaerbt,
 * sobald er nahe genug an der Mitte ist.
 */
public class SplitChildArrow extends GreenRunArrow {

    // Wie lange der Puls nach Aktivierung sichtbar ist
    private static final float PULSE_DURATION = 0.8f;

    /**
     * lightTime stays 0 until lit, so the tint is at full strength from spawn. It starts fading
     * only once the arrow is within 150 * scale of the centre.
     */
    private float  lightTime = 0f;
    private boolean lit      = false;

    public SplitChildArrow(BattleState gameScreen, float visualScale, float speed,
                           float hitSound, int health, int direction, int radius) {
        // Variant 0, so GreenRunArrow adds no tint.
        super(gameScreen, visualScale, speed, hitSound, health, direction,
                radius, 0);
    }

    @Override
    public void onUpdate(float elapsedTime) {
        super.onUpdate(elapsedTime);

        // Puls sobald nahe genug an der Mitte
        if (!lit && MathUtil.distance(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight()) < scale * 150f) {
            lit = true;
        }
        if (lit) lightTime += elapsedTime;
    }

    @Override
    protected void drawBitmap(Bitmap image, Rect measureR, Canvas c, Paint p) {
        if (image == null) return;

        // Toenung, die ueber PULSE_DURATION abklingt
        float intensity = 1f - (lightTime / PULSE_DURATION);
        intensity = Math.max(0f, intensity);

        if (intensity > 0f) {
            // At intensity 1 the multiplier is R 0 with G and B 204; at 0.5 it is 127 and 229.
            // After PULSE_DURATION no filter is set, and a new one is created on each draw until
            // then.
            int iGB = (int) (255f - intensity * 51f);
            int iR = (int) (255f - intensity * 255f);
            p.setColorFilter(new LightingColorFilter(
                    0xFF000000 | (iR << 16) | (iGB << 8) | iGB,
                    0));
        }

        drawBitmapClipped(image, measureR, c, p);

        // Filter immer entfernen
        p.setColorFilter(null);
    }

    @Override
    public String getName() {
        return "SplitChildArrow";
    }
}
