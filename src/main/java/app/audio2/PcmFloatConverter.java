/*
 * Converts integer PCM samples to 32-bit float PCM for a media3 audio pipeline. onConfigure
 * accepts 16-bit or high-resolution input and reports float output at the same rate and channel
 * count, or leaves the processor inactive when the input is already float. queueInput reads each
 * sample byte by byte in the order its encoding sets and places it in the top bits of an int.
 * writeFloatBits then scales that int to a float in [-1, 1) and writes its bit pattern. All input
 * is consumed and the filled output is flipped for reading.
 */
package app.audio2;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import androidx.media3.common.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts 16-, 24- and 32-bit integer PCM to float PCM (4 bytes per sample).
 */
public final class PcmFloatConverter extends BaseAudioProcessor {
    /**
     * Bit pattern of Float.NaN; writeFloatBits writes zero bits in place of any result equal to
     * it.
     */
    private static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    /**
     * Expects the sample left-justified in a full int, so every input width shares one scale:
     * Integer.MIN_VALUE gives -1.0 and 0x40000000 gives 0.5.
     */
    private static void writeFloatBits(int value, ByteBuffer output) {
        // Scales a full-range 32-bit sample by 1 / 2^31.
        int floatBits = Float.floatToIntBits((float) (value * 4.656612875245797e-10));
        output.putInt(floatBits == NAN_BITS ? Float.floatToIntBits(0) : floatBits);
    }

    @Override
    public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int sampleEncoding = inputAudioFormat.encoding;
        // Encoding 2 is 16-bit PCM, encoding 4 is the float output.
        if (!Util.isEncodingHighResolutionPcm(sampleEncoding) && sampleEncoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // Returning NOT_SET for float input leaves BaseAudioProcessor inactive, so the data passes
        // through unconverted.
        if (sampleEncoding != 4) {
            return new AudioProcessor.AudioFormat(
                    inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4);
        }
        return AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;
        ByteBuffer outputBuffer;

        switch (inputAudioFormat.encoding) {
            // Each 2-byte sample grows to 4 bytes, hence an output twice the input size.
            case 2:
                // 16-bit little-endian
                outputBuffer = replaceOutputBuffer(2 * size);
                while (position < limit) {
                    // The second byte goes to bits 24-31 and the first to bits 16-23; bytes 0x34,
                    // 0x12 give 0x12340000, about 0.142.
                    int samplePcm = ((inputBuffer.get(position + 1) & 0xFF) << 24) | ((inputBuffer.get(position) & 0xFF) << 16);
                    writeFloatBits(samplePcm, outputBuffer);
                    position += 2;
                }
                break;
            // Three bytes per sample become four, so the output holds 4 * (size / 3) bytes; bits
            // 0-7 of the int stay zero.
            case 21:
                // 24-bit little-endian
                outputBuffer = replaceOutputBuffer(4 * (size / 3));
                while (position < limit) {
                    int samplePcm = ((inputBuffer.get(position + 2) & 0xFF) << 24) | ((inputBuffer.get(position + 1) & 0xFF) << 16) | ((inputBuffer.get(position) & 0xFF) << 8);
                    writeFloatBits(samplePcm, outputBuffer);
                    position += 3;
                }
                break;
            // Input and output sizes match, and all 32 bits carry sample data.
            case 22:
                // 32-bit little-endian
                outputBuffer = replaceOutputBuffer(size);
                while (position < limit) {
                    int samplePcm = ((inputBuffer.get(position + 3) & 0xFF) << 24) | ((inputBuffer.get(position + 2) & 0xFF) << 16) | ((inputBuffer.get(position + 1) & 0xFF) << 8) | (inputBuffer.get(position) & 0xFF);
                    writeFloatBits(samplePcm, outputBuffer);
                    position += 4;
                }
                break;
            // Same layout as the 24-bit little-endian case, except the first byte is the most
            // significant.
            case 1342177280:
                // 24-bit big-endian
                outputBuffer = replaceOutputBuffer(4 * (size / 3));
                while (position < limit) {
                    int samplePcm = ((inputBuffer.get(position) & 0xFF) << 24) | ((inputBuffer.get(position + 1) & 0xFF) << 16) | ((inputBuffer.get(position + 2) & 0xFF) << 8);
                    writeFloatBits(samplePcm, outputBuffer);
                    position += 3;
                }
                break;
            case 1610612736:
                // 32-bit big-endian
                outputBuffer = replaceOutputBuffer(size);
                while (position < limit) {
                    int samplePcm = ((inputBuffer.get(position) & 0xFF) << 24) | ((inputBuffer.get(position + 1) & 0xFF) << 16) | ((inputBuffer.get(position + 2) & 0xFF) << 8) | (inputBuffer.get(position + 3) & 0xFF);
                    writeFloatBits(samplePcm, outputBuffer);
                    position += 4;
                }
                break;
            // Any other encoding throws, including float input.
            default:
                throw new IllegalStateException();
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) outputBuffer).flip();
    }
}
