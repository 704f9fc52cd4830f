/*
 * Draws the rush arrow that TeleportArrow creates. Once it comes within 150 scaled pixels of the
 * screen centre, a trigger latches and is never cleared. From then on each update adds to
 * triggeredTime and emits one purple particle near the arrow. drawBitmap uses that time to fade
 * the tint from purple toward white over 0.8 s.
 */
package app.arrow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.util.MathUtil;

public class TeleportRushArrow extends GreenRunArrow {

    /**
     * Stays 0 until triggered, so life is 1 and the arrow keeps the full purple tint until then.
     */
    private float triggeredTime = 0;
    private boolean triggered = false;

    public TeleportRushArrow(BattleState battleState, float scale, float x, float y, int count, int colorBit, int length) {
        super(battleState, scale, x, y, count, colorBit, length, 0);
    }

    @Override
    public void onUpdate(float deltatime) {
        super.onUpdate(deltatime);

        if (!triggered) {
            float heroX = battle.getHalfWidth();
            float heroY = battle.getHalfHeight();
            float dst = MathUtil.distance(getX(), getY(), heroX, heroY);
            if (dst < 150 * scale) {
                // close to the hero: start the fade and the trail
                triggered = true;
            }
        }

        if (triggered) {
            triggeredTime += deltatime;
            battle.drawer.spawn(
                    randomBetween(this.x, scale*5),
                    randomBetween(this.y, scale*5),
                    scale*1,
                    0, 0,
                    0xffB464FF,
                    20,
                    20
           );
        }
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, Rect destRect, Canvas canvas, Paint ePaint) {
        if (bitmap == null) {return;}
        // After 0.8 s life reaches 0 and this method sets no filter before drawing.
        float life = Math.max(0, 1.0f - (triggeredTime/.8f));
        if (life > 0) {
            // At life 1 the multiplier is red 180, green 100, blue 255, the same as TeleportArrow.purpleTint.
            // It then brightens to white. Example: elapsed 0.4 gives life 0.5, red 217, green 177.
            int color = (
                    (255) << 24 |
                       ((int) (255 - life*155)) << 8     |
                       ((int) (255 - life*75)) << 16   |
                        255
           );
            // A new filter is built on every draw during the fade; the add colour of 0 leaves only
            // the multiply.
            ePaint.setColorFilter(new LightingColorFilter(color, 0));
        }
        drawBitmapClipped(bitmap, destRect, canvas, ePaint);
        // Cleared so later draws that share this Paint are not tinted.
        ePaint.setColorFilter(null);
    }

    @Override
    public String getName() {
        return "TeleportRushArrow";
    }
}
