/*
 * Decodes one subtitle packet into bitmap cues. decodeAsync may inflate the input, then reads
 * segments made of a type byte, a two-byte length and a payload. Palette, object and window
 * segments feed a shared PgsState, and each type 128 segment turns that state into a Cue. The
 * state is reset before each packet and after each type 128 segment, so a cue only uses segments
 * seen since the previous one. All cues go to the callback in one TimedCues, with both time
 * arguments set to -9223372036854775807.
 */
package subtitle.pgs;

import subtitle.CueParser;
import subtitle.CueParserDefaults;
import subtitle.DecodedSubtitle;
import subtitle.TimedCues;

import android.graphics.Bitmap;

import cue.Cue;

import util.MediaUtils;
import util.ResultConsumer;
import util.ScratchBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

public final class PgsDecoder implements CueParser {
    /**
     * This state is reused across calls and reset by decodeAsync, so one instance cannot decode
     * two packets at the same time.
     */
    private final PgsState state = new PgsState();
    private final ScratchBuffer buffer = new ScratchBuffer();
    private final ScratchBuffer inflatedBuffer = new ScratchBuffer();
    private Inflater inflater;

    @Override
    public void release() {
        CueParserDefaults.release(this);
    }

    @Override
    public DecodedSubtitle decode(byte[] data, int offset, int size) {
        return CueParserDefaults.decode(this, data, offset, size);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void decodeAsync(byte[] data, int offset, int size, CueParser.Options requestParams, ResultConsumer callback) {
        this.buffer.reset(data, size + offset);
        this.buffer.setPosition(offset);
        // The Inflater is created on first use and kept for later packets.
        if (this.inflater == null) {
            this.inflater = new Inflater();
        }

        // maybeInflate decides whether the input needs inflating; when it returns true, buffer is
        // re-pointed at the inflated bytes.
        if (MediaUtils.maybeInflate(this.buffer, this.inflatedBuffer, this.inflater)) {
            this.buffer.reset(this.inflatedBuffer.getData(), this.inflatedBuffer.limit());
        }

        this.state.reset();
        ArrayList cues = new ArrayList();

        // Three bytes are the smallest segment header, so fewer remaining bytes end the loop even
        // if some are left over.
        while(this.buffer.bytesLeft() >= 3) {
            Cue cue = readCue(this.buffer, this.state);
            if (cue != null) {
                cues.add(cue);
            }
        }

        callback.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Reads one segment and always leaves the buffer at the next header, or at the limit; only a
     * type 128 segment can produce a cue.
     */
    private static Cue readCue(ScratchBuffer buffer, PgsDecoder.PgsState state) {
        int limit = buffer.limit();
        int type = buffer.readUnsignedByte();
        int segmentLength = buffer.readUnsignedShort();
        // Jumping to nextPosition afterwards means a handler may read less than segmentLength, or
        // nothing at all, and the loop still stays aligned.
        int nextPosition = buffer.getPosition() + segmentLength;
        Cue cue = null;
        // Truncated segment: skip to the end of the data
        if (nextPosition > limit) {
            buffer.setPosition(limit);
            return null;
        }

        switch (type) {
            case 20:
                state.readPaletteData(buffer, segmentLength);
                break;
            case 21:
                state.readObjectData(buffer, segmentLength);
                break;
            case 22:
                state.readWindowInfo(buffer, segmentLength);
                break;
            // Unlisted types fall through and are skipped by their length.
            case 128:
                cue = state.buildCue();
                state.reset();
        }

        buffer.setPosition(nextPosition);
        return cue;
    }

    /**
     * Collects the palette, object pixels and window geometry between resets, then builds at most
     * one cue from them.
     */
    private static final class PgsState {
        private final ScratchBuffer objectBuffer = new ScratchBuffer();
        /**
         * The palette has one slot per possible one-byte colour index, 0 to 255.
         */
        private final int[] palette = new int[256];
        private int screenWidth;
        private int screenHeight;
        private int windowX;
        private int windowY;
        private int objectWidth;
        private int objectHeight;
        private boolean hasPalette;

        public PgsState() {
        }

        public void reset() {
            this.screenWidth = 0;
            this.screenHeight = 0;
            this.windowX = 0;
            this.windowY = 0;
            this.objectWidth = 0;
            this.objectHeight = 0;
            this.objectBuffer.resize(0);
            this.hasPalette = false;
        }

        private void readObjectData(ScratchBuffer buffer, int length) {
            if (length >= 4) {
                buffer.skipBytes(3);
                int firstSequence = buffer.readUnsignedByte();
                // The top bit of this flag byte marks the first fragment of an object.
                int isFirstSequence = (firstSequence & 128) != 0 ? 1 : 0;
                // Four payload bytes have been consumed so far: the three skipped plus the flag
                // byte.
                int remainingPayload = length - 4;

                // The first sequence carries the total size and the object dimensions
                if (isFirstSequence != 0) {
                    // Seven more bytes are needed here: a 24-bit size and two 16-bit dimensions.
                    if (remainingPayload < 7) {
                        return;
                    }

                    int totalBufferSize = buffer.readUnsignedInt24();
                    // The size includes the four width and height bytes, so a size of 1004 leaves
                    // 1000 bytes for the encoded pixels.
                    if (totalBufferSize < 4) {
                        return;
                    }

                    this.objectWidth = buffer.readUnsignedShort();
                    this.objectHeight = buffer.readUnsignedShort();
                    this.objectBuffer.resize(totalBufferSize - 4);
                    // 11 is the four header bytes plus the seven size and dimension bytes.
                    remainingPayload = length - 11;
                }

                int position = this.objectBuffer.getPosition();
                int limit = this.objectBuffer.limit();
                // Later fragments are appended at objectBuffer's position, and bytes past the
                // declared size are dropped. buildCue later requires position to equal limit,
                // meaning every byte has arrived.
                if (position < limit && remainingPayload > 0) {
                    int bytesToRead = Math.min(remainingPayload, limit - position);
                    buffer.readBytes(this.objectBuffer.getData(), position, bytesToRead);
                    this.objectBuffer.setPosition(position + bytesToRead);
                }
            }
        }

        private void readWindowInfo(ScratchBuffer buffer, int length) {
            // 19 bytes cover what is read here: 2 + 2 for the screen size, 11 skipped and 2 + 2
            // for the window position. Shorter segments leave the old values.
            if (length >= 19) {
                this.screenWidth = buffer.readUnsignedShort();
                this.screenHeight = buffer.readUnsignedShort();
                buffer.skipBytes(11);
                this.windowX = buffer.readUnsignedShort();
                this.windowY = buffer.readUnsignedShort();
            }
        }

        private void readPaletteData(ScratchBuffer buffer, int length) {
            // A valid payload is two header bytes plus five bytes per entry, so length % 5 must be
            // 2; a length of 12 gives 2 entries. Any other length is ignored and hasPalette stays
            // false.
            if (length % 5 == 2) {
                buffer.skipBytes(2);
                // Indices without an entry stay 0, which is fully transparent black.
                Arrays.fill(this.palette, 0);
                int entryCount = length / 5;

                for(int i = 0; i < entryCount; ++i) {
                    int index = buffer.readUnsignedByte();
                    int y = buffer.readUnsignedByte();
                    int cr = buffer.readUnsignedByte();
                    int cb = buffer.readUnsignedByte();
                    int alpha = buffer.readUnsignedByte();
                    double yd = (double)y;
                    double crd = (double)(cr - 128);
                    double cbd = (double)(cb - 128);
                    // These lines convert YCbCr to RGB, and the results are clamped to 0 to 255
                    // below; Y, Cr and Cb all 128 give grey 128, 128, 128.
                    int r = (int)(yd + 1.402D * crd);
                    int g = (int)(yd - 0.34414D * cbd - 0.71414D * crd);
                    int b = (int)(yd + 1.772D * cbd);
                    // Alpha goes in the top byte, giving the ARGB layout that
                    // Bitmap.Config.ARGB_8888 uses.
                    this.palette[index] = alpha << 24 | MediaUtils.constrainValue(r, 0, 255) << 16 | MediaUtils.constrainValue(g, 0, 255) << 8 | MediaUtils.constrainValue(b, 0, 255);
                }

                this.hasPalette = true;
            }
        }

        public Cue buildCue() {
            // A cue needs the screen and object sizes, a palette and a complete object buffer; if
            // any one is missing the method returns null.
            if (this.screenWidth != 0 && this.screenHeight != 0 && this.objectWidth != 0 && this.objectHeight != 0 && this.objectBuffer.limit() != 0 && this.objectBuffer.getPosition() == this.objectBuffer.limit() && this.hasPalette) {
                // Rewinds to the start so the encoded pixels are read from the first byte.
                this.objectBuffer.setPosition(0);
                int pixelTotal = this.objectWidth * this.objectHeight;
                int[] argbBitmapData = new int[pixelTotal];
                int argbBitmapDataIndex = 0;

                while (argbBitmapDataIndex < pixelTotal) {
                    int colorIndex = this.objectBuffer.readUnsignedByte();
                    int nextIndex;
                    // A non-zero byte is a single pixel of that palette index.
                    if (colorIndex != 0) {
                        nextIndex = argbBitmapDataIndex + 1;
                        argbBitmapData[argbBitmapDataIndex] = this.palette[colorIndex];
                    } else {
                        // A zero byte starts a run-length code
                        int runLength = this.objectBuffer.readUnsignedByte();
                        // A zero pair writes nothing and leaves the pixel index where it was.
                        if (runLength == 0) {
                            continue;
                        }

                        int pixelCount;
                        // Bit 6 chooses a 6-bit count or a 14-bit count that takes the next byte
                        // too; 0x45 0x10 gives (5 << 8) | 16 = 1296 pixels.
                        if ((runLength & 64) == 0) {
                            pixelCount = runLength & 63;
                        } else {
                            pixelCount = (runLength & 63) << 8 | this.objectBuffer.readUnsignedByte();
                        }

                        int color;
                        // Bit 7 chooses palette[0] or an explicit colour index read from the next
                        // byte.
                        if ((runLength & 128) == 0) {
                            color = this.palette[0];
                        } else {
                            color = this.palette[this.objectBuffer.readUnsignedByte()];
                        }

                        // Runs are clipped to pixelTotal, so a long run cannot write past the end
                        // of the array.
                        nextIndex = Math.min(pixelCount + argbBitmapDataIndex, pixelTotal);
                        Arrays.fill(argbBitmapData, argbBitmapDataIndex, nextIndex, color);
                    }
                    argbBitmapDataIndex = nextIndex;
                }

                Bitmap bitmap = Bitmap.createBitmap(argbBitmapData, this.objectWidth, this.objectHeight, Bitmap.Config.ARGB_8888);
                // Position, line, size and bitmap height are fractions of the screen size, so
                // windowX 480 on a 1920-wide screen gives position 0.25.
                return (new Cue.Builder())
                        .setBitmap(bitmap)
                        .setPosition((float)this.windowX / (float)this.screenWidth)
                        .setPositionAnchor(0)
                        .setLine((float)this.windowY / (float)this.screenHeight, 0)
                        .setLineAnchor(0)
                        .setSize((float)this.objectWidth / (float)this.screenWidth)
                        .setBitmapHeight((float)this.objectHeight / (float)this.screenHeight)
                        .build();
            } else {
                return null;
            }
        }
    }
}
