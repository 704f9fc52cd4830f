/*
 * Buffers subtitle input and turns it into output for a subclass that does the decoding. A caller
 * takes one input buffer at a time from a pool of ten, fills it and queues it back; buffers timed
 * before the output start time are discarded, and the rest are kept sorted by time, then arrival
 * order, with end of stream last. dequeueOutputBuffer drains queued buffers due by positionUs,
 * calling decode on each and returning one of two pooled output buffers when hasNewSubtitle
 * reports true or end of stream is reached. Released output buffers return to the pool through
 * their callback.
 */
package subtitle;

import text.Subtitle;
import text.SubtitleDecoder;
import text.SubtitleInputBuffer;
import text.SubtitleOutputBuffer;

import util.Checks;

import codec.DecoderOutputBuffer;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Arrays;

abstract class BaseSubtitleDecoder implements SubtitleDecoder {
  // Marks an output start time that has not been set.
  private static final long TIME_UNSET = -9223372036854775807L;

  private final ArrayDeque availableInputBuffers;
  private final ArrayDeque availableOutputBuffers;
  private final ArrayDeque queuedInputBuffers;

  /**
   * The one input buffer handed out and not yet queued; dequeueInputBuffer requires it to be null.
   */
  private BaseSubtitleDecoder.InputBuffer dequeuedInputBuffer;
  private long positionUs;
  private long outputStartTimeUs;
  /**
   * Stamps each queued buffer in arrival order to break ties between equal timeUs; flush resets it
   * to 0.
   */
  private long sequenceCounter;

