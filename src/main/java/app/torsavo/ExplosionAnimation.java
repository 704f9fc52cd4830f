/*
 * Plays a timed burst at a point. applyFrame builds a timeline whose start event sets the
 * exploding flag. While that flag is set, every tick plays the hit sound, shakes the viewport and
 * spawns one fading, orbiting, trailing icon particle at a random spot around the screen centre.
 * After a pause derived from the frame percentage the flag is cleared, and 0.1 later a ring of
 * particles is spawned at posX, posY. Nothing visible is drawn here; the output is the particles
 * and sounds, so tick must keep running for the timeline to advance.
 */
package app.torsavo;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.timeline.Timeline;

import app.geom.SoulRenderer;

import app.util.MathUtil;

import app.attack.AttackTuning;

import particles.Particle;

import app.modifier.FadeEffect;
import particles.modifier.OrbitEffect;
import particles.modifier.TrailEffect;
import particles.modifier.TrailSource;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Souls.FightAnimations.BaseFightAnimation;

public class ExplosionAnimation extends BaseFightAnimation {

    private boolean exploding;
    private Timeline timeline = new Timeline(0, false, false);

    public ExplosionAnimation(float posX, float posY, BattleState owner) {
        super(posX, posY, owner);
    }

    /**
     * Maps the attack percentage to the length of the exploding phase, the pause between the start
     * and stop events. For example, 1.0 gives 0.9 − 0.8 ≈ 0.1, so a higher percentage keeps the
     * burst running longer.
     */
    private float toDelay(float percentage) {
        return 0.9f * percentage + -0.79999995f;
    }

    private float randomX() {
        return MathUtil.randomBetween(owner.getScreenWidth() / 2f, owner.getUnitSize() * 400f, owner.getRandom());
    }

    private float randomY() {
        return MathUtil.randomBetween(owner.getScreenHeight() / 2f, owner.getUnitSize() * 200f, owner.getRandom());
    }

    @Override
    public void release() {
        timeline.pause();
        timeline.reset();
        // Clearing the flag stops tick from spawning particles and playing sounds once the
        // animation is released.
        exploding = false;
    }

    @Override
    public void tick(float deltaTime) {
        timeline.update(deltaTime);
        if (timeline.isFinished()) started = false;

        // This runs on every tick rather than once per event, so the number of particles, sounds
        // and shakes grows with how many frames fall inside the delay window.
        if (exploding) {
            owner.getEffectsEngine().playHitSound();
            owner.getViewport().shake(true);
            Particle particle = owner.drawer.spawnWithRenderer(randomX(), randomY(), 200, new AttackTuning(owner.getViewport().getBattleSprites().getHeartIconC(false), owner.getUnitSize() * 0.7f));
            particle.addModifier(new FadeEffect(100f, 200));
            particle.addModifier(new OrbitEffect(owner.getRandom().nextInt(360), 20f, true, owner));
            particle.addModifier(new TrailEffect(new TrailSource(posX, posY, .2f, owner)));
        }
    }

    @Override
    protected void applyFrame(float percentage) {
        timeline.reset();
        float delay = toDelay(percentage);
        ExplosionAnimation self = this;
        timeline = new Timeline(0, false, true)
                .appendEvent("start", () -> { exploding = true; host.refresh(); })
                .addPause(delay)
                .appendEvent("stop", () -> exploding = false)
                .addPause(.1f)
                .appendEvent("explode", () -> {
                    // Steps of 10 degrees from 0 to 350 give 36 particles evenly spaced around the
                    // point, each randomly white or the accent colour.
                    for (int i = 0; i < 360; i += 10) {
                        self.owner.drawer.spawn(self.posX, self.posY, 3.5f * self.owner.getUnitSize(), (float) Math.toRadians(i), 10f, self.owner.getRandom().nextBoolean() ? Color.WHITE : SoulRenderer.ColorPalette.accentColor, 8, 15);
                    }
                });
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        queue.addCommandOnLayer(DrawLayer.UI, () -> drawNothing(canvas, paint));
    }

    @Override
    public boolean isFinished() {
        return timeline.isFinished() && timeline.isStarted();
    }

    public void drawNothing(Canvas canvas, Paint paint) {}
}
