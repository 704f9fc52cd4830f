/*
 * Holds one embedded picture entry and moves it between a ScratchBuffer and the metadata export
 * layer. parse reads the fields in a fixed order and hands them to the constructor; each string
 * and the image bytes are preceded by an int length. The AitTable.ExportableEntry methods pass the
 * finished object to ContentHelper, or write its bytes with the picture type into a builder.
 * equals and hashCode cover every field and compare the byte array by content.
 */
package app.media;

import metadata.AitTable;
import metadata.ByteStrings;
import metadata.ContentHelper;
import metadata.DataSource;
import metadata.TargetedShot;

import parsing.ScratchBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Picture implements AitTable.ExportableEntry {
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final byte[] data;
    public final int height;
    public final String mimeType;
    public final int pictureType;
    public final int width;

    public Picture(int pictureType2, String mimeType2, String description2, int width2, int height2, int colorDepth2, int colorCount2, byte[] data2) {
        this.pictureType = pictureType2;
        this.mimeType = mimeType2;
        this.description = description2;
        this.width = width2;
        this.height = height2;
        this.colorDepth = colorDepth2;
        this.colorCount = colorCount2;
        this.data = data2;
    }

    /**
     * Field order here is the wire order: type, MIME length and bytes, description length and
     * text, width, height, depth, colour count, then data length and bytes. Reading any field out
     * of turn shifts every later one.
     */
    public static Picture parse(ScratchBuffer buffer) {
        int pictureType2 = buffer.readInt();
        String mimeType2 = ByteStrings.fromBytes(buffer.readBytes(buffer.readInt(), StandardCharsets.US_ASCII));
        String description2 = buffer.readString(buffer.readInt());
        int width2 = buffer.readInt();
        int height2 = buffer.readInt();
        int colorDepth2 = buffer.readInt();
        int colorCount2 = buffer.readInt();
        byte[] pictureData = readData(buffer, buffer.readInt());
        return new Picture(pictureType2, mimeType2, description2, width2, height2, colorDepth2, colorCount2, pictureData);
    }

    /**
     * A negative length is rejected before any allocation, and zero yields an empty array without
     * touching the buffer. The array starts at no more than 8192 bytes and doubles only once it is
     * full, capped at length, so a large declared length isn't allocated in one step. For length
     * 20000 it fills 8192, grows to 16384 and fills 8192 more, then grows to 20000 and fills the
     * last 3616, so the result is exactly length bytes.
     */
    private static byte[] readData(ScratchBuffer buffer, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Invalid picture data length: " + length);
        }
        byte[] result = new byte[Math.min(length, 8192)];
        int read = 0;
        while (read < length) {
            if (read == result.length) {
                // The long multiply keeps the doubling from overflowing int before the min against
                // length.
                result = Arrays.copyOf(result, (int) Math.min((long) length, result.length * 2L));
            }
            int chunk = result.length - read;
            buffer.readFully(result, read, chunk);
            read += chunk;
        }
        return result;
    }

    @Override // metadata.AitTable.ExportableEntry
    public DataSource toPayload() {
        return ContentHelper.toDataSource(this);
    }

    @Override // metadata.AitTable.ExportableEntry
    public void writeTo(TargetedShot.ContentBuilder builder) {
        builder.writeBytes(this.data, this.pictureType);
    }

    @Override // metadata.AitTable.ExportableEntry
    public byte[] toBytes() {
        return ContentHelper.encode(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Picture.class != o.getClass()) {
            return false;
        }
        Picture other = (Picture) o;
        if (this.pictureType == other.pictureType && this.mimeType.equals(other.mimeType) && this.description.equals(other.description) && this.width == other.width && this.height == other.height && this.colorDepth == other.colorDepth && this.colorCount == other.colorCount && Arrays.equals(this.data, other.data)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 17*31 and folds in each field with factor 31, in the same order that equals
        // compares them. Keep the two field lists matching so that equal pictures hash alike.
        return ((((((((((((((527 + this.pictureType) * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        // Only the MIME type and description appear; the image bytes are left out of the text.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
