/*
 * Immutable row for one spawn in a pattern: time and endTime in milliseconds, the arrow kind, its
 * category and a position. The shorter constructors fill the missing values with -1. A negative
 * endTime gives bounce and teleport rows no explicit duration. For split rows, a delay of -1 skips
 * the extra delay tail, and a size of -1 falls back to the default piece speed of 160.
 */
package app.game.greenrun;

public class SpawnConfig {
    public final float time;
    public final int kind;
    public final int category;
    public final int position;
    public final float endTime;
    public final float sizeA;
    public final float delay;
    public final int size;
    
    // Simple spawn; the remaining fields default to -1
    public SpawnConfig(float time, int kind, int category, int position) {
        this(time, kind, category, position, -1f, -1f, -1f, -1);
    }
    
    // Spawn with an end time
    public SpawnConfig(float time, int kind, int category, int position, float endTime) {
        this(time, kind, category, position, endTime, -1f, -1f, -1);
    }
    
    // Full constructor with all split arrow parameters (8 fields)
    public SpawnConfig(float time, int kind, int category, int position, float endTime, 
                       float sizeA, float delay, int size) {
        this.time = time;
        this.kind = kind;
        this.category = category;
        this.position = position;
        this.endTime = endTime;
        this.sizeA = sizeA;
        this.delay = delay;
        this.size = size;
    }
}
