/*
 * Draws one cell of a sprite-sheet bitmap, scaled to fit and centred, and steps through cells on
 * Choreographer vsync callbacks. Cell layout lives in a GridLayoutHelper set by addFrameRect or
 * addFrameRow and sized by setBitmap; without a timeline the current frame is the cell index,
 * while setFrames supplies cell indices with per-frame durations counted in callbacks. doFrame
 * counts ticks, advances and redraws; start and stop post and remove that callback, following
 * attach, detach and window visibility.
 */
package com.evsatec.soundtest.ui.android.widgets;

import app.util.ImageSizeChecker;

import widgets.GridLayoutHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

/**
 * Sprite-sheet animation view with uniform grid support and optional per-frame animation timeline.
 */
public class SpriteSheetAnimationView extends View implements Choreographer.FrameCallback {

    private final Paint paint;
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final GridLayoutHelper grid = new GridLayoutHelper();

    private Bitmap bitmap;

    /**
     * When false, advanceFrame parks on the end frame and calls stop, ending the callback loop
     * until start runs again.
     */
    private boolean looping = true;
    private boolean reverse = false;
    private boolean started = true;

    /**
     * Ticks per frame when no positive per-frame duration applies; at 60 callbacks per second, 3
     * gives 20 frames per second.
     */
    private int frameDelay = 3;
    private int currentFrame = 0;
    private int frameTick = 0;

    /**
     * Optional timeline of grid cell indices and tick durations; both are null, or non-empty and
     * of equal length.
     */
    private int[] frameIndices;
    private int[] frameDurations;

    private boolean running = false;

    public SpriteSheetAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    /**
     * With count 4 and looping, frame 3 goes to 0; without looping it stays at 3 and the loop
     * stops. Reverse applies only without a timeline.
     */
    private void advanceFrame(int count) {
        if (count <= 1) return;
        if (!hasFrames() && reverse) {
            currentFrame--;
            if (currentFrame < 0) {
                if (looping) currentFrame = count - 1;
                else {
                    currentFrame = 0;
                    stop();
                }
            }
        } else {
            currentFrame++;
            if (currentFrame >= count) {
                if (looping) currentFrame = 0;
                else {
                    currentFrame = count - 1;
                    stop();
                }
            }
        }
    }

    private void clampCurrentFrame() {
        int count = frameCount();
        if (count <= 0) {
            currentFrame = 0;
            return;
        }
        currentFrame = Math.max(0, Math.min(currentFrame, count - 1));
    }

    /**
     * A positive per-frame duration wins; otherwise frameDelay, never below 1.
     */
    private int currentFrameDuration() {
        if (hasFrames() && currentFrame >= 0 && currentFrame < frameDurations.length) {
            int duration = frameDurations[currentFrame];
            if (duration > 0) return duration;
        }
        return Math.max(1, frameDelay);
    }

    private int frameCount() {
        return hasFrames() ? frameIndices.length : grid.getItemCount();
    }

    private boolean hasFrames() {
        return frameIndices != null && frameIndices.length > 0;
    }

    public void setFrames(int[] indices, int[] durations) {
        // Any null, empty or mismatched pair clears the timeline, so grid cells play in order.
        if (indices == null || durations == null || indices.length == 0 || indices.length != durations.length) {
            frameIndices = null;
            frameDurations = null;
        } else {
            frameIndices = indices;
            frameDurations = durations;
        }

        clampCurrentFrame();
        // Restarts the tick so the current frame gets its full duration.
        frameTick = 0;
        invalidate();
    }

    public void addFrameRect(int startx, int starty, int width, int height) {
        grid.setCellGeometry(startx, starty, width, height);
        clampCurrentFrame();
        invalidate();
    }

    public void addFrameRow(int startx, int starty, int width, int height) {
        grid.setGrid(startx, starty, width, height);
        clampCurrentFrame();
        invalidate();
    }

    private void initPaint() {
        // Without bitmap filtering, scaled-up sprite pixels stay hard-edged instead of blurred.
        paint.setFilterBitmap(false);
        paint.setDither(false);
        // Starts the loop during construction; the later start in onAttachedToWindow is a no-op
        // while running is set.
        start();
    }

    public void start() {
        // The running flag keeps repeated calls from posting duplicate callbacks.
        if (!running) {
            running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;

        int itemCount = grid.getItemCount();
        if (itemCount == 0) return;

        int sourceIndex = resolveSourceIndex(currentFrame);
        if (!grid.getCellRect(sourceIndex, srcRect)) {
            return;
        }

        float vw = getWidth();
        float vh = getHeight();
        // For a 300x200 view and a 32x16 cell, scale is min(9.375, 12.5) = 9.375, giving a 300x150
        // image drawn from top 25.
        float scale = Math.min(vw / srcRect.width(), vh / srcRect.height());
        float width = srcRect.width() * scale;
        float height = srcRect.height() * scale;
        float left = (vw - width) / 2f;
        float top = (vh - height) / 2f;
        dstRect.set(left, top, left + width, top + height);

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Timeline entries are clamped into the grid: entry 9 with 6 cells draws cell 5; a negative
     * entry or out-of-range frame draws cell 0.
     */
    private int resolveSourceIndex(int frame) {
        if (!hasFrames()) return frame;
        if (frame < 0 || frame >= frameIndices.length) return 0;
        int source = frameIndices[frame];

        int count = grid.getItemCount();
        if (count <= 0) return 0;
        if (source < 0) return 0;
        if (source >= count) return count - 1;
        return source;
    }

    public void setAnimationSpeed(int speed) {
        // Larger values slow the animation, as this is ticks per frame; values below 1 become 1.
        frameDelay = Math.max(1, speed);
    }

    public void setBitmap(Bitmap bitmap) {
        Bitmap validated;
        // A true result from the size check drops the bitmap, leaving nothing to draw.
        if (ImageSizeChecker.checkBitmap(this.getContext(), bitmap, false)) {
            validated = null;
        } else {
            validated = bitmap;
        }
        this.bitmap = validated;
        if (this.bitmap != null) {
            // Draws from a copy with the key colour made transparent; grid bounds come from the
            // original, which has the same size.
            this.bitmap = makeColorTransparent(this.bitmap, 0xFFFF66FF);
            grid.setBounds(bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    private Bitmap makeColorTransparent(Bitmap src, int color) {
        int width = src.getWidth();
        int height = src.getHeight();

        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);

        int[] row = new int[width];

        for (int y = 0; y < height; y++) {
            result.getPixels(row, 0, width, 0, y, width, 1);

            boolean modified = false;
            for (int x = 0; x < width; x++) {
                // Alpha is forced opaque before comparing, so any pixel whose RGB matches the key
                // becomes fully transparent whatever its own alpha.
                int c = row[x] | 0xFF000000;
                if (c == color) {
                    row[x] = 0x00000000;
                    modified = true;
                }
            }

            if (modified) {
                result.setPixels(row, 0, width, 0, y, width, 1);
            }
        }

        return result;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Returning without re-posting is what ends the loop once running is false.
        if (!running) return;

        int count = frameCount();
        // With one frame or none nothing advances, but the view still redraws and re-posts every
        // vsync.
        if (count > 1) {
            frameTick++;
            if (frameTick >= currentFrameDuration()) {
                frameTick = 0;
                advanceFrame(count);
            }
        }

        invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }
}
