/*
 * A timed callback: fire runs the action, or otherwise notifies the listener with the label, and
 * records that it ran. Timeline may shift its time while scheduling.
 */
package app.timeline;

public class TimelineEvent {
    protected float time;
    private String label;
    private int color;
    private Runnable action;
    private EventListener listener;
    private boolean done;
    public TimelineEvent(float time, String label, Runnable action) { this.time = time; this.label = label; this.action = action; this.color = 0xFF0000FF; }
    /**
     * Used by subclasses that are driven rather than fired; these have no action and get a
     * different marker colour.
     */
    protected TimelineEvent(float time, String label) { this.time = time; this.label = label; this.color = 0xFFFF00FF; }
    /**
     * done stays false when neither an action nor a listener is set.
     */
    public void fire() { if (action != null) { action.run(); done = true; return; } if (listener != null) { listener.onEvent(label); done = true; } }
    public void setTime(float time) { this.time = time; }
    public float getTime() { return time; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public boolean isDone() { return done; }
}
