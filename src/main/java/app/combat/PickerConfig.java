/*
 * Holds a scroll picker's settings: tick count, tick axis, scroll speed and scroll direction. Copy
 * gives a separate instance, so edits to one don't reach the other.
 */
package app.combat;

public class PickerConfig {

    public int count = 3;
    public AttackAxis orientation = AttackAxis.HORIZONTAL;
    public float flickSpeed = 20;
    public Direction direction = Direction.NONE;

    public static PickerConfig create() {
        return new PickerConfig();
    }

    public PickerConfig copy() {
        PickerConfig copy = new PickerConfig();
        copy.count = count;
        copy.orientation = orientation;
        copy.flickSpeed = flickSpeed;
        copy.direction = direction;
        return copy;
    }
}
