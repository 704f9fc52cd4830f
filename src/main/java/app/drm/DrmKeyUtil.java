/*
 * Static session hooks: acquireKeyStatus ignores all three arguments and returns the shared
 * j_2.b_2.a instance, and the other two have empty bodies.
 */
package app.drm;

import app.media.DataSource;

import androidx.media3.exoplayer.drm.i_2;
import androidx.media3.exoplayer.drm.j_2;

public abstract class DrmKeyUtil {
    public static void onSessionAcquired(j_2 session) {
    }

    public static j_2.b_2 acquireKeyStatus(j_2 session, i_2.a_2 listener, DataSource dataSource) {
        return j_2.b_2.a;
    }

    public static void onSessionReleased(j_2 session) {
    }
}
