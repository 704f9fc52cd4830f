package media;

import androidx.media3.common.util.Util;

/**
 * The PCM and number helpers that the audio processors in app.audio2 call, on media3's Util.
 */
public final class MediaUtils {
    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

    private MediaUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    /**
     * Duration in microseconds of the given number of frames at the given sample rate.
     */
    public static long framesToDuration(long frames, int sampleRate) {
        return Util.sampleCountToDurationUs(frames, sampleRate);
    }

    public static boolean isLinearPcm(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    public static boolean isHighResolutionPcm(int encoding) {
        return Util.isEncodingHighResolutionPcm(encoding);
    }
}
