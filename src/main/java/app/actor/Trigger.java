/*
 * Abstract holder for a trigger's position, count, speed, visibility, solidity and value, with a
 * one-way triggered flag that trigger sets and nothing here clears.
 */
package app.actor;

public abstract class Trigger {

    protected float x;
    protected float y;
    protected int count;
    protected float speed;
    protected boolean triggered;
    protected boolean visible;
    protected boolean solid;
    protected float value;

    public float getValue() {
        return this.value;
    }

    public boolean isTriggered() {
        return triggered;
    }

    public void trigger() {
        this.triggered = true;
    }

    public Trigger(float x, float y, int value, int count, float speed, boolean visible, boolean solid) {
        this.x = x;
        this.y = y;
        // The int argument is widened into the float value field.
        this.value = value;
        this.count = count;
        this.speed = speed;
        this.visible = visible;
        this.solid = solid;
    }

}
