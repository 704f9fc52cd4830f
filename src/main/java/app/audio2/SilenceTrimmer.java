/*
 * Drops a set number of frames at the start of a linear PCM stream, holds back the latest frames
 * up to a set tail length, and counts every dropped frame. setTrimFrames stores the counts and
 * onConfigure marks them pending. The next onFlush sizes the tail buffer and the start skip from
 * them, so new counts apply only after a configure and a flush. queueInput first consumes the
 * start skip, then emits everything older than the held tail. getOutput emits the held tail once
 * the stream has ended, unless end of stream arrives while a configuration is still pending; in
 * that case the tail is dropped and counted.
 */
package app.audio2;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import androidx.media3.common.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SilenceTrimmer extends BaseAudioProcessor {
    /**
     * Rolling tail of up to trimEndFrames frames; only its first pendingOutputBytes bytes are
     * valid.
     */
    private byte[] paddingBuffer;
    private int trimStartFrames;
    private int trimEndFrames;
    private boolean pendingFlush;
    private int pendingOutputBytes;
    /**
     * Start bytes still to drop; once this reaches zero, no more input is skipped until the next
     * configure and flush.
     */
    private int remainingSkipBytes;
    /**
     * Running total of dropped frames; only resetSkippedFrames clears it.
     */
    private long skippedFrames;

    public SilenceTrimmer() {
        paddingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        if (!Util.isEncodingLinearPcm(inputAudioFormat.encoding)) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        pendingFlush = true;
        // With both counts at zero the processor reports NOT_SET and stays inactive.
        return (trimStartFrames == 0 && trimEndFrames == 0)
                ? AudioProcessor.AudioFormat.NOT_SET
                : inputAudioFormat;
    }

    @Override
    protected void onFlush() {
        // Only the first flush after a configure resets the skip; any later flush just discards
        // held bytes. Example: 2 frames of 16-bit stereo (4 bytes per frame) give an 8-byte skip.
        if (pendingFlush) {
            pendingFlush = false;
            paddingBuffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
            remainingSkipBytes = trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        pendingOutputBytes = 0;
    }

    @Override
    public boolean isEnded() {
        // The processor does not report ended while tail bytes are held, so callers keep calling
        // getOutput to receive them.
        return super.isEnded() && pendingOutputBytes == 0;
    }

    @Override
    public ByteBuffer getOutput() {
        if (super.isEnded() && pendingOutputBytes > 0) {
            ByteBuffer outputBuffer = replaceOutputBuffer(pendingOutputBytes);
            ((Buffer) outputBuffer.put(paddingBuffer, 0, pendingOutputBytes)).flip();
            pendingOutputBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        if (size == 0) return;

        int processRemaining = Math.min(size, remainingSkipBytes);
        skippedFrames += processRemaining / inputAudioFormat.bytesPerFrame;
        remainingSkipBytes -= processRemaining;
        ((Buffer) inputBuffer).position(position + processRemaining);
        // Still skipping: the whole input was consumed and nothing is output.
        if (remainingSkipBytes > 0) return;

        // Bytes beyond what the tail must keep. Example: with an 8-byte tail that is full and 12
        // new bytes, 12 + 8 - 8 = 12, so all 8 held bytes go out, then 4 new ones, and the last 8
        // new bytes become the tail.
        int remainingBytesToOutput = size - processRemaining + pendingOutputBytes - paddingBuffer.length;
        ByteBuffer outputBuffer = replaceOutputBuffer(remainingBytesToOutput);
        // Held bytes are older, so they are written before any new input.
        int pendingBytesToOutput = Util.constrainValue(remainingBytesToOutput, 0, pendingOutputBytes);
        outputBuffer.put(paddingBuffer, 0, pendingBytesToOutput);
        remainingBytesToOutput -= pendingBytesToOutput;

        // Narrows the limit so that put copies exactly bytesToOutput bytes; the limit is restored
        // right after.
        int bytesToOutput = Util.constrainValue(remainingBytesToOutput, 0, size - processRemaining);
        ((Buffer) inputBuffer).limit(inputBuffer.position() + bytesToOutput);
        outputBuffer.put(inputBuffer);
        ((Buffer) inputBuffer).limit(limit);
        remainingBytesToOutput = size - processRemaining - bytesToOutput;
        pendingOutputBytes -= pendingBytesToOutput;
        // Shifts the unsent held bytes to the front, then appends the new bytes that were not
        // sent, keeping the tail in stream order.
        System.arraycopy(paddingBuffer, pendingBytesToOutput, paddingBuffer, 0, pendingOutputBytes);
        inputBuffer.get(paddingBuffer, pendingOutputBytes, remainingBytesToOutput);
        pendingOutputBytes += remainingBytesToOutput;
        ((Buffer) outputBuffer).flip();
    }

    @Override
    public long getDurationAfterProcessorApplied(long durationUs) {
        // Example: trims of 1024 and 2048 frames at 44100 Hz cut about 69660 us; the result never
        // drops below zero.
        return Math.max(0, durationUs - Util.sampleCountToDurationUs(trimEndFrames + trimStartFrames, inputAudioFormat.sampleRate));
    }

    @Override
    protected void onQueueEndOfStream() {
        if (pendingFlush) {
            if (pendingOutputBytes > 0) {
                skippedFrames += pendingOutputBytes / inputAudioFormat.bytesPerFrame;
            }
            pendingOutputBytes = 0;
        }
    }

    @Override
    protected void onReset() {
        paddingBuffer = Util.EMPTY_BYTE_ARRAY;
    }

    public long getSkippedFrames() {
        return skippedFrames;
    }

    public void resetSkippedFrames() {
        skippedFrames = 0;
    }

    public void setTrimFrames(int trimStartFrames, int trimEndFrames) {
        this.trimStartFrames = trimStartFrames;
        this.trimEndFrames = trimEndFrames;
    }
}
