package app.drm;

import androidx.media3.exoplayer.drm.j_2;

public abstract class DrmDefaults {
    static {
        // Reads the shared empty reference; the value itself is not used.
        j_2.b_2 reference = j_2.b_2.a;
    }

    /**
     * Calling this loads the class, so the static block above runs first.
     */
    public static void initDefaults() {
    }
}
