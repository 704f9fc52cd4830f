package codec;

public abstract class DecoderOutputBuffer extends Buffer2 {

    /** Timestamp of the input buffer this output was decoded from. */
    public long timeUs;

    /** Number of output buffers that were skipped from decoding prior to this buffer. */
    public int skippedOutputBufferCount;

    /**
     * Indicates if the output buffer should be entirely ignored.
     *
     * <p>Set for buffers whose timestamp lies before the output start time.
     */
    public boolean shouldBeSkipped;

    /**
     * Resets the per-sample fields so a reused buffer carries no timestamp or skip state from its
     * earlier use.
     */
    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
        skippedOutputBufferCount = 0;
        shouldBeSkipped = false;
    }

    /** Releases the buffer and its contents. */
    public abstract void release();

    /**
     * Callback for an output buffer that has been released.
     */
    public interface OnOutputBufferReleasedListener {

        void onOutputBufferReleased(DecoderOutputBuffer outputBuffer);
    }
}
