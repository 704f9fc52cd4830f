/*
 * Draws glowing orange sparks from a fixed pool of 80 Spark objects, where a spark at exactly (0,
 * 0) counts as free. The first draw places 40 sparks along the bottom edge and advances them a
 * random number of steps. After that, every draw steps and paints each active spark, and once the
 * accumulated timer passes 13 it revives one or two free sparks at random points. A spark whose
 * life reaches zero is moved back to (0, 0), which returns it to the pool.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SparkEffect extends Background {

    BattleState context;
    private Random random;
    boolean seeded = false;
    private float spawnTimer = 0;
    private ArrayList sparks;

    public SparkEffect(BattleState context) {
        this.context = context;
        sparks = new ArrayList();
        random = new Random();
        // All 80 sparks start at (0, 0), so each one begins free; when none is free, spawnSpark
        // drops the request.
        int sparkCount = 80;
        for (int i = 0; i < sparkCount; i++) {
            sparks.add(new Spark(0, 0));
        }
    }

    private void seedSparks(Canvas canvas) {
        // seed sparks along the bottom edge
        int seeds = 40;
        for (int i = 0; i < seeds; i++) {
            int sx = random.nextInt(canvas.getWidth());
            int sy = (canvas.getHeight());
            spawnSpark(sx, sy);
        }

        // advance the seeded sparks by a random number of steps
        Iterator it = sparks.iterator();
        while (it.hasNext()) {
            Spark s = (Spark) it.next();
            // Thirty coin flips give each seeded spark about 15 steps, so the sparks start spread
            // out instead of bunched on the edge.
            for (int i = 0; i < 30; i++) {
                if (s.isInactive()) {
                    // not initialized
                    continue;
                }
                if (context.getRandom().nextBoolean()) {
                    s.step();
                }
            }
        }
    }

    private void spawnSpark(int x, int y) {
        Iterator it = sparks.iterator();
        while (it.hasNext()) {
            Spark s = (Spark) it.next();
            if (s.isInactive()) {
                s.reset(x, y);
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // If getScaledBaseSize returned 1, the timer would reach 14 on the 14th draw and trigger a
        // spawn.
        spawnTimer += context.getScaledBaseSize();
        // lazy init for sparks once the canvas size is known
        if (!seeded) {
            seeded = true;
            seedSparks(canvas);
        }

        // render active sparks
        Iterator it = sparks.iterator();
        while (it.hasNext()) {
            Spark s = (Spark) it.next();
            if (!s.isInactive()) {
                s.render(canvas, paint);
            }
        }

        // periodic new spark spawn
        if (spawnTimer > 13) {
            spawnTimer = 0;
            // max(1, …) keeps the nextInt bound positive on a zero-size canvas.
            int sx = random.nextInt(Math.max(1, canvas.getWidth()));
            int sy = random.nextInt(Math.max(1, canvas.getHeight()));
            spawnSpark(sx, sy);
            // sometimes spawn a second spark
            if (random.nextBoolean()) {
                sx = random.nextInt(Math.max(1, canvas.getWidth()));
                sy = random.nextInt(Math.max(1, canvas.getHeight()));
                spawnSpark(sx, sy);
            }
        }
    }

    public class Spark {

        private float x, y, angle, baseAngle, speed, life = 0f, swaySpeed, swayAmp;
        private int radius, length;
        private int tint;

        private float fade = 1f, phase = 0.0f;

        public Spark(float cx, float cy) {

            reset(cx, cy);
        }

        private void updateFade() {
            // life climbs toward fade (1) by the scaled speed, then falls at the same rate once
            // fade is 0. If scaleBy returned speed unchanged, a speed of 0.25 gives 0.25, 0.5 and
            // 0.75; then 1.0 is capped, fade drops to 0, and the same call subtracts back to 0.75,
            // so a life of 1 is never drawn.
            if (life < 1 && fade > 0) {
                life += context.scaleBy(speed);
                if (life >= fade) {
                    life = fade;
                    fade = 0;
                }
            }
            if (fade == 0) {
                life -= context.scaleBy(speed);
            }
            if (life < 0) {
                life = 0;
            }
        }

        public void render(Canvas canvas, Paint paint) {
            step();
            // Moving the spark to (0, 0) makes isInactive true, which frees it for spawnSpark.
            if (this.isDead()) {
                // cross off
                y = 0;
                x = 0;
                return;
            }

            // A tint of -30..30 gives red 205..255 and green 93..153; multiplying by life fades
            // the colour toward black.
            int red_value = Math.max(0, Math.min(255, tint + 235));
            int green_value = Math.max(0, Math.min(255, tint + 123));
            paint.setColor(Color.rgb((int) (red_value * life), (int) (green_value * life),
                    0));
            canvas.drawCircle(x, y, radius, paint);

        }

        public boolean isDead() {
            return (life <= 0);
        }

        public boolean isInactive() {
            return (x == 0) && (y == 0);
        }

        protected void drift(double theta) {
            // For theta 0 the whole length step goes to y and none to x; the sway term only ever
            // shifts x.
            float newSway = (float) Math.sin(Math.toRadians((phase += context.scaleBy((swaySpeed * 60))))) * swayAmp;
            x += (float) (context.scaleByUnit(length) * Math.sin(Math.toRadians(theta)));
            y += (float) (context.scaleByUnit(length) * Math.cos(Math.toRadians(theta)));
            x += (float) (context.scaleByUnit(newSway * 0.3f) * Math.cos(Math.toRadians(theta)));
        }

        public void reset(float cx, float cy) {
            x = cx;
            y = cy;
            life = 0f;
            fade = 1f;
            speed = random.nextFloat() + 0.03f;
            radius = 8 + random.nextInt(9);
            angle = random.nextInt(360);
            baseAngle = angle;
            length = random.nextInt(50) + 1;
            swayAmp = 20f + random.nextFloat() * 55f;
            swaySpeed = 3.8f + random.nextFloat() * 1.4f;
            phase = random.nextFloat() * 360f;
            tint = random.nextInt(61) - 30; // small hue variance
        }

        public void step() {
            updateFade();

            // angle swings within 8 degrees of baseAngle as drift advances phase.
            float sway = (float) Math.sin(Math.toRadians(phase * 0.7f)) * 8f;
            angle = baseAngle + sway;
            drift(angle);
        }
    }
}
