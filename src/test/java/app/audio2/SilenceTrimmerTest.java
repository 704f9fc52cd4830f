/*
 * Checks the trimmer that drops a set number of frames from the start of a stream and holds back a
 * set number at its end. Input is made of 16-bit mono frames whose first byte is the frame's
 * index, so the output can be read back as the list of frames that came through. The order
 * configure, flush, queueInput, getOutput, then queueEndOfStream matters: a configure that comes
 * before the end of the stream changes what happens to the held frames.
 */
package app.audio2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.audio.AudioProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Start frames are dropped; end frames are held back, and dropped only when a new configuration
 * comes before the end of the stream. */
@RunWith(RobolectricTestRunner.class)
public class SilenceTrimmerTest {
    /**
     * 8 kHz mono with two-byte frames, so frame i occupies bytes 2i and 2i+1 of a buffer.
     */
    private static final AudioProcessor.AudioFormat MONO_16 = new AudioProcessor.AudioFormat(8000, 1, 2);

    /**
     * Builds count frames whose first byte is the frame number and second byte zero, so 3 frames
     * are the bytes 0,0, 1,0, 2,0; the buffer is flipped and ready to read.
     */
    private static ByteBuffer frames(int count) {
        ByteBuffer b = ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder());
        for (int i = 0; i < count; i++) {
            b.put((byte) i).put((byte) 0);
        }
        b.flip();
        return b;
    }

    /**
     * Returns the first byte of each two-byte frame, which is the frame's index as written by
     * frames().
     */
    private static byte[] firstBytes(ByteBuffer out) {
        byte[] b = new byte[out.remaining() / 2];
        for (int i = 0; i < b.length; i++) {
            // Absolute reads from the current position, so the output buffer is not consumed.
            b[i] = out.get(out.position() + 2 * i);
        }
        return b;
    }

    @Test
    public void trimsStartFramesAndHoldsEndFramesUntilTheStreamEnds() throws Exception {
        SilenceTrimmer trimmer = new SilenceTrimmer();
        // Two frames to drop from the start and three to hold back from the end.
        trimmer.setTrimFrames(2, 3);
        trimmer.configure(MONO_16);
        trimmer.flush();

        // Of frames 0 to 9, frames 0 and 1 are dropped and 7, 8 and 9 are held, leaving the five
        // frames 2 to 6.
        trimmer.queueInput(frames(10));
        // getOutput hands back the frames released so far; the three held frames are not among
        // them yet.
        assertArrayEquals(new byte[] {2, 3, 4, 5, 6}, firstBytes(trimmer.getOutput()));

        // Without a new configuration the held frames are the end of the stream, so they come out.
        trimmer.queueEndOfStream();
        // With no configure in between, the end of the stream releases the three held frames as
        // they were.
        assertArrayEquals(new byte[] {7, 8, 9}, firstBytes(trimmer.getOutput()));
        assertTrue(trimmer.isEnded());
        // Only the two start frames count as skipped, since the held end frames were written out.
        assertEquals(2, trimmer.getSkippedFrames());
    }

    @Test
    public void dropsHeldEndFramesWhenReconfiguredBeforeTheEnd() throws Exception {
        SilenceTrimmer trimmer = new SilenceTrimmer();
        trimmer.setTrimFrames(2, 3);
        trimmer.configure(MONO_16);
        trimmer.flush();
        trimmer.queueInput(frames(10));
        // Takes frames 2 to 6 out so that only the three held frames remain inside the trimmer.
        trimmer.getOutput();

        // A new configuration with no flush and before the end of the stream; the held frames are
        // then dropped, not written.
        trimmer.configure(MONO_16);
        trimmer.queueEndOfStream();
        // Nothing is released at the end of the stream because the held frames were dropped.
        assertEquals(0, trimmer.getOutput().remaining());
        assertTrue(trimmer.isEnded());
        // Two start frames plus the three dropped end frames give five skipped frames.
        assertEquals(2 + 3, trimmer.getSkippedFrames());
    }

    @Test(expected = AudioProcessor.UnhandledAudioFormatException.class)
    public void refusesEncodedAudio() throws Exception {
        // 5 is AC-3, which is not linear PCM.
        new SilenceTrimmer().configure(new AudioProcessor.AudioFormat(48000, 2, 5));
    }
}
