/*
 * Draws a cyan spear that rises out of a horizontal line at the owner's Y position, then either
 * drives down onto the target or sails upward and fades on a dodge. applyFrame resets every
 * drawing field and builds a timeline whose tweens write tipY, spearVisibility, shadowAlpha and
 * bodyAlpha. tick advances that timeline and clears started when it ends, and drawSpear reads the
 * fields each frame through the draw queue. Which ending is appended depends on the host's model
 * at the moment applyFrame runs.
 */
package app.torsavo;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.timeline.Timeline;

import com.evsatec.soundtest.objects.Souls.FightAnimations.BaseFightAnimation;

import game.option.AttackEffect;

import particles.modifier.TimedEffect;

public class SpearAnimation extends BaseFightAnimation {

    private float tipY;
    private float restY;

    private DrawLayer drawLayer = DrawLayer.UI;
    private float spearVisibility = 0f;
    private float bodyAlpha = 255f;
    private float shadowAlpha = 255f;
    private final Paint fillPaint = new Paint();
    private final Paint shadowPaint = new Paint();

    private Timeline timeline = new Timeline(0, false, false);

    public SpearAnimation(float posX, float posY, BattleState owner) {
        super(posX, posY, owner);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
    }

    @Override
    public void release() {
        timeline.pause();
        timeline.reset();
        drawLayer = DrawLayer.UI;
        bodyAlpha = 255f;
        shadowAlpha = 255f;
    }

    @Override
    public void tick(float deltaTime) {
        timeline.update(deltaTime);

        if (timeline.isFinished())
            started = false;
    }

    @Override
    protected void applyFrame(float percentage) {
        timeline.reset();
        drawLayer = DrawLayer.UI;

        float unit = owner.getUnitSize();
        // restY is the line the spear emerges from: drawSpear clips away everything below it and
        // centres the shadow oval on it.
        restY = owner.getPositionY();
        tipY  = restY;
        spearVisibility = 0f;
        bodyAlpha  = 255f;
        shadowAlpha = 255f;

        SpearAnimation self = this;
        timeline = new Timeline(0, false, true)
                .appendEvent("start", () -> owner.getEffectsEngine().playSound745())
                .appendTween1D("reveal", .5f, 0f, 1f, v -> {
                    spearVisibility = v;
                    // The spear is 23 units from tip to butt, so lifting the tip 23 units leaves
                    // it just above restY. At v = 0.5 the tip is 11.5 units up and half the spear
                    // is still clipped.
                    tipY = restY - 23f * unit * v;
                })
                .addPause(.15f)
                .appendEvent("sound effect", () -> { host.refresh(); owner.getEffectsEngine().playHitSound(); });

        if (host.getModel() != AttackEffect.DODGE) {
            timeline.appendTween1D("spear hit", .2f, 0f, 1f, v -> {
                        spearVisibility = 1f;
                        float strikeY = restY - 23f * unit;
                        // Slides the tip from the raised position down to the target's posY while
                        // the shadow fades out over the same 0.2.
                        tipY = strikeY + (posY - strikeY) * v;
                        shadowAlpha = 255f * (1f - v);
                    })
                    .appendEvent("impact", () -> {
                        float size = self.owner.getUnitSize();
                        for (int i = 0; i < 30; i++) {
                            // Each of the 30 particles gets an angle of 150–210 degrees, a speed
                            // of 15–21 and a start distance of 1.1–2.1 units, with a timed
                            // lifetime of 8–17.
                            float nextAngle = self.owner.getRandom().nextFloat() * 60f + 150f;
                            float speed     = self.owner.getRandom().nextFloat() * 6f   + 15f;
                            float distance  = (self.owner.getRandom().nextFloat() + 1.1f) * size;

                            self.owner.drawer.spawn(self.posX, self.posY, distance, (float) Math.toRadians(nextAngle), speed, 0xFF00E1FF, 30, 30)
                                    .addModifier(new TimedEffect(0f, self.owner.getRandom().nextInt(10) + 8));
                        }
                    });
        } else {
            // On a dodge the tip travels from the raised position to 80 units above posY instead
            // of onto the target.
            float missTipY = self.posY - 80f * unit;

            timeline.appendTween1D("spear miss", .4f, 0f, 1f, v -> {
                        spearVisibility = 1f;
                        float startY = restY - 23f * unit;
                        tipY = startY + (missTipY - startY) * v;

                        // The shadow is gone by the halfway point. The body fades only in the
                        // second half, relying on applyFrame having reset bodyAlpha to 255; v =
                        // 0.75 gives 255 × 0.5 ≈ 127.
                        shadowAlpha = 255f * (1f - Math.min(v * 2f, 1f));
                        if (v > .5f) bodyAlpha = 255f * (1f - (v - .5f) * 2f);
                    });
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(drawLayer, () -> drawSpear(canvas, paint));
    }

    @Override
    public boolean isFinished() {
        return timeline.isFinished() && timeline.isStarted();
    }

    /**
     * Builds the outline with the tip at the origin and y growing downward: a point widening to
     * 2.5-unit shoulders at 6 units, barbs 7 units out at 9 units, then a straight shaft down to
     * 23 units. Callers translate the canvas to the tip first.
     */
    private void drawSpearShape(Canvas canvas, float unit) {
        float shaftHalfW = 2.5f * unit;
        float barbW = 7f  * unit;
        float barbY = 6f  * unit;
        float tipH = 3f  * unit;
        float shaftH = 14f * unit;

        float y0 = 0f;
        float y1 = barbY;
        float y2 = y1 + tipH;
        float y3 = y2 + shaftH;

        Path shape = new Path();
        shape.moveTo(0f, y0);

        shape.lineTo(shaftHalfW, y1);
        shape.lineTo(barbW, y2);
        shape.lineTo(shaftHalfW, y2);

        shape.lineTo(shaftHalfW, y3);
        shape.lineTo(-shaftHalfW, y3);

        shape.lineTo(-shaftHalfW, y2);
        shape.lineTo(-barbW, y2);
        shape.lineTo(-shaftHalfW, y1);

        shape.close();
        canvas.drawPath(shape, fillPaint);
    }

    public void drawSpear(Canvas canvas, Paint paint) {
        if (!started || spearVisibility <= 0f) return;

        float unit = owner.getUnitSize();

        if (shadowAlpha > 0f) {
            shadowPaint.setColor(0xFF00E1FF);
            // The shadow is a 12 by 4 unit oval centred on posX, restY, with its alpha clamped to
            // 0–255.
            shadowPaint.setAlpha((int) Math.max(0f, Math.min(255f, shadowAlpha)));

            canvas.save();
            canvas.translate(posX, restY);
            canvas.drawOval(-6f * unit, -2f * unit, 6f * unit, 2f * unit, shadowPaint);
            canvas.restore();
        }

        canvas.save();
        // Clips to the area above restY so the part of the spear below the line stays hidden,
        // which makes it appear to rise out of that line. The outer restore removes the clip
        // again.
        canvas.clipRect(0,0,canvas.getWidth(), restY);

        fillPaint.setColor(0xFF00E1FF);
        fillPaint.setAlpha((int) Math.max(0f, Math.min(255f, bodyAlpha)));

        canvas.save();
        canvas.translate(posX, tipY);
        drawSpearShape(canvas, unit);
        canvas.restore();

        canvas.restore();
    }
}
