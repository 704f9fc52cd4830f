/*
 * Full-screen color overlay whose alpha follows a timeline built by setFadeConfig: fade in from 0,
 * hold at the configured alpha, fade back out, and end at 0. update advances that timeline, and
 * draw queues the painting on the pause layer only while alpha is nonzero.
 */
package app.effect;

import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FadeOverlay implements Updatable, RenderListener {

    int color = Color.WHITE;
    float alpha = 0;

    Timeline fade = new Timeline();

    private void drawOverlay(Canvas canvas, Paint paint) {
        if (alpha == 0) return;

        paint.setColor(color);
        paint.setAlpha((int)alpha);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        // The paint is reset afterwards so that later users of the same Paint object do not
        // inherit the overlay's color and alpha.
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void update(float dMs) {
        if (fade != null) {
            fade.update(dMs);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (alpha == 0) return;
        queue.addCommandOnLayer(DrawLayer.PAUSE_LAYER, () -> drawOverlay(canvas, paint));
    }

    public void setFadeConfig(FadeConfig fadeConfig) {
        color = fadeConfig.color;

        // An all-zero config turns the overlay off: alpha drops to 0, and the null timeline makes
        // update skip it.
        if (fadeConfig.hold == 0 && fadeConfig.fadeIn == 0 && fadeConfig.fadeOut == 0) {
            alpha = 0;
            if (fade != null) {
                fade.reset();
            }
            fade = null;
            return;
        }

        fade = new Timeline(0, true, true);

        fade.appendTween1D("fade in", fadeConfig.fadeIn, 0f, fadeConfig.alpha, a -> alpha = a);
        // Sets alpha to exactly the configured value before the hold, whatever the tween's last
        // step left.
        fade.appendEvent("stay faded", () -> alpha = fadeConfig.alpha);
        fade.addPause(fadeConfig.hold);
        fade.appendTween1D("fade out", fadeConfig.fadeOut, fadeConfig.alpha, 0f, a -> alpha = a);
        fade.appendEvent("end", () -> alpha = 0f);

    }
}
