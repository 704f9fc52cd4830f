/*
 * Swaps sessions: it does nothing when both are the same object, calls a(null) on the new one
 * first and then e(null) on the old one, and skips whichever of the two is null.
 */
package app.drm;

import androidx.media3.exoplayer.drm.DrmSession;

public abstract class DrmSessionUtil {
    public static void replaceSession(DrmSession drmSession, DrmSession newSession) {
        if (drmSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.a(null);
        }
        if (drmSession != null) {
            drmSession.e(null);
        }
    }
}
