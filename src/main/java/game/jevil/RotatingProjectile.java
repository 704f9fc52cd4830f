/*
 * Sprite whose drawn point circles its own position. onUpdate grows the circle radius, step *
 * scale, up to maxSteps * scale. After that, x and y drift along spinAngle while orbitAngle
 * advances, and the orbiting point is recomputed around the moved position. draw and getBounds
 * both use that orbiting point (centerX, centerY), never x and y directly. Subclasses supply only
 * the bitmap through getImage.
 */
package game.jevil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

public abstract class RotatingProjectile
        extends Sprite2 {
    /**
     * This caps step, so the orbit radius never exceeds 20 * scale.
     */
    private int maxSteps = 20;
    /**
     * This is the drift per update along spinAngle, applied once the orbit is fully widened.
     */
    private float orbitRadius = 120.0f;
    private int step = 1;
    private float speed = 200.0f;
    private float centerX;
    private float centerY;
    private int count;
    private Rect spriteRect;
    private int orbitAngle;
    private float spinAngle;
    /**
     * Used for drawing and the hit box. For example, scale 1.8 gives an imageScale of 1.
     */
    private float imageScale;

    /**
     * The count is passed to Sprite2 as its health.
     */
    public RotatingProjectile(float x, float y, BattleState battleState, float scale, int count, float spinAngle, int startAngle) {
        super(x, y, battleState, scale, count);
        centerX = x;
        centerY = y;
        this.count = count;
        spriteRect = new Rect(0, 0, 0, 0);
        orbitAngle = startAngle;
        this.spinAngle = spinAngle;
        imageScale = scale / 1.8f;
    }

    @Override
    public void onUpdate(float deltaTime) {
        // widen the orbit first, then drift along spinAngle while circling
        if (step < maxSteps) {
            step = (int)(step+getDelta());
        }
        if (step >= maxSteps) {
            step = maxSteps;
            // x uses sin and y uses cos, so a spinAngle of 0 drifts straight down (+y) and π/2
            // drifts right.
            x += unscaleValue(orbitRadius)*Math.sin(spinAngle);
            y += unscaleValue(orbitRadius)*Math.cos(spinAngle);
            // The angle is kept as an int, so each step of scaleWidth(speed) is truncated.
            orbitAngle = (int)(orbitAngle+scaleWidth(speed));
        }
        // The orbiting point is recomputed every update, including while the radius is still
        // growing.
        centerX = MathUtil.orbitX(orbitAngle, step*scale, getX());
        centerY = MathUtil.orbitY(orbitAngle, step*scale, getY());
    }


    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        final RotatingProjectile rotatingProjectile = this;
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            // spriteRect is shared with getBounds, so whichever runs last leaves its values in the
            // rect.
            spriteRect.set((int) (centerX - getImage().getWidth() / 2 * imageScale), (int) (centerY - getImage().getHeight() / 2 * imageScale), (int) (centerX + getImage().getWidth() / 2 * imageScale), (int) (centerY + getImage().getHeight() / 2 * imageScale));
            rotatingProjectile.drawBitmapClipped(getImage(), spriteRect, canvas, paint);
        });
    }

    /**
     * This is called on every draw, not cached.
     */
    protected abstract Bitmap getImage();

    @Override
    public Rect getBounds() {
        // The hit box is a square of 10 * imageScale around the orbiting point: for scale 1.8, a
        // 10 by 10 box.
        spriteRect.set((int)(centerX-imageScale*5.0f), (int)(centerY-imageScale*5.0f), (int)(centerX+imageScale*5.0f), (int)(centerY+imageScale*5.0f));
        return spriteRect;
    }
}
