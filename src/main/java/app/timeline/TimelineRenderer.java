/*
 * Draws a debug panel for a Timeline: a translucent box with text rows for finished state, clock,
 * loop count, event counts and the next event, followed by a horizontal track. sync stores
 * references to the timeline's state, and draw reads that state at drawing time, returning early
 * until sync has supplied the maps. On the track, every scheduled event is a grey dot, pending
 * events are redrawn on top in their own colour, the current time is a red dot, and each tween is
 * a bar stacked below.
 */
package app.timeline;

import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class TimelineRenderer {
    float time;
    float duration;
    boolean finished;
    int loop;
    private List tweens;
    private NavigableMap upcoming;
    private NavigableMap allEvents;
    int maxLoops;
    private Paint textPaint = new Paint();
    public TimelineRenderer() { textPaint.setTextSize(34); }
    /**
     * Keeps the given collections by reference, so the sizes and entries read in draw reflect the
     * timeline at draw time rather than at sync time.
     */
    public void sync(float t, NavigableMap upcoming, NavigableMap allEvents, float duration, int loop, boolean finished, int maxLoops, List tweens) {
        this.time = t; this.upcoming = upcoming; this.allEvents = allEvents; this.duration = duration; this.loop = loop; this.finished = finished; this.maxLoops = maxLoops; this.tweens = tweens;
    }
    public void draw(Canvas c, Paint p, int x, int y) {
        if (upcoming == null || allEvents == null) return;
        textPaint.setColor(0xFFFFFFFF); textPaint.setAlpha(170); c.drawRect(x - 10, y - 85, x + 555, y + 300, textPaint); textPaint.setAlpha(0xFF); textPaint.setColor(0xFFFF0000);
        // The row is hidden when maxLoops is -1, since such a timeline restarts instead of
        // finishing.
        if (!isInfinite()) c.drawText("Finished: " + finished, x, y - 40, textPaint);
        c.drawText("Timer: " + MathUtil.round(time, 1) + " / " + MathUtil.round(duration, 1), x, y, textPaint);
        c.drawText("Loop: " + loopLabel(), x, y + 40, textPaint);
        c.drawText("Events: " + upcoming.size() + " / " + allEvents.size(), x, y + 80, textPaint);
        if (!upcoming.isEmpty()) {
            Map.Entry it = upcoming.firstEntry(); Float k = (Float) it.getKey(); String label = ((TimelineEvent) it.getValue()).getLabel();
            c.drawText("Next Event: \"" + label + "\" at " + MathUtil.round(k, 1) + "s", x, y + 120, textPaint);
            c.drawText("Time until trigger: " + MathUtil.round(k - time, 1), x, y + 160, textPaint);
        } else {
            c.drawText("No upcoming events", x, y + 120, textPaint);
        }
        // The track's left edge is the fixed pad of 40 rather than x, and the track sits height
        // (200) below y.
        float pad = 40f, width = 500f, height = 200f, left = pad, top = y + height;
        drawTimeline(c, textPaint, left, top, width);
        textPaint.setColor(0xFF000000);
    }
    private void drawTimeline(Canvas c, Paint p, float left, float top, float width) {
        p.setColor(0xFF888888);
        // Positions scale linearly from 0..duration onto width pixels: with duration 10, width 500
        // and left 40, time 2.5 gives x 165.
        float nowX = left + (time / duration * width);
        float end = left + width;
        c.drawLine(left, top, end, top, p);
        p.setColor(0xFFFFFFFF); c.drawCircle(nowX, top, 10, p); p.setColor(0xFFFF0000); c.drawCircle(nowX, top, 8, p);
        for (Iterator it = allEvents.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Float, TimelineEvent> kv = (Map.Entry<Float, TimelineEvent>) it.next(); float ex = left + (kv.getKey() / duration * width); p.setColor(0xFF888888); c.drawCircle(ex, top, 5, p);
        }
        // Drawn after the grey pass, so pending events show in colour and fired ones stay grey.
        for (Iterator it = upcoming.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Float, TimelineEvent> kv = (Map.Entry<Float, TimelineEvent>) it.next(); float ex = left + (kv.getKey() / duration * width); TimelineEvent ev = kv.getValue(); p.setColor(ev.getColor()); c.drawCircle(ex, top, 5, p);
        }
        // Each tween gets its own 4-pixel-high bar, 15 pixels below the previous one.
        int offset = 15;
        for (Object tObj : tweens) {
            TweenEvent tw = (TweenEvent) tObj;
            drawTween(c, p, left, top + offset, width, tw);
            offset += 15;
        }
    }
    private void drawTween(Canvas c, Paint p, float left, float y, float width, TweenEvent tw) {
        float start = left + ((tw.getTime() / duration) * width);
        float end = left + (((tw.getTime() + tw.getDuration()) / duration) * width);
        p.setColor(tw.getColor());
        c.drawRect(start, y - 2, end, y + 2, p);
    }
    private boolean isInfinite() { return maxLoops == -1; }
    private String loopLabel() { return isInfinite() ? loop + " / Infinite" : loop + " / " + maxLoops; }
}
