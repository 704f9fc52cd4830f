/*
 * Buffer-exchange contract for a decoder, with flush, release and an output start time.
 */
package codec;

public interface Decoder {

    Object dequeueInputBuffer();
    void queueInputBuffer(Object inputBuffer);
    Object dequeueOutputBuffer();
    void flush();

    void release();

    void setOutputStartTimeUs(long outputStartTimeUs);
}
