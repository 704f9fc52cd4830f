/*
 * Turns a progress value kept in 0..1 into a value between start and end. update adds delta times
 * rate to progress and, once it passes 1, wraps, turns round or stops as loop and pingPong say;
 * getValue applies the subclass's ease and maps the result forward or backward across the range.
 * setValue, reset and setSpeed write the same fields directly, so the next getValue or update sees
 * the change.
 */
package app.animation;

/**
 * A value that runs from a start value to an end value as time passes.
 *
 * <p>Progress moves along the range at {@code rate} whole ranges per time unit. With pingPong
 * the value runs back to the start after it reaches the end; with loop it starts over (or, with
 * pingPong, runs out and back again) for as long as it is updated. Without loop it stops at the
 * end of its last run and {@link #isDone()} turns true.
 */
public abstract class Animator2 {

    protected final float start;
    protected final float end;
    protected float rate;
    protected final boolean loop;
    protected final boolean pingPong;

    private float progress;
    private boolean reversing;
    private boolean done;

    protected Animator2(float rate, float start, float end, boolean loop, boolean pingPong) {
        this.rate = rate;
        this.start = start;
        this.end = end;
        this.loop = loop;
        this.pingPong = pingPong;
    }

    /**
     * Maps the progress of the current run (0 to 1) onto the share of the range covered.
     */
    protected abstract float ease(float t);

    /**
     * Advances by delta time units and returns the new value.
     */
    public float update(float delta) {
        // A done animator, or a zero or negative rate, leaves progress as it is, so update only
        // returns the current value.
        if (!done && rate > 0) {
            progress += delta * rate;
            if (progress >= 1f) {
                if (loop) {
                    // Whole runs passed are dropped: with progress 2.4, runs is 2 and 0.4 is kept.
                    // Only an odd count flips direction, since two turns cancel.
                    int runs = (int) progress;
                    progress -= runs;
                    if (pingPong && runs % 2 == 1) {
                        reversing = !reversing;
                    }
                } else if (pingPong && !reversing && progress < 2f) {
                    // A non-looping ping-pong turns round once and keeps the overshoot, so 1.3
                    // becomes 0.3 of the backward run; anything else ends in the stop branch.
                    reversing = true;
                    progress -= 1f;
                } else {
                    // Stopping pins progress at 1, so a ping-pong ends on start and a plain run on
                    // end.
                    reversing = pingPong;
                    progress = 1f;
                    done = true;
                }
            }
        }
        return getValue();
    }

    public float getValue() {
        float t = ease(progress);
        if (reversing) {
            return end + (start - end) * t;
        }
        return start + (end - start) * t;
    }

    /**
     * Moves the current run to the point where the value (before easing) equals value.
     */
    public void setValue(float value) {
        float from = reversing ? end : start;
        float to = reversing ? start : end;
        float p = to == from ? 1f : (value - from) / (to - from);
        progress = Math.max(0f, Math.min(1f, p));
    }

    public boolean isDone() {
        return done;
    }

    /**
     * True while the value runs from the end back to the start.
     */
    public boolean isReversing() {
        return reversing;
    }

    /**
     * Starts again from the start value, running forward.
     */
    public void reset() {
        progress = 0f;
        reversing = false;
        done = false;
    }

    /**
     * Sets the rate; with restart the run also starts again from the start value.
     */
    public void setSpeed(float speed, boolean restart) {
        this.rate = speed;
        if (restart) {
            reset();
        }
    }
}
