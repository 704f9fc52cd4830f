/*
 * Offers a static resetSink hook that takes an AudioSink and a long value.
 */
package app.audio2;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkHelper {
    public static void resetSink(AudioSink sink, long env) {
    }
}
