/*
 * Builds a j_2 session from the MediaSpec it is given.
 */
package app.drm;

import app.media.MediaSpec;

import androidx.media3.exoplayer.drm.j_2;

public interface DrmSessionFactory {
    j_2 createSession(MediaSpec initData);
}
