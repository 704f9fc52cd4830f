// Stand-in for the snowfall view library (com.jetradarmobile:android-snowfall, not served here):
// a view that draws white flakes falling and drifting, each starting again at the top.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {
    private static final int FLAKES = 100;
    private static final long FRAME_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] radius = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] drift = new float[FLAKES];
    private boolean seeded;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (isShown()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        // The library's layout attributes, such as flake count, image, size and speed, are not
        // read here: there are always 100 white circles.
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    private void seed(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat() * width;
            y[i] = random.nextFloat() * height;
            reset(i, density);
        }
        seeded = true;
    }

    private void reset(int i, float density) {
        radius[i] = (2f + random.nextFloat() * 6f) * density;
        speed[i] = (1f + random.nextFloat() * 3f) * density;
        drift[i] = (random.nextFloat() - 0.5f) * density;
    }

    private void step() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (!seeded) {
            seed(width, height);
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FLAKES; i++) {
            y[i] += speed[i];
            x[i] += drift[i];
            if (y[i] - radius[i] > height || x[i] < -radius[i] || x[i] > width + radius[i]) {
                x[i] = random.nextFloat() * width;
                y[i] = -radius[i];
                reset(i, density);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            seed(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!seeded) {
            return;
        }
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(frame);
        if (isShown()) {
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
