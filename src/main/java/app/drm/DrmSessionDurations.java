/*
 * Reads the remaining license and playback durations from a DRM session's string map and returns
 * them as a pair of longs.
 */
package app.drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

public abstract class DrmSessionDurations {
    /**
     * Parses the value under key as a long; a null map, an absent key or non-numeric text gives
     * the unknown marker instead, e.g. "3600" gives 3600 and "abc" gives the marker.
     */
    private static long parseRemainingDuration(Map<String, String> licenseDurationRemainings, String key) {
        if (licenseDurationRemainings != null) {
            try {
                String durationString = licenseDurationRemainings.get(key);
                if (durationString != null) {
                    return Long.parseLong(durationString);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        // Marker value for an unknown duration.
        return -9223372036854775807L;
    }

    /**
     * Returns null when the session's map is null; otherwise the pair is (license remaining,
     * playback remaining), and either may be the marker.
     */
    public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
        Map<String, String> keyStatus = session.d();
        if (keyStatus == null) {
            return null;
        }
        return Pair.create(
                parseRemainingDuration(keyStatus, "LicenseDurationRemaining"),
                parseRemainingDuration(keyStatus, "PlaybackDurationRemaining"));
    }
}
