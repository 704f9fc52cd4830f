/*
 * Decodes on a dedicated thread using fixed pools of input and output buffers. The caller takes an
 * input buffer with dequeueInputBuffer, fills it and returns it with queueInputBuffer. The decode
 * thread pairs the oldest queued input with a free output, runs decode outside the lock, and
 * appends the result to a queue read by dequeueOutputBuffer. All shared state is guarded by lock
 * with wait/notify. A decode failure is stored and rethrown by the next caller-side queue or
 * dequeue call, and flush discards pending work.
 */
package codec;

import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

import com.google.common.base.o_2;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements Decoder {
    private final Object lock = new Object();
    private final ArrayDeque queuedInputBuffers;
    private final ArrayDeque queuedOutputBuffers;
    /**
     * Both available arrays are used as stacks, and their count fields give how many entries from
     * index 0 are free. With 3 input buffers, a dequeue takes index 2 and leaves the count at 2;
     * recycling writes back at index 2.
     */
    private final DecoderInputBuffer[] availableInputBuffers;
    private final DecoderOutputBuffer[] availableOutputBuffers;
    private final Thread decodeThread;

    private DecoderInputBuffer dequeuedInputBuffer;
    private int availableInputBufferCount;
    private int availableOutputBufferCount;
    private int skippedOutputBufferCount;
    /**
     * While it holds this value, isAtOrAfterStartTime lets every timestamp through.
     */
    private long outputStartTimeUs = -9223372036854775807L;

    /**
     * Set by flush and consumed by the decode thread, which reads and clears it under the lock so
     * one flush gives exactly one decode call with reset true.
     */
    private boolean flushed;
    private boolean released;
    private DecoderException exception;

    protected SimpleDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.queuedInputBuffers = new ArrayDeque();
        this.queuedOutputBuffers = new ArrayDeque();
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;

        // The create methods run inside this superclass constructor, so a subclass's own fields
        // are not yet initialized when they are called.
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = this.createInputBuffer();
        }

        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;

        for (int i = 0; i < this.availableOutputBufferCount; i++) {
            this.availableOutputBuffers[i] = this.createOutputBuffer();
        }

        this.decodeThread = new Thread("ExoPlayer:SimpleDecoder") {
            public void run() {
                SimpleDecoder.this.runDecodeLoop();
            }
        };
        this.decodeThread.start();
    }

    private boolean canDecodeNext() {
        return !this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0;
    }

    private boolean decodeNextBuffer() throws InterruptedException {
        DecoderInputBuffer inputBuffer;
        DecoderOutputBuffer outputBuffer;
        boolean resetDecoder;
        synchronized (this.lock) {
            while (!this.released && !this.canDecodeNext()) {
                this.lock.wait();
            }

            if (this.released) {
                return false;
            }

            inputBuffer = (DecoderInputBuffer) this.queuedInputBuffers.removeFirst();
            outputBuffer = this.availableOutputBuffers[--this.availableOutputBufferCount];
            resetDecoder = this.flushed;
            this.flushed = false;
        }

        // Decoding itself runs without holding the lock.
        if (inputBuffer.l()) {
            // When inputBuffer.l() is true, decode is not called and the output gets only flag 4,
            // with no timestamp copied.
            outputBuffer.addFlags(4);
        } else {
            outputBuffer.timeUs = inputBuffer.v;
            if (inputBuffer.m()) {
                outputBuffer.addFlags(134217728);
            }

            // Outputs earlier than the start time still go through decode; only their delivery is
            // dropped below.
            if (!this.isAtOrAfterStartTime(inputBuffer.v)) {
                outputBuffer.shouldBeSkipped = true;
            }

            DecoderException decodeException;
            try {
                decodeException = this.decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                decodeException = this.createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                decodeException = this.createUnexpectedDecodeException(e);
            }

            // On failure the error is stored under the lock, and returning false ends the decode
            // loop.
            if (decodeException != null) {
                synchronized (this.lock) {
                    this.exception = decodeException;
                }

                return false;
            }
        }

        synchronized (this.lock) {
            // A flush that happened while decode ran makes this output stale, so it is released
            // instead of queued.
            if (this.flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                ++this.skippedOutputBufferCount;
                outputBuffer.release();
            } else {
                // Skipped outputs are counted and the total is handed to the next delivered
                // buffer: after two skipped buffers, the next queued one reports 2 and the counter
                // restarts at 0.
                outputBuffer.skippedOutputBufferCount = this.skippedOutputBufferCount;
                this.skippedOutputBufferCount = 0;
                this.queuedOutputBuffers.addLast(outputBuffer);
            }

            this.recycleInputBuffer(inputBuffer);
        }

        return true;
    }

    private void notifyDecodeThread() {
        // Called with lock held. notify is enough because only the decode thread waits on lock,
        // and the wake-up is skipped when that thread could not proceed anyway.
        if (this.canDecodeNext()) {
            this.lock.notify();
        }

    }

    // Rethrows the stored decode error without declaring the checked exception.
    private void maybeThrowException() {
        DecoderException exception = this.exception;
        if (exception != null) {
            throw SimpleDecoder.<RuntimeException>sneakyThrow(exception);
        }
    }

    /**
     * The unchecked cast to T is erased, so the checked DecoderException passes without a throws
     * clause; the RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void recycleInputBuffer(DecoderInputBuffer inputBuffer) {
        inputBuffer.h();
        this.availableInputBuffers[this.availableInputBufferCount++] = inputBuffer;
    }

    private void addAvailableOutputBuffer(DecoderOutputBuffer outputBuffer) {
        outputBuffer.clear();
        this.availableOutputBuffers[this.availableOutputBufferCount++] = outputBuffer;
    }

    /**
     * Repeats until decodeNextBuffer reports release or a decode failure; an interrupt of the
     * decode thread becomes an IllegalStateException.
     */
    private void runDecodeLoop()  {
        do {
            try {
                if (!this.decodeNextBuffer()) {
                    return;
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while(true);
    }

    protected abstract DecoderInputBuffer createInputBuffer();

    protected abstract DecoderOutputBuffer createOutputBuffer();

    protected abstract DecoderException createUnexpectedDecodeException(Throwable error);

    /** Decodes the input into the output; returns the failure, or null on success. */
    protected abstract DecoderException decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        synchronized (this.lock) {
            o_2.s(this.availableInputBufferCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = outputStartTimeUs;
        }
    }

    @Override
    public void release() {

        // Setting released and notifying wakes a waiting decode thread, which then returns false.
        // join waits until that thread has exited, and an interrupt while waiting is restored on
        // the current thread.
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }


        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        synchronized (this.lock) {
            this.maybeThrowException();
            // The buffer is compared with the one last handed out by dequeueInputBuffer; clearing
            // that field afterwards allows the next dequeue.
            o_2.d(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);
            this.notifyDecodeThread();
            this.dequeuedInputBuffer = null;
        }
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        this.queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }

    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            this.skippedOutputBufferCount = 0;
            // Input buffers held by the caller or still queued go straight back to the pool.
            if (this.dequeuedInputBuffer != null) {
                this.recycleInputBuffer(this.dequeuedInputBuffer);
                this.dequeuedInputBuffer = null;
            }

            while(!this.queuedInputBuffers.isEmpty()) {
                this.recycleInputBuffer((DecoderInputBuffer)this.queuedInputBuffers.removeFirst());
            }

            while(!this.queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer)this.queuedOutputBuffers.removeFirst()).release();
            }

        }
    }

    public final DecoderInputBuffer dequeueInputBuffer() {
        synchronized (this.lock) {
            this.maybeThrowException();
            o_2.s(this.dequeuedInputBuffer == null);
            DecoderInputBuffer inputBuffer;
            // Returns null when every input buffer is out; the result, even null, is remembered
            // for queueInputBuffer and flush.
            if (this.availableInputBufferCount == 0) {
                inputBuffer = null;
            } else {
                inputBuffer = this.availableInputBuffers[--this.availableInputBufferCount];
            }

            this.dequeuedInputBuffer = inputBuffer;
            return this.dequeuedInputBuffer;
        }
    }

    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (this.lock) {
            this.maybeThrowException();
            return this.queuedOutputBuffers.isEmpty() ? null : (DecoderOutputBuffer)this.queuedOutputBuffers.removeFirst();
        }
    }

    protected final boolean isAtOrAfterStartTime(long timeUs) {
        synchronized (this.lock) {
            // With a start time of 1000, a buffer at 999 is skipped and one at 1000 is kept.
            return this.outputStartTimeUs == -9223372036854775807L || timeUs >= this.outputStartTimeUs;
        }
    }

    protected void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        synchronized (this.lock) {
            this.addAvailableOutputBuffer(outputBuffer);
            this.notifyDecodeThread();
        }
    }

    protected final void setInitialInputBufferSize(int size) {
        o_2.s(this.availableInputBufferCount == this.availableInputBuffers.length);
        DecoderInputBuffer[] inputBuffers = this.availableInputBuffers;

        for (int i = 0; i < inputBuffers.length; ++i) {
            DecoderInputBuffer inputBuffer = inputBuffers[i];
            inputBuffer.s(size);
        }

    }
}
