/*
 * Keeps a list of short-lived sparks. update ages, moves and drops sparks and sheds a new one
 * where the soul moved. drawWith paints the surviving sparks behind the soul. Both methods use
 * getSize, so the sparks scale with the cosmetic.
 */
package app.trail;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import cosmetic.BaseCosmetic;

/**
 * Sheds small sparks of the soul's colour behind it; each spark drifts off, shrinks and fades.
 */
public class ParticleTrailEffect extends BaseCosmetic {

    private static final float LIFE = 30f;

    private static final class Spark {
        float x, y, vx, vy, life;
    }

    private final List<Spark> sparks = new ArrayList<>();
    private final Paint sparkPaint;
    /**
     * NaN until the first update, which only records the position, so no spark is shed on that
     * call.
     */
    private float lastX = Float.NaN, lastY = Float.NaN;

    public ParticleTrailEffect(BattleState battle) {
        super(battle);
        sparkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sparkPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sparks age by the scaled base size each step. A new spark is shed on each step the soul
     * moves.
     */
    @Override
    public void update(float dt) {
        float step = owner.getScaledBaseSize();
        // Walks backward so that removing index i does not skip the spark that shifts into that
        // index.
        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            s.life -= step;
            if (s.life <= 0) {
                sparks.remove(i);
                continue;
            }
            s.x += s.vx * step;
            s.y += s.vy * step;
        }
        boolean moved = !Float.isNaN(lastX) && (lastX != posX || lastY != posY);
        if (moved) {
            Spark s = new Spark();
            s.x = posX;
            s.y = posY;
            float size = getSize();
            // Each velocity component lies in [-0.1, 0.1) times size. For a size of 10, that is up
            // to one pixel per unit of step.
            s.vx = (owner.getRandom().nextFloat() - 0.5f) * 0.2f * size;
            s.vy = (owner.getRandom().nextFloat() - 0.5f) * 0.2f * size;
            s.life = LIFE;
            sparks.add(s);
        }
        lastX = posX;
        lastY = posY;
    }

    @Override
    public void drawWith(DrawQueue queue, Canvas canvas, Paint paint) {
        if (sparks.isEmpty()) {
            return;
        }
        queue.addCommandOnLayer(DrawLayer.BEHIND_SOUL, () -> {
            float size = getSize();
            // setColor also sets the paint's alpha from order, so the per-spark setAlpha must come
            // after it.
            sparkPaint.setColor(order);
            for (Spark s : sparks) {
                float left = s.life / LIFE;
                // For a spark at life 15, left is 0.5, which gives alpha 100 and half the full
                // radius.
                sparkPaint.setAlpha(scaleAlpha((int) (200 * left)));
                canvas.drawCircle(s.x, s.y, size * left, sparkPaint);
            }
        });
    }
}
