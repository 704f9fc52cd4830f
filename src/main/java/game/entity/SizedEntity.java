/*
 * A plain holder: the constructor stores all seven values, and only the delay and whether count is
 * 0 are read back.
 */
package game.entity;

/**
 * One entry of a timed queue: a position, a delay before the next entry, a count that picks what
 * the entry opens (0 opens nothing), a speed and two flags.
 */
public class SizedEntity {
    protected float x;
    protected float y;
    protected int delay;
    protected int count;
    protected float speed;
    protected boolean visible;
    protected boolean solid;

    public SizedEntity(float x, float y, int delay, int count, float speed, boolean visible, boolean solid) {
        this.x = x;
        this.y = y;
        this.delay = delay;
        this.count = count;
        this.speed = speed;
        this.visible = visible;
        this.solid = solid;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isBlank() {
        // Any other count, a negative one included, counts as not blank.
        return count == 0;
    }
}
