/*
 * Declares a static restore hook taking an n_2, a byte-array key set id and a ClientId.
 */
package app.drm;

import androidx.media3.exoplayer.drm.n_2;

import app.session.ClientId;

public abstract class DrmKeyRestorer {
    public static void restoreKeys(n_2 session, byte[] offlineLicenseKeySetId, ClientId userId) {

    }
}
