/*
 * Holds one immutable spawn row. Its public final fields are read directly, and type picks the
 * piece kind from the constants below.
 */
package app.dummy;

/**
 * One queued row of the dummy's pieces: the direction they move in, the lane count, the delay
 * before the next entry pops, and the kind of piece that createPiece builds.
 */
public class SpawnEntry {
    /** Piece kinds; any kind that createPiece does not match builds a shooting dummy. */
    public static final int DEFAULT = 0;
    public static final int SHOOTING = 1;
    public static final int FALLING = 2;
    public static final int ROBOT = 3;
    public static final int FIRED = 4;
    public static final int ALTERNATE = 5;

    /**
     * The given array is kept as is, not copied, so later changes to the caller's array show
     * through.
     */
    public final int[] direction;
    public final int interval;
    public final float delay;
    public final int type;

    /**
     * The arguments follow field order; type should be one of the constants above, and any other
     * value still builds a shooting dummy.
     */
    public SpawnEntry(int[] direction, int interval, float delay, int type) {
        this.direction = direction;
        this.interval = interval;
        this.delay = delay;
        this.type = type;
    }
}
