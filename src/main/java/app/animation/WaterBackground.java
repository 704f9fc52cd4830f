package app.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Animated water background: a tiled texture with three vertical channels,
 * each with a glow band, falling streaks and pulsing circles near the bottom,
 * plus fading particles, a random set of decorative bitmaps and an optional
 * overlay drawn on top.
 */
public class WaterBackground extends Background {

    /**
     * Reused by drawFloaters on every frame, so drawing allocates no new rectangles.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    private final BattleState context;
    private final float height, width, scale;

    private BitmapShader shader;
    private Matrix shaderMatrix;
    private Paint fillPaint;

    private final float[] laneX;      // channel center x
    private final float[] laneWidth;  // channel half width
    private final Paint glowPaint;
    private final Paint strokePaint;
    private final Paint streakPaint;
    private float time;

    private final ArrayList drops;
    private final Paint circlePaint;
    private final ArrayList bubbles;
    private final ArrayList floaters;

    /** Optional overlay drawn on top; null when disabled. */
    private final PetCharacter overlay;
    private final boolean hasOverlay;

    public WaterBackground(BattleState context) {
        this(context, true);
    }

    public WaterBackground(BattleState context, boolean hasOverlay) {
        this.context = context;
        height = context.getScreenHeight();
        width = context.getScreenWidth();
        scale = context.getUnitSize();

        // The surface is filled with a repeating tile texture scaled to the unit size.
        Bitmap tileBitmap = context.getViewport().getWaterfallSprites().pool();
        shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shaderMatrix = new Matrix();
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);

        fillPaint = new Paint();
        fillPaint.setShader(shader);

        // Channel centres sit at 12%, 50% and 88% of the width; a 1000 px wide screen gives 120,
        // 500 and 880.
        laneX = new float[]{width * 0.12f, width * 0.50f, width * 0.88f};
        // Half widths in units; at scale 2 they are 36, 24 and 32 px. Both arrays are indexed by
        // lane and must stay the same length.
        laneWidth = new float[]{18.0f * scale, 12.0f * scale, scale * 16.0f};
        glowPaint = new Paint();
        strokePaint = new Paint();
        streakPaint = new Paint();
        streakPaint.setAntiAlias(true);
        time = 0;

        drops = new ArrayList();
        // One count per lane, 80 streaks in all; this array needs at least as many entries as
        // laneX.
        int[] dropsPerLane = new int[]{30, 22, 28};
        for (int lane = 0; lane < laneX.length; lane++) {
            // Scattered over the full height so streaks are already on screen at the first frame.
            for (int i = 0; i < dropsPerLane[lane]; i++) drops.add(new Drop(lane, true));
        }

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        // Bubbles fade in/out by age and respawn at new random positions.
        bubbles = new ArrayList();
        // Only the starting position and age come from this generator; randomize and respawn use
        // Bubble's shared static one.
        Random seeder = new Random();
        for (int i = 0; i < 18; i++) bubbles.add(new Bubble(width, height, scale, seeder, true));

        ArrayList floaterBitmaps = context.getViewport().getWaterfallSprites().splashFrames();

        // Random number of floaters between 8 and 11 at random positions
        Random rng = new Random();
        int floaterCount = 8 + rng.nextInt(4);  // 8-11 inclusive
        floaters = new ArrayList();
        for (int i = 0; i < floaterCount; i++) {
            // floaterBitmaps must not be empty, since nextInt(0) throws IllegalArgumentException.
            Bitmap bmp = (Bitmap) floaterBitmaps.get(rng.nextInt(floaterBitmaps.size()));
            float x = rng.nextFloat() * width;
            // Floaters sit between 50% and 95% of the height; a 1000 px screen gives y from 500 to
            // 950.
            float y = height * 0.5f + rng.nextFloat() * height * 0.45f;
            floaters.add(new Floater(bmp, x, y));
        }

