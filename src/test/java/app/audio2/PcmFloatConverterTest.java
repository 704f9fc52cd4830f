/*
 * Checks that the converter turns integer PCM samples of each width into 32-bit floats on one
 * shared scale, and that it stays out of the chain for float input and refuses an eight-bit
 * format. Each case builds a fresh converter, configures it for 8 kHz mono, flushes it, queues one
 * sample and reads the single float that comes out.
 */
package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.media3.common.audio.AudioProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Integer PCM becomes float PCM at full scale; float input needs no conversion. */
@RunWith(RobolectricTestRunner.class)
public class PcmFloatConverterTest {
    /**
     * Runs one sample through a new converter and returns the float it produces; the sample bytes
     * are given in the order they sit in the stream.
     */
    private static float convertOne(int encoding, byte... sample) throws Exception {
        PcmFloatConverter converter = new PcmFloatConverter();
        // Sample rate and channel count do not change the scaling, so any small mono format will
        // do.
        converter.configure(new AudioProcessor.AudioFormat(8000, 1, encoding));
        // The flush comes after configure and before any input, so the configured format is the
        // one in use when the sample is queued.
        converter.flush();
        ByteBuffer in = ByteBuffer.allocateDirect(sample.length).order(ByteOrder.nativeOrder());
        in.put(sample).flip();
        converter.queueInput(in);
        ByteBuffer out = converter.getOutput();
        // One mono sample in gives exactly one 4-byte float out, whatever the input width.
        assertEquals(4, out.remaining());
        // An absolute read, so the output buffer's position is left where the converter put it.
        return Float.intBitsToFloat(out.getInt(out.position()));
    }

    @Test
    public void scalesEachWidthToTheSameRange() throws Exception {
        // Half of full scale in 16-bit, 24-bit little-endian and 24-bit big-endian.
        assertEquals(0.5f, convertOne(2, (byte) 0x00, (byte) 0x40), 1e-6f);
        // The bytes 0x00, 0xC0 read low byte first are 0xC000, which is -16384 as a signed 16-bit
        // value; half of 32768 below zero gives -0.5.
        assertEquals(-0.5f, convertOne(2, (byte) 0x00, (byte) 0xC0), 1e-6f);
        // Low byte first, 0x00, 0x00, 0x40 is 0x400000 = 4194304, half of 8388608, so it must come
        // out as 0.5 like the 16-bit case.
        assertEquals(0.5f, convertOne(21, (byte) 0x00, (byte) 0x00, (byte) 0x40), 1e-6f);
        // The same value with its bytes in the opposite order, so 0x40 comes first and the result
        // is again 0.5.
        assertEquals(0.5f, convertOne(1342177280, (byte) 0x40, (byte) 0x00, (byte) 0x00), 1e-6f);
    }

    @Test
    public void floatInputLeavesTheConverterInactive() throws Exception {
        PcmFloatConverter converter = new PcmFloatConverter();
        // Configure alone decides whether the converter is active; no flush or input is needed for
        // the check.
        converter.configure(new AudioProcessor.AudioFormat(8000, 1, 4));
        assertFalse(converter.isActive());
    }

    @Test(expected = AudioProcessor.UnhandledAudioFormatException.class)
    public void refusesEightBitPcm() throws Exception {
        // Configure throws here, so the test passes only if this format is refused before any
        // input is accepted.
        new PcmFloatConverter().configure(new AudioProcessor.AudioFormat(8000, 1, 3));
    }
}
