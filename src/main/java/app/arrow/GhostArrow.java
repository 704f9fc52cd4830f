/*
 * Moves as a GreenRunArrow but draws itself faintly and leaves a trail: every third update, while
 * it has an image and positive health, it spawns a particle that renders its image at 0.6 of its
 * scale, with its current rotation and a fade modifier.
 */
package app.arrow;

import app.audio.BattleState;
import app.layer.DrawLayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evsatec.soundtest.engine.BattleContext;

import particles.Particle;
import particles.ParticleSystem;

import app.attack.AttackTuning;

import app.modifier.FadeEffect;

public class GhostArrow extends GreenRunArrow {

    private int frameCount = 0;

    public GhostArrow(BattleState gameScreen, float visualScale, float speed,
                      float hitSound, int health, int direction, int radius) {
        super(gameScreen, visualScale, speed, hitSound, health,
                direction, radius, 2);
    }

    @Override
    public void onUpdate(float elapsedTime) {
        super.onUpdate(elapsedTime);

        // Counts every update, including those after health reaches 0, and only the spawn itself
        // is gated on health.
        frameCount++;
        if (frameCount % 3 == 0 && image != null && health > 0) {
            spawnGhost();
        }
    }

    private void spawnGhost() {
        ParticleSystem ps = BattleContext.getParticleEmitter();
        // Without an emitter the trail is simply skipped.
        if (ps == null) return;

        AttackTuning renderer = new AttackTuning(image, scale * 0.6f);

        Particle p = ps.spawnWithRenderer(x, y, 30, renderer);
        if (p != null) {
            p.setRotation(rotation);
            p.addModifier(new FadeEffect(25f, 40));
            p.setGroup(DrawLayer.PARTICLES.getId() - 1);
        }
    }

    @Override
    protected void drawBitmap(Bitmap image, Rect measureR, Canvas c, Paint p) {
        if (image == null) return;
        int origAlpha = p.getAlpha();
        // Alpha 40 of 255 is about 16 percent opacity; the previous alpha is restored because the
        // Paint comes from the caller.
        p.setAlpha(40);
        drawBitmapClipped(image, measureR, c, p);
        p.setAlpha(origAlpha);
    }

    @Override
    public String getName() {
        return "GhostArrow";
    }
}