  public BaseSubtitleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    // When all ten are out, dequeueInputBuffer returns null.
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new BaseSubtitleDecoder.InputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // Each output buffer's release calls back into releaseOutputBuffer, which clears it and
      // returns it to this pool.
      availableOutputBuffers.add(
          new BaseSubtitleDecoder.CallbackOutputBuffer(
              releasedBuffer -> releaseOutputBuffer((SubtitleOutputBuffer) releasedBuffer)));
    }
    queuedInputBuffers = new ArrayDeque<>();
    outputStartTimeUs = TIME_UNSET;
  }

  @Override
  public SubtitleInputBuffer dequeueInputBuffer() {
    // A second dequeue before the first buffer is queued throws IllegalStateException.
    Preconditions.checkState(dequeuedInputBuffer == null);
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    dequeuedInputBuffer = (InputBuffer) availableInputBuffers.pollFirst();
    return dequeuedInputBuffer;
  }

  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
    // Only the buffer just dequeued is accepted; any other throws IllegalArgumentException.
    Preconditions.checkArgument(inputBuffer == dequeuedInputBuffer);

    InputBuffer subtitleInputBuffer = (InputBuffer) inputBuffer;
    // Example: with an output start of 1,000,000 a buffer at 400,000 is discarded and one at
    // 1,200,000 is kept; end of stream, a timeUs of Long.MIN_VALUE or an unset start time always
    // keeps the buffer.
    if (!subtitleInputBuffer.isEndOfStream()
        && subtitleInputBuffer.timeUs != Long.MIN_VALUE
        && outputStartTimeUs != TIME_UNSET
        && subtitleInputBuffer.timeUs < outputStartTimeUs) {
      // Discard
      releaseInputBuffer(subtitleInputBuffer);
    } else {
      subtitleInputBuffer.sequence = sequenceCounter;
      sequenceCounter++;
      queuedInputBuffers.add(subtitleInputBuffer);
      // Re-sorts the whole queue with InputBuffer.compareTo on each add, so the head is always the
      // earliest buffer; queued times 300 then 100 end up as 100, 300.
      Object[] ordered = queuedInputBuffers.toArray();
      Arrays.sort(ordered);
      queuedInputBuffers.clear();
      queuedInputBuffers.addAll(Arrays.asList(ordered));
    }
    // Cleared on both branches, so the next dequeueInputBuffer is allowed.
    dequeuedInputBuffer = null;
  }

  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // With both output buffers out, returns null and leaves queued input untouched.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }

    // Only buffers due by positionUs are processed; because the queue is sorted, the first later
    // buffer stops the loop.
    while (!queuedInputBuffers.isEmpty()
        && Checks.castNonNull((InputBuffer) queuedInputBuffers.peek()).timeUs <= positionUs) {
      InputBuffer inputBuffer = Checks.castNonNull((InputBuffer) queuedInputBuffers.poll());
      if (inputBuffer.isEndOfStream()) {
        // End of stream sorts last, so it is reached only after every earlier queued buffer has
        // been decoded.
        SubtitleOutputBuffer outputBuffer =
            Checks.castNonNull((SubtitleOutputBuffer) availableOutputBuffers.pollFirst());
        // End-of-stream flag.
        outputBuffer.g(4);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }
      decode(inputBuffer);

      // If decode produced nothing new, the input is released and the loop moves to the next due
      // buffer.
      if (hasNewSubtitle()) {
        Subtitle subtitle = createSubtitle();
        SubtitleOutputBuffer outputBuffer =
            Checks.castNonNull((SubtitleOutputBuffer) availableOutputBuffers.pollFirst());
        // The subtitle is stamped with the time of the input buffer that completed it.
        outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }

      releaseInputBuffer(inputBuffer);
    }

    // Null when nothing is due yet or no due buffer produced a subtitle.
    return null;
  }

  @Override
  public void setPositionUs(long positionUs) {
    this.positionUs = positionUs;
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    this.outputStartTimeUs = outputStartTimeUs;
  }

  @Override
  public void flush() {
    // outputStartTimeUs is kept, and output buffers still held by the caller stay out until
    // released.
    sequenceCounter = 0;
    positionUs = 0;
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(Checks.castNonNull((InputBuffer) queuedInputBuffers.poll()));
    }
    // The dequeued buffer is returned too, so dequeueInputBuffer can be called again after a
    // flush.
    if (dequeuedInputBuffer != null) {
      releaseInputBuffer(dequeuedInputBuffer);
      dequeuedInputBuffer = null;
    }
  }

  @Override
  public void release() {}

  /**
   * Decodes the {@code inputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   */
  protected abstract void decode(SubtitleInputBuffer inputBuffer);

  /**
   * Returns null when both output buffers are out.
   */
  protected final SubtitleOutputBuffer takeOutputBuffer() {
    return (SubtitleOutputBuffer) availableOutputBuffers.pollFirst();
  }

  protected final long getPositionUs() {
    return positionUs;
  }

  /**
   * Cleared before it goes back, so the next user gets an empty buffer.
   */
  protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers.add(outputBuffer);
  }

  protected abstract boolean hasNewSubtitle();

  protected abstract Subtitle createSubtitle();

  private void releaseInputBuffer(InputBuffer inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers.add(inputBuffer);
  }

  private static final class InputBuffer extends SubtitleInputBuffer
      implements Comparable<BaseSubtitleDecoder.InputBuffer> {

    private long sequence;

    @Override
    public int compareTo(BaseSubtitleDecoder.InputBuffer other) {
      // End of stream always sorts after any other buffer.
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      // Equal times fall back to arrival order; for example two buffers at 500 with sequences 3
      // and 5 give -2, so the first compares as -1.
      long delta = this.timeUs - other.timeUs;
      if (delta == 0) {
        delta = this.sequence - other.sequence;
        if (delta == 0) {
          return 0;
        }
      }
      return delta > 0 ? 1 : -1;
    }
  }

  private static final class CallbackOutputBuffer extends SubtitleOutputBuffer {

    private DecoderOutputBuffer.Owner releaseCallback;

    public CallbackOutputBuffer(DecoderOutputBuffer.Owner releaseCallback) {
      this.releaseCallback = releaseCallback;
    }

    @Override
    public final void release() {
      // Hands the buffer back to the decoder's pool instead of discarding it.
      releaseCallback.releaseOutputBuffer(this);
    }
  }
}
