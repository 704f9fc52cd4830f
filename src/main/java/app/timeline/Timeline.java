/*
 * Schedules one-off callbacks and tweens along a float clock that callers advance through
 * update(dt), and can repeat the whole sequence. Builder methods add events keyed by their start
 * time into two sorted maps. allEvents keeps the full schedule, while pendingEvents is drained as
 * the clock passes each key. endTime grows to cover the latest event or tween end. Each update
 * feeds the new time to every tween, fires the due plain events in time order, then either
 * restarts the loop by refilling pendingEvents from allEvents or marks the timeline finished. With
 * debug on, a TimelineRenderer receives the live state after changes and can draw it.
 */
package app.timeline;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Supplier;

public class Timeline {
    private float time;
    private float endTime;
    private int loopIndex;
    private int repeatCount;
    private boolean running;
    private boolean started;
    private boolean finished;
    private boolean debug;
    /**
     * Step added to an event time when its key is already taken in pendingEvents, so events at the
     * same time are kept apart by thousandths of a second.
     */
    final float epsilon = 0.001f;
    /**
     * repeatCount value that means loop forever.
     */
    private final int UNLIMITED = -1;
    private TimelineEvent startEvent;
    private TimelineEvent endEvent;
    private final Runnable noop = () -> {};
    /**
     * Events still to fire in this pass, keyed by Float time; entries are polled off the front as
     * the clock passes them.
     */
    private NavigableMap pendingEvents = new TreeMap<>();
    /**
     * Full schedule, used to refill pendingEvents on reset and at the start of each new loop.
     */
    private NavigableMap allEvents = new TreeMap<>();
    private List tweens = new ArrayList<>();
    private TimelineRenderer debugRenderer;
    /**
     * Defaults to a single pass with no repeats and no debug drawing, and does not run until
     * start().
     */
    public Timeline() { this(0, false, false); }
    public Timeline(int maxLoops, boolean showDebug, boolean autoStart) {
        time = 0f; repeatCount = maxLoops; loopIndex = 0; finished = false; this.debug = showDebug;
        if (autoStart) start();
        if (debug && debugRenderer == null) debugRenderer = new TimelineRenderer();
    }
    private boolean isInfinite() { return repeatCount == UNLIMITED; }
    public Timeline onStart(Runnable action) { this.startEvent = new TimelineEvent(0, "init event", action); return this; }
    public Timeline onEnd(Runnable action) { this.endEvent = new TimelineEvent(0, "init event", action); return this; }
    public Timeline insertEvent(TimelineEvent event) {
        // A time of zero or below means at the current end: with endTime 2, an event given 0 lands
        // at 2, and if 2 is already pending it moves to 2.001.
        if (event.getTime() <= 0) event.setTime(endTime);
        // shift colliding times slightly so every event keeps its own key
        while (pendingEvents.containsKey(event.getTime())) event.setTime(event.getTime() + epsilon);
        if (event.getTime() > endTime) endTime = event.getTime();
        // A tween extends endTime to its finish: a tween at 1 lasting 3 makes endTime 4 even
        // though its key is 1.
        if (event instanceof TweenEvent) { TweenEvent tw = (TweenEvent) event; tweens.add(tw); if (tw.time + tw.getDuration() > endTime) endTime = tw.time + tw.getDuration(); }
        pendingEvents.put(event.getTime(), event); allEvents.put(event.getTime(), event); updateDebug(); return this;
    }
    public Timeline addTween2DAt(
            float time,
            String label,
            float duration,
            Supplier startSupplier,
            Supplier endSupplier,
            PointUpdater updater
    ) {
        insertEvent(new TweenEvent(
                time,
                label,
                duration,
                startSupplier,
                endSupplier,
                updater
        ));
        return this;
    }
    public Timeline appendTween2D(
            String label,
            float duration,
            Supplier startSupplier,
            Supplier endSupplier,
            PointUpdater updater
    ) {
        return addTween2DAt(endTime, label, duration, startSupplier, endSupplier, updater);
    }
    public Timeline addTween1DAt(float time, String label, float duration, float fromValue, float toValue, ValueUpdater updater) {
        insertEvent(new TweenEvent(time, label, duration, fromValue, toValue, updater));
        return this;
    }
    public Timeline appendTween1D(String label, float duration, float fromValue, float toValue, ValueUpdater updater) {
        return addTween1DAt(endTime, label, duration, fromValue, toValue, updater);
    }
    public Timeline addPause(float duration) {
        // Marks the pause with a no-op event at the current end, then pushes endTime out by
        // duration so the next appended item starts after the gap; endTime 3 with duration 2 gives
        // a marker at 3 and endTime 5.
        float pauseAt = endTime; insertEvent(new TimelineEvent(pauseAt, "Pause", noop)); endTime = pauseAt + duration; return this;
    }
    public Timeline addEventAt(float at, String label, Runnable action) {
        insertEvent(new TimelineEvent(at, label, action));
        return this;
    }
    public Timeline appendEvent(String label, Runnable action) {
        return addEventAt(endTime, label, action);
    }
    public void drawAsync(DrawQueue drawqueue, Canvas canvas, Paint paint, int x, int y) {
        if (debug && debugRenderer != null) {
            // Queues the debug drawing as a command on the UI layer instead of drawing
            // immediately.
            drawqueue.addCommandOnLayer(DrawLayer.UI, () -> debugRenderer.draw(canvas, paint, x, y));
        }
    }
    public void draw(Canvas canvas, Paint paint, int x, int y) { if (debug && debugRenderer != null) debugRenderer.draw(canvas, paint, x, y); }
    public void rewind() {
        // Puts the clock one second before the earliest pending event, so it is reached after one
        // more second of updates; TreeMap.firstKey throws when nothing is pending.
        float earliest = (float) pendingEvents.firstKey(); time = earliest - 1;
    }
    public boolean isFinished() { return finished; }
    public boolean isStarted() { return started; }
    public void pause() { running = false; }
    /**
     * Restores the full schedule, clears the loop count, finished and started, and makes tweens
     * re-read their endpoints; running is left as it was.
     */
    public void reset() { started = false; time = 0f; finished = false; loopIndex = 0; pendingEvents.clear(); pendingEvents.putAll(allEvents); for (Object tObj : tweens) ((TweenEvent) tObj).markDirty(); }
    public void resume() { running = true; updateDebug(); }
    public void setTime(float absTime) { time = absTime; }
    /**
     * Fires the start callback immediately; update also fires it on later frames while it has not
     * yet run.
     */
    public void start() { started = true; running = true; finished = false; updateDebug(); if (startEvent != null) startEvent.fire(); }
    public void clearRepeats() { repeatCount = 0; }
    public void update(float dt) {
        if (!finished && running) {
            // isDone only turns true once an action or listener has run, so this fires at most
            // once after that.
            if (startEvent != null && !startEvent.isDone()) startEvent.fire();
            time += dt;
            // Tweens are driven every frame by the new time rather than fired from the map; each
            // ignores times outside its own window.
            for (Object tObj : tweens) ((TweenEvent) tObj).update(time);
            // Drains every event whose key is at or before the new time, so a large dt fires
            // several events in key order within one frame.
            while (!pendingEvents.isEmpty() && (float) pendingEvents.firstKey() <= time) {
                // Tween entries are removed here too but not fired, since update already drives
                // them.
                Map.Entry<Float, TimelineEvent> kv = (Map.Entry<Float, TimelineEvent>) pendingEvents.pollFirstEntry(); if (kv == null) continue; TimelineEvent ev = kv.getValue(); if (!(ev instanceof TweenEvent)) ev.fire();
            }
            // Loops repeat while loopIndex < repeatCount, so repeatCount 2 plays three passes: the
            // passes ending at loopIndex 0 and 1 restart, and the one ending at 2 finishes and
            // fires the end callback. A restart sets time to 0, dropping any overshoot past
            // endTime.
            if ((isInfinite() || loopIndex < repeatCount) && time >= endTime) restartLoop(); else if (time >= endTime) { finished = true; if (endEvent != null) endEvent.fire(); }
            updateDebug();
        }
    }
    /**
     * Same refill as reset, but keeps started and finished and counts the loop.
     */
    private void restartLoop() { time = 0f; loopIndex += 1; pendingEvents.clear(); pendingEvents.putAll(allEvents); for (Object tObj : tweens) ((TweenEvent) tObj).markDirty(); }
    /**
     * Passes the live maps and list rather than copies, so the renderer also sees later changes.
     */
    private void updateDebug() { if (debugRenderer != null) debugRenderer.sync(time, pendingEvents, allEvents, endTime, loopIndex, finished, repeatCount, tweens); }
}
