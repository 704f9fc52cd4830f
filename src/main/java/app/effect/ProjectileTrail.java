/*
 * Animates one ring that widens and fades. onUpdate advances time by the battle's step and flags
 * the trail removed after LIFE. draw derives the radius, stroke width and alpha from the fraction
 * of LIFE that has passed, and the queue overload defers that drawing to the projectiles layer.
 * time is the only state that update and draw share, and teleportTo resets it.
 */
package app.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

/**
 * A short burst left where a projectile was: a ring that widens and fades, then reports finished.
 * The owners keep finished trails in a pool and move them with teleportTo, which starts the
 * burst again.
 */
public class ProjectileTrail extends Sprite2 {

    /**
     * Time units a burst lasts.
     */
    private static final float LIFE = 20f;
    private float time;
    /**
     * The trail has its own paint, so its stroke style and alpha never touch the shared paint
     * passed to draw.
     */
    private final Paint ringPaint = new Paint();

    public ProjectileTrail(float x, float y, BattleState battle, float scale, int health) {
        super(x, y, battle, scale, health);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Takes the sprite's colour as it is at construction; later colour changes do not reach
        // the ring.
        ringPaint.setColor(color);
    }

    @Override
    public void onUpdate(float tpf) {
        if (removed) return;
        // The tpf argument is not used; time advances by getDelta().
        time += getDelta();
        if (time >= LIFE) {
            removed = true;
        }
    }

    @Override
    public void teleportTo(float x2, float y2) {
        super.teleportTo(x2, y2);
        time = 0;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (removed) return;
        // The ring grows from 4 to 20 scaled units while its alpha falls from 255 to 0.
        float progress = Math.min(time / LIFE, 1f);
        // The stroke thins from scaleValue(3) + 1 down to 1. At time 10, progress 0.5 gives half
        // of scaleValue(3) plus 1, alpha 127 and radius scaleValue(12).
        ringPaint.setStrokeWidth(scaleValue(3f) * (1f - progress) + 1f);
        ringPaint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(x, y, scaleValue(4f + 16f * progress), ringPaint);
    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        // Drawing happens later, when the queue runs the command, with the canvas and paint given
        // here.
        q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> draw(canvas, paint));
    }

    @Override
    public String getName() {
        return "projectiletrail";
    }
}
