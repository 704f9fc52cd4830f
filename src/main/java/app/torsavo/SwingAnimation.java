/*
 * Draws a golden blade that pivots about a handle point up and to the right of the target and
 * swings down onto it, or further past on a dodge. applyFrame places the handle, resets angle,
 * alpha and hitLanded, and builds a timeline whose tweens write those fields. tick advances the
 * timeline and clears started when done, and drawSwing reads the fields on the draw layer. The hit
 * branch also spawns particles and sets hitLanded so drawSwing adds fixed spark lines until the
 * fade is underway.
 */
package app.torsavo;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evsatec.soundtest.objects.Souls.FightAnimations.BaseFightAnimation;

import game.option.AttackEffect;

import particles.modifier.TimedEffect;

public class SwingAnimation extends BaseFightAnimation {

    private float handleX, handleY;

    private DrawLayer drawLayer = DrawLayer.UI;
    private float angle = 0f;
    private float alpha = 255f;
    private boolean hitLanded = false;
    private final Paint fillPaint   = new Paint();
    private final Paint strokePaint = new Paint();

    private Timeline timeline = new Timeline(0, false, false);

    public SwingAnimation(float posX, float posY, BattleState owner) {
        super(posX, posY, owner);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void release() {
        timeline.pause();
        timeline.reset();
        drawLayer = DrawLayer.UI;
        alpha = 255f;
        hitLanded = false;
    }

    @Override
    public void tick(float deltaTime) {
        timeline.update(deltaTime);
        if (timeline.isFinished()) started = false;
    }

    @Override
    protected void applyFrame(float percentage) {
        timeline.reset();
        drawLayer = DrawLayer.UI;

        float unit = owner.getUnitSize();
        // The pivot sits 50 units right of and 15 units above the target, so the blade, which
        // extends 58 units from the pivot, points left toward the target at the end of the swing.
        handleX = posX + 50f * unit;
        handleY = posY - 15f * unit;
        angle = 30f;
        alpha = 255f;
        hitLanded = false;

        SwingAnimation self = this;
        timeline = new Timeline(0, false, true)
                .appendEvent("swing sound", () -> { owner.getEffectsEngine().triggerAttackEffect(); host.refresh(); });

        if (host.getModel() != AttackEffect.DODGE) {
            // Eases in quadratically from 30 to −90 degrees. For example, v = 0.5 gives 30 − 30 =
            // 0, so the blade is upright halfway through and accelerates into the hit.
            timeline.appendTween1D("swing", .15f, 0f, 1f, v -> angle = 30f + v * v * -120f)
                    .appendEvent("impact", () -> {
                        self.hitLanded = true;
                        owner.getEffectsEngine().playHitSound();
                        float size = self.owner.getUnitSize();
                        for (int i = 0; i < 20; i++) {
                            // Twenty particles get angles of 140–220 degrees, speeds of 10–18,
                            // start distances of 0.8–1.6 units and timed lifetimes of 6–13.
                            float nextAngle = self.owner.getRandom().nextFloat() * 80f + 140f;
                            float speed     = self.owner.getRandom().nextFloat() * 8f  + 10f;
                            float distance  = (self.owner.getRandom().nextFloat() * 0.8f + 0.8f) * size;

                            self.owner.drawer.spawn(self.posX, self.posY, distance, (float) Math.toRadians(nextAngle), speed, 0xFFFFCC44, 25, 20)
                                    .addModifier(new TimedEffect(0f, self.owner.getRandom().nextInt(8) + 6));
                        }
                    })
                    .addPause(.30f)
                    .appendTween1D("fade", .10f, 0f, 1f, v -> {
                        alpha = 255f * (1f - v);
                        // The spark lines are dropped once 30% of the fade has passed, while the
                        // blade keeps fading to zero.
                        if (v > .3f) hitLanded = false;
                    });
        } else {
            timeline.appendTween1D("swing miss", .5f, 0f, 1f, v -> {
                // The miss swings further, to −120 degrees, and fades only in the last 40%: v =
                // 0.8 gives 255 × 0.5 ≈ 127 and v = 1 reaches zero.
                angle = 30f + v * v * -150f;
                if (v > .6f) alpha = 255f * (1f - (v - .6f) * 2.5f);
            });
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(drawLayer, () -> drawSwing(canvas, paint));
    }

    @Override
    public boolean isFinished() {
        return timeline.isFinished() && timeline.isStarted();
    }

    public void drawSwing(Canvas canvas, Paint paint) {
        if (!started || alpha <= 0f) return;

        float unit  = owner.getUnitSize();
        int   drawAlpha = (int) Math.max(0f, Math.min(255f, alpha));

        canvas.save();
        canvas.translate(handleX, handleY);
        // canvas.rotate takes degrees clockwise, and the blade rectangle runs upward from the
        // pivot, so angle 0 points it straight up and −90 points it left.
        canvas.rotate(angle);

        // Blade
        float bladeW = 6.5f * unit, bladeH = 58f * unit, r = 3f * unit;
        RectF blade = new RectF(-bladeW / 2f, -bladeH, bladeW / 2f, 0f);

        strokePaint.setColor(0xFFB07828);
        strokePaint.setAlpha(drawAlpha);
        strokePaint.setStrokeWidth(1.5f * unit);
        canvas.drawRoundRect(blade, r, r, strokePaint);

        // Fill
        fillPaint.setColor(0xFFD4A04A);
        fillPaint.setAlpha(drawAlpha);
        // The fill uses the same rectangle as the outline and is drawn after it, so it covers the
        // inner half of the stroke and only the outer half shows as a border.
        canvas.drawRoundRect(blade, r, r, fillPaint);

        canvas.restore();

        // Impact sparks (in world space)
        if (hitLanded) drawSparks(canvas, unit, drawAlpha);
    }

    /**
     * Draws five lines at 200 to 312 degrees in 28-degree steps, each running from 8 to 20 units
     * out from a point 3 units left of and 15 above the target. With y pointing down, these angles
     * all fan upward.
     */
    private void drawSparks(Canvas canvas, float unit, int alpha) {
        Paint spark = new Paint();
        spark.setColor(0xFFFFCC44);
        spark.setAlpha(alpha);
        spark.setStrokeWidth(2f * unit);
        spark.setStrokeCap(Paint.Cap.ROUND);

        float inner = 8f * unit, outer = 20f * unit;
        float cx = posX + -3f * unit, cy = posY + -15f * unit;

        for (int i = 0; i < 5; i++) {
            double a = (float) Math.toRadians(200f + i * 28f);
            canvas.drawLine(
                    cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * outer, cy + (float) Math.sin(a) * outer,
                    spark);
        }
    }
}