        // The update and draw paths test this flag rather than checking overlay for null, so the
        // two must stay in step.
        this.hasOverlay = hasOverlay;
        if (hasOverlay) {
            float overlayBaseX = context.getCombatBox().getLeft();
            overlay = new PetCharacter(overlayBaseX + 20 * scale, 205f * scale, context);
        } else {
            overlay = null;
        }
    }

    /**
     * One falling streak in a channel, drawn as a line and respawned above the
     * top once it has left the screen.
     */
    private class Drop {
        int lane;
        /**
         * life is never counted down; update passes it to scaleByUnit as the fall distance for
         * each update.
         */
        float x, y, length, life, driftX, thickness;
        int alpha;

        Drop(int lane, boolean scatter) {
            this.lane = lane;
            resetDrop(this, scatter);
        }
    }

    /**
     * Drifting particle drawn as a small circle with a fainter, larger halo,
     * fading in and out over its lifespan.
     */
    private static class Bubble {
        /**
         * Shared by all bubbles; the constructor's parameter of the same name shadows it there.
         */
        private static final Random random = new Random();

        float x, y, vx, vy, radius, age, lifespan;
        int baseAlpha, red, green, blue;

        /** @param scattered whether to start at a random age */
        Bubble(float width, float height, float scale, Random random, boolean scattered) {
            x = random.nextFloat() * width;
            y = random.nextFloat() * height;
            randomize(scale);
            // A random starting age spreads the first bubbles across their fade cycle instead of
            // fading all in together.
            if (scattered) age = random.nextFloat() * lifespan;
        }

        /** Rolls fresh motion, size, lifespan and colour. */
        private void randomize(float scale) {
            vx = (random.nextFloat() - 0.5f) * 8.0f;
            vy = (random.nextFloat() - 0.5f) * 8.0f;
            // age starts at lifespan, 180 to 420, and update counts it down to zero.
            age = lifespan = 180.0f + random.nextFloat() * 240.0f;
            radius = (1.5f + random.nextFloat() * 2.0f) * scale;
            baseAlpha = 25 + random.nextInt(30);
            red = random.nextInt(40);
            green = 180 + random.nextInt(60);
            blue = 180 + random.nextInt(60);
        }

        void respawn(float width, float height, float scale) {
            x = random.nextFloat() * width;
            y = random.nextFloat() * height;
            randomize(scale);
        }
    }

    /** A decorative bitmap at a fixed position, drawn at its bitmap size times the unit scale. */
    private static class Floater {

        final Bitmap bitmap;
        final float x, y;

        Floater(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }

    private void drawBubbles(Canvas canvas) {
        Iterator it = bubbles.iterator();
        while (it.hasNext()) {
            Bubble b = (Bubble) it.next();
            // t runs from 1 down to 0 as age falls; the envelope is symmetric, so t of 0.1 and 0.9
            // both give 0.5.
            float t = b.age / b.lifespan;
            // Fade in over the first 20% of life, fade out over the last 20%.
            float envelope = t < 0.2f ? t / 0.2f : (t > 0.8f ? (1.0f - t) / 0.2f : 1.0f);
            int alpha = (int) (b.baseAlpha * envelope);
            // A respawned bubble starts at t of 1, where the envelope is 0, so it is skipped until
            // it fades in.
            if (alpha <= 0) continue;
            circlePaint.setColor(Color.argb(alpha, b.red, b.green, b.blue));
            canvas.drawCircle(b.x, b.y, b.radius, circlePaint);
            // Halo at a third of the alpha and 2.5 times the radius.
            circlePaint.setColor(Color.argb(alpha / 3, b.red, b.green, b.blue));
            canvas.drawCircle(b.x, b.y, b.radius * 2.5f, circlePaint);
        }
    }

    /** Draws each floater's bitmap centred on its position. */
    private void drawFloaters(Canvas canvas, Paint paint) {
        Iterator it = floaters.iterator();
        while (it.hasNext()) {
            Floater icon = (Floater) it.next();
            Bitmap bitmap = icon.bitmap;
            // A 16 px wide bitmap at scale 2 gives halfW of 16 and a 32 px wide target.
            float halfW = bitmap.getWidth() / 2.0f * scale;
            float halfH = bitmap.getHeight() / 2.0f * scale;
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(
                    (int) (icon.x - halfW),
                    (int) (icon.y - halfH),
                    (int) (icon.x + halfW),
                    (int) (icon.y + halfH));
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    private void drawWater(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, fillPaint);
    }

    private void drawReeds(Canvas canvas) {
        // Light reflections along the channel centers.
        for (int lane = 0; lane < laneX.length; lane++) {
            float x = laneX[lane];
            float halfWidth = laneWidth[lane];
            // Wide faint band plus a narrower, brighter core.
            glowPaint.setColor(Color.argb(8, 100, 180, 255));
            canvas.drawRect(x - halfWidth * 1.6f, 0, x + halfWidth * 1.6f, height, glowPaint);
            glowPaint.setColor(Color.argb(18, 150, 210, 255));
            canvas.drawRect(x - halfWidth, 0, x + halfWidth, height, glowPaint);
        }

        // Falling streaks.
        Iterator dit = drops.iterator();
        while (dit.hasNext()) {
            Drop s = (Drop) dit.next();
            strokePaint.setColor(Color.argb(s.alpha, 160, 215, 255));
            strokePaint.setStrokeWidth(s.thickness);
            // driftX is within ±0.2, so the lower end leans at most 0.4 px sideways.
            canvas.drawLine(s.x, s.y, s.x + s.driftX * 2.0f, s.y + s.length, strokePaint);
        }

        // Pulsing circles swaying near the bottom of each lane.
        for (int lane = 0; lane < laneX.length; lane++) {
            float x = laneX[lane];
            float halfWidth = laneWidth[lane];
            // pulse is in [-1, 1] and the lane offset keeps lanes out of phase; alpha then spans 4
            // to 20 and radius 2 to 4 units, never zero.
            float pulse = (float) Math.sin(time * 2.0f + lane * 2.0f);
            streakPaint.setColor(Color.argb((int) (12 + pulse * 8), 180, 220, 255));
            for (int i = 0; i < 5; i++) {
                float bubbleX = x + (float) Math.sin(time * 1.5f + i * 1.7f + lane) * halfWidth * 1.3f;
                float bubbleY = height - 12.0f * scale + (float) Math.cos(time * 1.2f + i * 2.1f + lane) * 8.0f * scale;
                canvas.drawCircle(bubbleX, bubbleY, (3.0f + pulse) * scale, streakPaint);
            }
        }
    }

    private void resetDrop(Drop s, boolean anywhere) {
        float cx = laneX[s.lane];
        float halfWidth = laneWidth[s.lane];
        s.x = cx + (float) (Math.random() * halfWidth * 2 - halfWidth);
        // Respawned streaks start up to 30 units above the top and fall in; scattered ones start
        // anywhere on screen.
        s.y = anywhere ? (float) (Math.random() * height) : -(float) (Math.random() * 30) * scale;
        s.length = (float) (10 + Math.random() * 12) * scale;
        // 400 to 650; used as the fall input, not as a lifetime.
        s.life = (float) (400 + Math.random() * 250);
        s.driftX = (float) (Math.random() * 0.4f - 0.2f);
        s.thickness = (float) (1.0 + Math.random() * 1.5) * scale;
        s.alpha = (int) (30 + Math.random() * 25);
    }

    /**
     * v only advances the pulse and sway clock and the overlay; streaks and bubbles move by the
     * context's unit scaling.
     */
    @Override
    public void update(float delta) {
        Iterator dit = drops.iterator();
        while (dit.hasNext()) {
            Drop s = (Drop) dit.next();
            s.y += context.scaleByUnit(s.life);
            s.x += context.scaleByUnit(s.driftX);
            // Respawns only once y is past the bottom by more than the streak's length.
            if (s.y > height + s.length) resetDrop(s, false);
        }

        time += delta;

        Iterator it = bubbles.iterator();
        while (it.hasNext()) {
            Bubble b = (Bubble) it.next();
            b.x += context.scaleByUnit(b.vx);
            b.y += context.scaleByUnit(b.vy);
            b.age -= context.getScaledBaseSize();
            if (b.age <= 0) b.respawn(width, height, scale);
        }

        if (hasOverlay) overlay.update(delta);
    }

    /**
     * Order sets stacking: the full-screen water first, then channels, floaters, bubbles and the
     * overlay last. Nothing moves here; update does that.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawWater(canvas);
        drawReeds(canvas);
        drawFloaters(canvas, paint);
        drawBubbles(canvas);
        if (hasOverlay) overlay.draw(canvas, paint);
    }

    /** Queues a draw of this background on its layer, labelled with the class name. */
    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // The lambda keeps canvas and paint, so drawing happens when the queue runs the command.
        queue.addLabeledCommand(layer, () -> {
            this.draw(canvas, paint);
        }, this.getClass().getName());
    }
}
