/*
 * A small filled circle that moves forward along its angle at a random speed. When spin is set, it
 * also accelerates downward. If fadeTime is positive, it counts down and marks the particle
 * removed when it expires.
 */
package app.actor;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Particle extends Sprite2 {
    private int color;
    private int radius;
    private float fallSpeed;
    private boolean spin;
    private float spinRate = 180;
    /**
     * With a value of 0 no countdown runs; a positive value falls by getDelta each update and
     * removes the particle when it reaches 0 or below.
     */
    private float fadeTime = 0;
    private Paint paint;

    public Particle(float x, float y, BattleState battleState, float scale, int polarAngle, boolean spin, int color, int radius) {
        super(x, y, battleState, scale, 0);
        this.color = color;
        this.radius = radius;
        this.spin = spin;
        this.angle = polarAngle;
        // Has its own paint, so its colour does not depend on the shared paint passed to draw.
        this.paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // nextInt(160) + 1 gives a speed from 1 to 160.
        this.moveSpeed = battleState.getRandom().nextInt(160) + 1;
    }

    @Override
    public void onUpdate(float delta) {
        if (!removed) {
            moveForward();

            // accelerate downwards while enabled
            if (spin) {
                // fallSpeed grows by the same step each update, so the downward motion speeds up
                // linearly.
                fallSpeed += unscaleValue(spinRate);
                y += unscaleValue(fallSpeed);
            }

            if (fadeTime > 0) {
                fadeTime -= getDelta();
                if (fadeTime <= 0) {
                    removed = true;
                }
            }
        }
    }

    @Override
    public void draw(DrawQueue r, Canvas d, Paint p) {
        // A removed particle queues no drawing.
        if (removed) {
            return;
        }
        Particle particle = this;
        r.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            float dx = particle.getX();
            // The position is read when the queued command runs, not when it is queued.
            d.drawCircle(dx, particle.getY(), particle.radius, paint);
        });
    }

    @Override
    public String getName() {
        return "Particle";
    }


}
