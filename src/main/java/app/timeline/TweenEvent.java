/*
 * Interpolates linearly over a time window, either one float from fromValue to toValue or a 2D
 * point between two PointF endpoints, and passes each result to an updater. Timeline calls update
 * with the clock every frame, and calls outside [time, time+duration] return without effect. For
 * 2D tweens the endpoints come from suppliers and are re-read on the first in-window update after
 * markDirty.
 */
package app.timeline;

import android.graphics.PointF;

import java.util.function.Supplier;

public class TweenEvent extends TimelineEvent {
    private float duration;
    private PointF startPoint;
    private PointF endPoint;
    private Supplier startSupplier;
    private Supplier endSupplier;
    private PointUpdater pointUpdater;
    private ValueUpdater valueUpdater;
    private float fromValue;
    private float toValue;
    /**
     * True when the 2D endpoints must be fetched again; set by the 2D constructor and by
     * markDirty.
     */
    private boolean dirty;
    private PointMode pointMode;
    private Dimension dimension;
    private TweenEvent(float time, String label, float duration) { super(time, label); this.duration = duration; }
    public TweenEvent(float time, String label, float duration, Supplier startSupplier, Supplier endSupplier, PointUpdater updater) {
        this(time, label, duration); this.startSupplier = startSupplier; this.endSupplier = endSupplier; this.pointUpdater = updater; this.dimension = Dimension.TWO_DIMENSIONAL; this.pointMode = PointMode.DYNAMIC; this.dirty = true;
    }
    public TweenEvent(float time, String label, float duration, float fromValue, float toValue, ValueUpdater updater) {
        this(time, label, duration); this.fromValue = fromValue; this.toValue = toValue; this.valueUpdater = updater; this.dimension = Dimension.ONE_DIMENSIONAL;
    }
    public float getDuration() { return duration; }
    public void markDirty() { dirty = true; }
    public void update(float t) {
        float start = time; float end = time + duration;
        // Both bounds are inclusive, so t equal to the end gives progress 1; a frame that jumps
        // past the end makes no call.
        if (t < start || t > end) return;
        if (dirty) {
            // re-read the endpoints from their suppliers once per run
            PointMode cur = pointMode;
            startPoint = cur == PointMode.DYNAMIC ? (PointF) startSupplier.get() : startPoint;
            endPoint = cur == PointMode.DYNAMIC ? (PointF) endSupplier.get() : endPoint;
            dirty = false;
        }
        // With time 1, duration 2 and t 2, progress is 0.5, and a 1D tween from 0 to 10 reports 5.
        float progress = (t - time) / duration;
        Dimension dim = dimension;
        if (dim == Dimension.ONE_DIMENSIONAL) {
            float value = fromValue + (progress * (toValue - fromValue));
            valueUpdater.update(value);
            return;
        }
        if (dim == Dimension.TWO_DIMENSIONAL) {
            float x = startPoint.x + (endPoint.x - startPoint.x) * progress;
            float y = startPoint.y + (endPoint.y - startPoint.y) * progress;
            pointUpdater.update(x, y);
        }
    }
    private enum Dimension { ONE_DIMENSIONAL, TWO_DIMENSIONAL }
    private enum PointMode { FIXED, DYNAMIC }
}
