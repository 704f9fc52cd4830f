/*
 * Declares a static DRM event hook taking an i_2, an event type code and an r_2.b_2.
 */
package app.drm;

import androidx.media3.exoplayer.drm.i_2;
import androidx.media3.exoplayer.source.r_2;

public abstract class DrmEventUtil {
    public static void onDrmEvent(i_2 dispatcher, int eventType, r_2.b_2 mediaPeriodId) {

    }
}
