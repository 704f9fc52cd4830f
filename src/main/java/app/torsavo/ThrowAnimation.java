/*
 * Animates an orb that swells at the owner's position, flies on an arc to the target, and then
 * either bursts there or, on a dodge, continues past it and shrinks away. applyFrame sets the
 * start and target points and builds the timeline. Its tweens write radiusScale, rotation and the
 * current position, with moveOrb shared by the throw and miss tweens, and drawOrb paints from
 * those fields on the current layer. tick advances the timeline and clears started at its end,
 * which stops drawing.
 */
package app.torsavo;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.timeline.Timeline;

import app.easing.Easing;

import app.util.MathUtil;

import particles.modifier.TimedEffect;
import particles.modifier.TrailEffect;
import particles.modifier.TrailSource;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.evsatec.soundtest.objects.Souls.FightAnimations.BaseFightAnimation;

import game.option.AttackEffect;

public class ThrowAnimation extends BaseFightAnimation {

    private float startX, startY;
    private float currentX, currentY;
    private float targetX, targetY;
    private float radiusScale = .3f;

    private Paint fillPaint = new Paint();
    private Paint auxPaint = new Paint();

    private float rotation = 0f;
    private DrawLayer drawLayer = DrawLayer.UI;
    private Timeline timeline = new Timeline(0, false, false);

    public ThrowAnimation(float posX, float posY, BattleState owner) {
        super(posX, posY, owner);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Interpolates linearly from start to target and adds a parabolic lift whose peak is a quarter
     * of the distance; with a distance of 400, v = 0.5 gives arcY = −100. Past v = 1, which only
     * the dodge tween uses, the lift continues as a straight line with the parabola's end slope,
     * so v = 1.2 puts the orb 80 below the line.
     */
    private void moveOrb(float v) {
        float sx = startX, tx = targetX, sy = startY, ty = targetY;
        float dist   = (float) Math.hypot(tx - sx, ty - sy);
        float arcPx  = dist * .25f;
        float arcY   = (v <= 1f)
                ? -(4f * v * (1f - v) * arcPx)
                : -((v - 1f) * (arcPx * -4f));
        currentX = sx + (tx - sx) * v;
        currentY = sy + (ty - sy) * v + arcY;
        rotation = 720f * v;

        // After the first tenth of the flight, about 80% of calls leave a fading particle
        // scattered within the orb's current radius.
        if (v > .1f && Math.random() < .8) {
            owner.drawer.spawn(MathUtil.randomBetween(currentX, radiusScale * owner.getUnitSize(), owner.getRandom()),
                               MathUtil.randomBetween(currentY, radiusScale * owner.getUnitSize(), owner.getRandom()),
                               1f * owner.getUnitSize() * .8f, 0f, 0f, Color.argb(150, 255, 255, 255), 20, 20)
               .addModifier(new TimedEffect(0f, 50f));
        }
    }

    @Override
    public void release() {
        timeline.pause();
        timeline.reset();
        drawLayer = DrawLayer.UI;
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

        startX = currentX = owner.getPositionX();
        startY = currentY = owner.getPositionY();
        targetX  = posX;
        targetY  = posY;

        ThrowAnimation self = this;
        // The flight is split into two tweens around the preAttack event, so host.refresh runs at
        // the arc's midpoint, v = 0.5.
        timeline = new Timeline(0, false, true)
                .appendEvent("Start", () -> owner.getEffectsEngine().playSound745())
                .appendTween1D("grow", .4f, 0f, 1f, v -> {
                    radiusScale = Easing.backOut.ease(v, .3f, 9.7f, 1f);
                    rotation = 180f * v;
                    float radius = owner.getUnitSize() * 150f;
                    // During the first 70% of growth, each update adds two particles within 150
                    // units of the orb, each with a trail anchored at the orb's position.
                    if (v < .7f) {
                        for (int i = 0; i < 2; i++) {
                            float x = MathUtil.randomBetween(currentX, radius, owner.getRandom());
                            float y = MathUtil.randomBetween(currentY, radius, owner.getRandom());
                            owner.drawer.spawn(x, y, owner.getUnitSize() * 2f, 0, 0, Color.rgb(150, 180, 220), 50, 50)
                                    .addModifier(new TrailEffect(new TrailSource(currentX, currentY, .3f, owner)));
                        }
                    }
                })
                .addPause(.1f)
                .appendEvent("sound effect", () -> owner.getEffectsEngine().playHitSound())
                .addPause(.1f)
                .appendTween1D("thrown", .2f, 0f, .5f, this::moveOrb)
                .appendEvent("preAttack", () -> host.refresh())
                .appendTween1D("thrown", .3f, .5f, 1f, this::moveOrb);

        if (host.getModel() != AttackEffect.DODGE) {
            timeline.appendEvent("explode", () -> {
                owner.getEffectsEngine().playHitSound();
                for (int i = 0; i < 360; i += 10) {
                    self.owner.drawer.spawn(self.posX, self.posY, 3.5f * self.owner.getUnitSize(), (float) Math.toRadians(i), 10f, Color.rgb(150, 180, 220), 30, 30)
                            .addModifier(new TimedEffect(0f, self.owner.getRandom().nextInt(30) + 20));
                }
            });
        } else {
            // On a dodge the orb moves to the layer behind the box, then keeps flying along
            // moveOrb's extended path from v = 1 to 1.2.
            timeline.appendEvent("change draw layer", () -> self.drawLayer = DrawLayer.BEHIND_BOX)
                    .appendTween1D("miss_fly_and_shrink", .3f, 1f, 1.2f, v -> {
                        moveOrb(v);
                        // fadeOut maps v from 1–1.2 onto 0–1, so v = 1.1 gives 0.5 and a radius
                        // scale of 5, shrinking to 0 at the end.
                        float fadeOut = (v - 1f) / 0.2f;
                        if (fadeOut < 0) fadeOut = 0;
                        if (fadeOut > 1) fadeOut = 1;
                        radiusScale = 10f * (1f - fadeOut);
                    });
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(drawLayer, () -> drawOrb(canvas, paint));
    }

    @Override
    public boolean isFinished() {
        return timeline.isFinished() && timeline.isStarted();
    }

    public void drawOrb(Canvas canvas, Paint paint) {
        if (!started) return;

        float radius = radiusScale * owner.getUnitSize();

        canvas.save();
        // Rotating around the orb's centre turns the off-centre gradient highlight with it, which
        // is what makes the spin visible on a round shape.
        canvas.rotate(rotation, currentX, currentY);

        // The gradient is rebuilt each frame because its centre and radius follow the orb's
        // current position and scale. Its highlight sits up and left by 30% of the radius, going
        // from white to pale blue at the edge.
        RadialGradient grad = new RadialGradient(
                currentX - radius * .3f, currentY - radius * .3f, radius,
                new int[]{Color.WHITE, Color.rgb(200, 220, 255), Color.rgb(150, 180, 220)},
                new float[]{0f, .6f, 1f}, Shader.TileMode.CLAMP);
        fillPaint.setShader(grad);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(currentX, currentY, radius, fillPaint);

        canvas.restore();
    }
}
