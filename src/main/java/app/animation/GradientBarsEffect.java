/*
 * Draws an animated background of two horizontal gradients split by a narrow central gap, with
 * small colored bars and rotating trail images flying outward from the gap and inward from the
 * screen edges. Each draw call first runs update with scene.scale, which moves the pooled
 * particles, steps a red-green-blue color cycle and rebuilds both gradients, and spawns new
 * particles at timed intervals. Drawing then fades from black up to white as a flat fill. Only
 * after the fade completes, and while not paused, are the gradients and particles painted. The bar
 * color is shared: every spawn and gradient rebuild reads the current barColor.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;

import app.actor.Sprite2;
import app.audio.BattleState;

public class GradientBarsEffect extends Background {

    /**
     * Half-width of the central gap, in units. Bars spawn at its edges and both gradient
     * rectangles stop there, so with a unit size of 3 the gap spans 12 pixels around the middle.
     */
    private float spacing = 2;
    private LinearGradient rightGradient;
    private LinearGradient leftGradient;
    private float spawnTimer;
    private BattleState scene;
    private int blue = 0;
    /**
     * Both timers grow by scene.getScaledBaseSize() per update. The color shifts each time this
     * one passes shiftInterval, and particles spawn each time spawnTimer passes spawnInterval.
     */
    private float shiftTimer;
    private float shiftInterval = 3;
    private int green = 0;
    /**
     * Channel bounds for the color cycle. Red starts at 255, above maxChannel, so only the first
     * phase-0 pass starts from full red; after one full cycle red peaks at 150.
     */
    private int maxChannel = 150;
    private int minChannel = 20;
    private int red = 255;
    private int colorPhase = 0; // 0 = red-green, 1 = green-blue, 2 = blue-red
    /**
     * Channel change per color step, passed through scene.scaleBy before it is applied.
     */
    private float phaseStep = 1000;
    private float spawnInterval = 15;
    private ArrayList barParticles;
    private ArrayList trailParticles;
    private int barColor;
    private boolean paused = false;
    /**
     * Grey level of the fade-in, from 0 to 255. While it is below 255, the screen shows only a
     * flat grey of this level.
     */
    private float fade;

    public GradientBarsEffect (BattleState scene) {
        this.scene = scene;

        // One color step runs before the gradients are built, so they start from an already
        // shifted color rather than from the initial red.
        barColor = nextColor();

        barParticles = new ArrayList();
        trailParticles = new ArrayList();

        // The right gradient runs black-to-barColor from x 0 to the screen width, and the left one
        // runs the other way. Clipped to their halves, both get darker toward the center and reach
        // barColor at the outer edges.
        rightGradient = new LinearGradient(
                0, scene.getScreenHeight(),
                scene.getScreenWidth(), scene.getScreenHeight(),
                Color.BLACK, barColor,
                Shader.TileMode.REPEAT
        );
        leftGradient = new LinearGradient(
                scene.getScreenWidth(), scene.getScreenHeight(),
                0, scene.getScreenHeight(),
                Color.BLACK, barColor,
                Shader.TileMode.CLAMP
        );

        fade = 0;
    }

    /**
     * Pooled spawn: the first finished particle is reused, and the list grows only when none is
     * finished. Its size settles at the peak number alive at once. leftward true means the bar moves
     * left.
     */
    private void spawnBar(boolean leftward, float x, float y) {
        for (int i = 0; i < barParticles.size(); i++) {
            BarParticle p = (BarParticle) barParticles.get(i);
            if (p.isFinished()) {
                p.reset(x, y, leftward, barColor);
                return;
            }
        }
        BarParticle n = new BarParticle(x, y, scene, scene.getUnitSize(), leftward, barColor);
        barParticles.add(n);
    }

    /**
     * Uses the same pooling as spawnBar, over trailParticles. A reused trail keeps the image,
     * rotation and tint it got at construction, because reset changes only position, direction,
     * speed and particleColor.
     */
    private void spawnTrail(boolean leftward, float x, float y) {
        for (int i = 0; i < trailParticles.size(); i++) {
            TrailParticle p = (TrailParticle) trailParticles.get(i);
            if (p.isFinished()) {
                p.reset(x, y, leftward, barColor);
                return;
            }
        }
        TrailParticle n = new TrailParticle(x, y, scene, scene.getUnitSize(), leftward, barColor);
        trailParticles.add(n);
    }

    /**
     * Each call moves two channels one step along a three-phase cycle. Phase 0 moves red down and
     * green up, phase 1 moves green down and blue up, and phase 2 moves blue down and red up. The
     * falling channel is floored at 20, and the rising channel is capped at 150, which also moves
     * the cycle to the next phase. For example, with a scaled step of 60 from red 255 and green 0,
     * phase 0 gives red 195, green 60, then red 135, green 120, then red 75 and green clamped to
     * 150, which switches to phase 1.
     */
    private int nextColor() {
        if (colorPhase == 0) {
            red -= scene.scaleBy(phaseStep);
            if (red < minChannel)
                red = minChannel;
            green += scene.scaleBy(phaseStep);
            if (green >= maxChannel) {
                green = maxChannel;
                colorPhase = 1;
            }
        } else if (colorPhase == 1) {
            green -= scene.scaleBy(phaseStep);
            if (green < minChannel)
                green = minChannel;
            blue += scene.scaleBy(phaseStep);
            if (blue > maxChannel) {
                blue = maxChannel;
                colorPhase = 2;
            }
        } else if (colorPhase == 2) {
            blue -= scene.scaleBy(phaseStep);
            if (blue < minChannel)
                blue = minChannel;
            red += scene.scaleBy(phaseStep);
            if (red > maxChannel) {
                red = maxChannel;
                colorPhase = 0;
            }
        }
        // Alpha is fixed at 100, so both the bars and the gradient ends are translucent.
        return Color.argb(100, red, green, blue);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        for (int i = 0; i < barParticles.size(); i++) {
            ((BarParticle) (barParticles.get(i))).update(delta);
        }
        for (int i = 0; i < trailParticles.size(); i++) {
            ((TrailParticle) (trailParticles.get(i))).update(delta);
        }

        // Subtracting the interval instead of zeroing keeps the leftover time. With a scaled base
        // size of 1, the timer goes 1, 2, 3, 4 and shifts color on the fourth update, leaving 1,
        // and then shifts on every third update.
        shiftTimer += scene.getScaledBaseSize();
        if (shiftTimer > shiftInterval) {
            shiftTimer -= shiftInterval;
            barColor = nextColor();
            // Both gradients are rebuilt because a LinearGradient's colors are fixed when it is
            // created. Here the dark end is translucent black, unlike the opaque black used in the
            // constructor.
            rightGradient = new LinearGradient(0, scene.getScreenHeight(), scene.getScreenWidth(), scene.getScreenHeight(), Color.argb(100, 0, 0, 0), barColor, Shader.TileMode.REPEAT);
            leftGradient = new LinearGradient(scene.getScreenWidth(), scene.getScreenHeight(), 0, scene.getScreenHeight(), Color.argb(100, 0, 0, 0), barColor, Shader.TileMode.CLAMP);
        }

        spawnTimer += scene.getScaledBaseSize();
        if (spawnTimer > spawnInterval) {
            spawnTimer -= spawnInterval;

            // Spawning happens only while scene.getTimeLimit() is at least 50. Each spawn adds two
            // guaranteed bars at the gap, then 15 rounds of random extras. That gives 2 to 62 bars
            // per spawn, about 27 on average.
            if (scene.getTimeLimit() >= 50) {
                spawnBar(true, scene.getScreenWidth() / 2.0F - spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                spawnBar(false, scene.getScreenWidth() / 2.0F + spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                for (int i = 0; i < 15; i++) {
                    if (scene.getRandom().nextBoolean())
                        spawnBar(true, scene.getScreenWidth() / 2.0F - spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                    if (scene.getRandom().nextBoolean())
                        spawnBar(false, scene.getScreenWidth() / 2.0F + spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                    // With a one-in-three chance per round, a pair starts at the outer edges and
                    // moves inward: rightward from the left edge and leftward from the right edge.
                    if (scene.getRandom().nextInt(3) == 0) {
                        spawnBar(false, spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                        spawnBar(true, scene.getScreenWidth() - spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                    }
                }
                // Exactly one trail is added per side of the gap on each spawn.
                spawnTrail(true, scene.getScreenWidth() / 2.0F - spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
                spawnTrail(false, scene.getScreenWidth() / 2.0F + spacing * scene.getUnitSize(), scene.getRandom().nextInt(scene.getScreenHeight()));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        // Particles are advanced here, before the pause and fade checks, so they keep moving and
        // spawning while the screen shows only the flat fill.
        update(scene.scale);

        // Fade in from black before the bars are shown
        if (!paused && fade < 255) {
            // The fade advances only while not paused, so pausing freezes the screen at its
            // current grey level.
            fade += scene.scaleByUnit(30);
            if (fade > 255)
                fade = 255;
        }

        // Because fade stays at 255 once reached, pausing after the fade shows a flat white screen
        // in place of the bars.
        if (paused || fade < 255) {
            paint.setColor(Color.rgb((int)fade, (int)fade, (int)fade));
            canvas.drawRect(0, 0, scene.getScreenWidth(), scene.getScreenHeight(), paint);
            return;
        }

        paint.setDither(true);

        // The left rectangle ends at the gap's left edge and the right one starts at its right
        // edge, so neither gradient paints the central gap.
        paint.setShader(leftGradient);
        canvas.drawRect(0, 0, scene.getScreenWidth() / 2.0F - spacing * scene.getUnitSize(), scene.getScreenHeight(), paint);

        paint.setShader(rightGradient);
        canvas.drawRect(scene.getScreenWidth() / 2.0F + spacing * scene.getUnitSize(), 0, scene.getScreenWidth(), scene.getScreenHeight(), paint);

        // The shader is cleared so that particle rectangles are filled with their own solid color
        // rather than with the gradient.
        paint.setShader(null);

        for (int i = 0; i < barParticles.size(); i++) {
            ((BarParticle) barParticles.get(i)).draw(canvas, paint);
        }
        for (int i = 0; i < trailParticles.size(); i++) {
            ((TrailParticle) trailParticles.get(i)).draw(canvas, paint);
        }

        // Dither and shader are reset because the paint belongs to the caller.
        paint.setDither(false);
        paint.setShader(null);
    }

    public void setPaused(boolean b) {
        paused = b;
    }

    /**
     * A sprite that flies horizontally from its spawn point and drawn as a small rectangle in a
     * slightly jittered copy of the bar color. It speeds up and jumps vertically at fixed
     * intervals.
     */
    private class BarParticle extends Sprite2 {

        private boolean movingLeft;
        float animTimer;
        protected boolean showRect = true;
        protected boolean animated = true;
        float animInterval = 10;
        float speed = 150;
        float baseSpeed = 150;
        float rotationSpeed;
        int particleColor;
        float step = 15;

        public BarParticle(float x, float y, BattleState scene, float scale, boolean leftward, int color) {
            super(x, y, scene, scale, 1);
            hidden = true;
            particleColor = jitterColor(color);
            movingLeft = leftward;
        }

        /**
         * Lowers alpha by 20 (100 becomes 80) and moves each color channel up or down by a random
         * 0 to 9.
         */
        private int jitterColor(int color) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);

            return Color.argb(a - 20, jitterChannel(r), jitterChannel(g), jitterChannel(b));
        }

        private int hueJitter = 10;
        private int jitterChannel(int channel) {
            if (battle.getRandom().nextBoolean()) {
                channel += battle.getRandom().nextInt(hueJitter);
            }
            else {
                channel -= battle.getRandom().nextInt(hueJitter);
            }
            // Out-of-range channels wrap by 255 rather than being clamped. For example, 5 minus 8
            // gives -3, which becomes 252, and 250 plus 9 gives 259, which becomes 4.
            if (channel < 0) {
                channel += 255;
            }
            if (channel > 255) {
                channel -= 255;
            }
            return channel;
        }

        /**
         * Reuses a pooled particle for a new flight. It clears the removed flag that onUpdate sets
         * at the screen edges, and it restores the starting speed that acceleration has raised.
         */
        public void reset(float x, float y, boolean leftward, int color) {
            this.x = x;
            this.y = y;
            removed = false;
            speed = baseSpeed;
            particleColor = jitterColor(color);
            movingLeft = leftward;
        }

        @Override
        public void onUpdate(float delta) {
            // Horizontal speed goes through unscaleValue each update. The particle is marked
            // removed once x reaches 0 or passes the screen width.
            if (movingLeft)
                x -= unscaleValue(speed);
            else
                x += unscaleValue(speed);
            if (x <= 0 || x > battle.getScreenWidth())
                removed = true;
            // Every time animTimer passes 10 units of getDelta(), speed grows by a fifth (150,
            // then 180, then 216) and y jumps 15 scaled units up or down at random.
            if (animated) {
                animTimer += getDelta();
                if (animTimer > animInterval) {
                    animTimer -= animInterval;
                    speed += speed / 5;
                    if (battle.getRandom().nextBoolean()) {
                        y += step * scale;
                    }
                    else {
                        y -= step * scale;
                    }
                }
            }
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);
            if (showRect) {
                paint.setColor(particleColor);
                // The rectangle is 10 units wide and 20 units tall, with (x, y) as its top-left
                // corner.
                canvas.drawRect(x, y, x + 10 * scale, y + 20 * scale, paint);
            }
        }

        @Override
        public String getName() {
            return "";
        }
    }

    /**
     * Image-based particle: showRect false hides the rectangle, and animated false keeps the speed
     * constant with no vertical jumps.
     */
    private class TrailParticle extends BarParticle {

        /**
         * Sets up the trail's image from the scene's viewport, a random starting angle from 0 to
         * 359, an inherited draw alpha of 40, and a random tint from the scene.
         */
        public TrailParticle(float x, float y, BattleState scene, float scale, boolean leftward, int color) {
            super(x, y, scene, scale, leftward,color);
            image = scene.getViewport().getAsrielSprites().getTrailImage();
            showRect = false;
            rotates = true;
            rotation = scene.getRandom().nextInt(360);
            drawAlpha = 40;
            rotationSpeed = 0;
            animated = false;
            setTint(scene.randomColor());
        }

        @Override
        public void onUpdate(float delta) {
            super.onUpdate(delta);
        }
    }
}
