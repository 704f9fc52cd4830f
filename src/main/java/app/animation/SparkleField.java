/*
 * Paints a snowy scene: a pale ground strip over the bottom 15% of the canvas, 80 drifting
 * snowflakes that wrap sideways and respawn at the top, and a pool of 50 twinkling stars that
 * brighten, fade and are recycled. Both pools are allocated up front. The first draw seeds them,
 * because the canvas size is only known there. After that, each draw advances a spawn timer,
 * paints ground, then snow, then the active stars, which update themselves while drawing. Once the
 * timer passes 10, one new star starts at a random point above the ground.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

import app.audio.BattleState;

public class SparkleField extends Background {

    private float sparkleTimer;
    private Random random;
    private ArrayList stars;
    private ArrayList snowflakes;
    BattleState scene;
    boolean started = false;

    public SparkleField(BattleState scene) {
        random = new Random();
        stars = new ArrayList();
        snowflakes = new ArrayList();
        sparkleTimer = 0;

        // scene must be set before the stars are built, because the Star constructor calls reset,
        // which reads scene.
        this.scene = scene;

        // The pool has a fixed 50 stars. A star sitting at (0,0) counts as free, and the
        // constructor places every star there.
        for (int i = 0; i < 50; i++) {
            Star star = new Star(0, 0); // Position will be reset before use
            stars.add(star);
        }

        for (int i = 0; i < 80; i++) {
            Snowflake flake = new Snowflake();
            snowflakes.add(flake);
        }
    }

    /**
     * Puts 40 stars on the bottom edge at random x positions, pre-ages them, and scatters every
     * snowflake over the whole canvas so that snow is already spread out on the first frame.
     */
    private void seedParticles(Canvas canvas) {
        for (int j = 0; j < 40; j++) {
            spawnStar(random.nextInt(canvas.getWidth()), canvas.getHeight());
        }
        for (Object obj : stars) {
            Star star = (Star) obj;

            // Each active star gets 30 coin flips, each adding one update, so seeded stars start
            // at different points of their brighten-and-fade cycle (about 15 updates on average).
            for (int j = 0; j < 30; j++) {
                if (!star.isAvailable() && scene.getRandom().nextBoolean()) {
                    star.update();
                }
            }
        }
        for (Object obj : snowflakes) {
            Snowflake flake = (Snowflake) obj;
            flake.reset(random.nextInt(canvas.getWidth()), random.nextInt(canvas.getHeight()));
        }
    }

    /**
     * Despite their names, the arguments are a position. The first free star takes it, and when
     * all 50 are active the spawn is silently skipped.
     */
    private void spawnStar(int width, int height) {
        for (Object obj : stars) {
            Star star = (Star) obj;
            if (star.isAvailable()) {
                star.reset(width, height);
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        sparkleTimer += scene.getScaledBaseSize();

        if (!started) {
            started = true;
            seedParticles(canvas);
        }

        paint.setColor(Color.rgb(188, 228, 230));

        canvas.drawRect(0, canvas.getHeight() * 0.85f, canvas.getWidth(), canvas.getHeight(), paint);

        // Update and draw snowflakes
        for (Object obj : snowflakes) {
            Snowflake flake = (Snowflake) obj;
            flake.update(canvas);
            flake.draw(canvas, paint);
        }

        // Draw the active stars
        for (Object obj : stars) {
            Star star = (Star) obj;
            if (!star.isAvailable()) {
                star.draw(canvas, paint);
            }
        }

        // The timer is zeroed rather than reduced, so any excess over 10 is dropped and at most
        // one star spawns per draw.
        if (sparkleTimer > 10) {
            sparkleTimer = 0;
            // Math.max keeps the bounds at least 1, since Random.nextInt throws on a zero bound
            // when the canvas has no size.
            spawnStar(random.nextInt(Math.max(1, canvas.getWidth())), random.nextInt(Math.max(1, (int)(canvas.getHeight() * .85f))));
        }
    }

    public class Star {
        // Position
        private float x;
        private float y;

        // Animation properties
        private float brightness;
        private float speedFactor;
        /**
         * Also serves as the phase flag. reset sets it to 1 for the rising phase, and
         * updateBrightness sets it to 0 at the peak to switch to fading.
         */
        private float maxBrightness = 0.8f;

        // Size properties
        private float armLength;
        private int spikeCount;

        // Rotation
        private float rotation = 0f;
        private float rotationSpeed;

        // Sparkle effects
        private float phase;
        private float pulseSpeed;
        private boolean tinted;
        private int tintRed, tintGreen, tintBlue;

        public Star(float x, float y) {
            reset(x, y);
        }

        /**
         * Brightness rises by the scaled speedFactor until it reaches maxBrightness. It is then
         * clamped there and maxBrightness is set to 0. In that same call and every later one it
         * falls by the same step, floored at 0. For example, with a scaled step of 0.4 the values
         * are 0.4, 0.8, then 1 and immediately 0.6, then 0.2, then 0.
         */
        private void updateBrightness() {
            if (brightness >= 1.0f || maxBrightness <= 0.0f) {
                // Already extremely bright or reached peak, no need to process
            }
            else {
                brightness += scene.scaleBy(speedFactor);

                if (brightness >= maxBrightness) {
                    brightness = maxBrightness;
                    maxBrightness = 0;
                }
            }

            if (maxBrightness == 0) {
                brightness -= scene.scaleBy(speedFactor);
            }

            if (brightness < 0) {
                brightness = 0;
            }
        }

        public void draw(Canvas canvas, Paint paint) {
            // The update must come before the fade check. A freshly reset star has brightness 0
            // and would otherwise be recycled before it ever lit up.
            update();

            if (isFaded()) {
                // Moving a faded star back to (0,0) returns it to the pool for spawnStar.
                y = 0;
                x = 0;
                return;
            }

            // Apply pulsing effect to size and glow
            float pulseFactor = 0.7f + (float)Math.sin(phase) * 0.3f;
            float pulsedSpikeCount = spikeCount * pulseFactor;
            float pulsedArmLength = armLength * pulseFactor;

            // Draw the sparkle with rotation
            canvas.save();
            // The rotation is undone by restore, so it does not leak into later drawing on the
            // canvas.
            canvas.rotate(rotation, x, y);

            // Set color based on tint and brightness
            if (tinted) {
                paint.setColor(Color.rgb(
                        (int)(tintRed * brightness),
                        (int)(tintGreen * brightness),
                        (int)(tintBlue * brightness)
                ));
            } else {
                paint.setColor(Color.rgb(
                        (int)(255 * brightness),
                        (int)(255 * brightness),
                        (int)(255 * brightness)
                ));
            }

            // Draw glow effect
            paint.setAlpha((int)(100 * brightness * pulseFactor));
            // spikeCount serves as the circle radius. For example, spikeCount 6 at full pulse
            // gives a glow of radius 9 around a core of radius 6.
            canvas.drawCircle(x, y, pulsedSpikeCount * 1.5f, paint);

            // Draw center
            paint.setAlpha((int)(255 * brightness));
            canvas.drawCircle(x, y, pulsedSpikeCount, paint);

            // Draw main spikes
            paint.setStrokeWidth(pulseFactor * 2);

            // Draw horizontal spikes
            canvas.drawLine(x, y, x + pulsedArmLength, y, paint);
            canvas.drawLine(x, y, x - pulsedArmLength, y, paint);

            // Draw vertical spikes
            canvas.drawLine(x, y, x, y - pulsedArmLength, paint);
            canvas.drawLine(x, y, x, y + pulsedArmLength, paint);

            // Reset stroke width
            paint.setStrokeWidth(0);
            canvas.restore();
        }

        public boolean isFaded() {
            return brightness <= 0;
        }

        public boolean isAvailable() {
            return x == 0 && y == 0;
        }

        public void reset(float newX, float newY) {
            x = newX;
            y = newY;
            brightness = 0f;
            maxBrightness = 1f;
            speedFactor = random.nextFloat() + 0.9f;

            // Randomize size properties
            spikeCount = random.nextInt(6) + 3;
            // Arm length grows with spikeCount, plus 0 to 2 pixels. For example, spikeCount 6 with
            // a unit size of 3 gives 9 to 11.
            armLength = (spikeCount / 2.0f) * scene.getUnitSize() + scene.getRandom().nextInt(3);

            // Randomize rotation
            rotation = scene.getRandom().nextInt(360);
            rotationSpeed = (random.nextFloat() - 0.5f) * 0.5f; // -0.25 to 0.25 speed

            // Randomize sparkle effects
            phase = random.nextFloat() * (float)Math.PI * 2;
            pulseSpeed = random.nextFloat() * 1.5f + 0.5f;

            // 30% chance of a gold tint
            tinted = random.nextFloat() < 0.3f;
            if (tinted) {
                tintRed = 255;
                tintGreen = 220 + random.nextInt(35); // Slightly yellowish
                tintBlue = 100 + random.nextInt(50);  // Less blue for gold tint
            }
        }

        public void update() {
            updateBrightness();

            // Update rotation and pulsing
            rotation += rotationSpeed * scene.getScaledBaseSize();
            phase += pulseSpeed * scene.getScaledBaseSize();
        }
    }

    public class Snowflake {

        private float x;
        private float y;
        private float fallSpeed;
        private float swayAmount;
        private float swaySpeed;
        private float swayPhase;
        private int alpha;
        private int radius;

        /**
         * Until reset is called the flake has radius 0 and alpha 0, so it draws nothing visible.
         * seedParticles resets every flake on the first draw.
         */
        public Snowflake() {
            this.x = 0;
            this.y = 0;
        }

        public void draw(Canvas canvas, Paint paint) {
            // Draw snowflake as a semi-transparent white circle
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawCircle(x, y, radius, paint);
        }

        public void reset(float newX, float newY) {
            x = newX;
            y = newY;
            fallSpeed = random.nextFloat() * 1.5f + 0.5f; // 0.5-2.0 fall speed
            swayAmount = random.nextFloat() * 0.3f + 0.2f; // 0.2-0.5 sway amount
            swaySpeed = random.nextFloat() * 0.003f + 0.002f; // 0.002-0.005 sway speed
            swayPhase = random.nextFloat() * (float)Math.PI * 2; // Random start phase
            radius = random.nextInt(4) + 2; // 2-5 pixel radius
            alpha = random.nextInt(106) + 150; // 150-255 alpha
        }

        public void update(Canvas canvas) {
            // Update vertical position
            y += fallSpeed * scene.getScaledBaseSize();

            // Update horizontal sway using sine wave
            swayPhase += swaySpeed * scene.getScaledBaseSize();
            // The sideways step is at most half of scene.getScaledBaseSize() per update, since
            // swayAmount is at most 0.5.
            float sway = (float)Math.sin(swayPhase) * swayAmount * scene.getScaledBaseSize();
            x += sway;

            // Reset if off screen
            if (y > canvas.getHeight()) {
                // A flake that falls past the bottom restarts just above the top edge, at a random
                // x, with new random properties.
                reset(random.nextInt(canvas.getWidth()), -10);
            }

            // Handle horizontal wrapping
            if (x < 0) {
                x = canvas.getWidth();
            } else if (x > canvas.getWidth()) {
                x = 0;
            }
        }
    }
}
