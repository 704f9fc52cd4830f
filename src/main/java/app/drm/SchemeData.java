/*
 * Holds a DRM scheme UUID, its data bytes and a multi-session flag in final fields, along with a
 * device check that is computed once when the class loads.
 */
package app.drm;

import android.os.Build;

import codec.CodecConfig;

import java.util.UUID;

public final class SchemeData implements CodecConfig {
    // True only on Amazon devices of model AFTM or AFTB.
    public static final boolean isAmazonFireTv =
            "Amazon".equals(Build.MANUFACTURER) &&
                    ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
    public final UUID uuid;
    public final byte[] data;
    public final boolean multiSession;

    /**
     * Same as the three-argument form with multiSession set to false.
     */
    public SchemeData(UUID uuid, byte[] data) {
        this(uuid, data, false);
    }

    public SchemeData(UUID uuid, byte[] data, boolean multiSession) {
        this.uuid = uuid;
        this.data = data;
        this.multiSession = multiSession;
    }
}
