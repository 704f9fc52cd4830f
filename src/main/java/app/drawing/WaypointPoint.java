/*
 * An immutable value: all four fields are final and set once in the constructor, so a stop cannot
 * change after it is built.
 */
package app.drawing;

/**
 * One resolved stop of a waypoint movement: its screen position, the speed to travel to it (0 uses
 * the movement's own speed) and the pause, in seconds, once it is reached.
 */
public class WaypointPoint {
    public final float x;
    public final float y;
    public final float moveSpeed;
    public final float pauseTimeSeconds;

    public WaypointPoint(float x, float y, float moveSpeed, float pauseTimeSeconds) {
        this.x = x;
        this.y = y;
        this.moveSpeed = moveSpeed;
        this.pauseTimeSeconds = pauseTimeSeconds;
    }
}
