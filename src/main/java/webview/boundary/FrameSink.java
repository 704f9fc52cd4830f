/*
 * Receives interleaved float PCM audio frames with their sample rate, and flush requests.
 */
package webview.boundary;

public interface FrameSink {
    void pushFrame(long sampleRate, float[] interleavedPcm);

    void flush();
}
