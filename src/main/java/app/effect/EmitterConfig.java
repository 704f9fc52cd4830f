/*
 * Settings for an emitter: a kind code from the KIND constants, a scale, a looping flag and a
 * Marker that carries a label and a UUID.
 */
package app.effect;

import java.util.UUID;

public class EmitterConfig {
    /**
     * An inner, non-static class, so each Marker belongs to one EmitterConfig instance.
     */
    public class Marker {
        public String label;
        public UUID uuid;
    }

    public static int KIND_NONE = 0;
    public static int KIND_ONE = 1;
    public static int KIND_TWO = 2;
    public static int KIND_THREE = 3;
    public static int KIND_FOUR = 4;
    public static int KIND_FIVE = 5;
    public static int KIND_SIX = 6;
    public static int KIND_SEVEN = 7;
    public static int NO_LIMIT = 9999;

    public boolean looping = true;
    public int kind;
    public float scale;
    public Marker marker = new Marker();

    public EmitterConfig(int kind, float scale, boolean looping) {
        this.kind = kind;
        this.scale = scale;
        this.looping = looping;
    }

    public EmitterConfig(int kind, float scale) {
        this(kind, scale, true);
    }

    public EmitterConfig(int kind) {
        // The one-argument form gives scale 0 and looping true.
        this(kind, 0f);
    }

}
