/*
 * Turns one ICY metadata block into an AitTable with a single IcyEntry. The bytes are decoded as
 * text and scanned for key='value'; pairs, and only the StreamTitle and StreamUrl values are kept.
 * The raw bytes are copied and stored in the entry alongside them. When neither charset can decode
 * the bytes, the entry carries only the raw bytes, with no title or URL.
 */
package app.stream;

import app.decoder.BinaryParser;

import app.decoder.ParserContext;

import app.media.AitTable;

import com.google.common.base.Ascii;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser extends BinaryParser {
    /**
     * Flag 32 is Pattern.DOTALL, so values may span newlines; the lazy groups stop at the first
     * "';", so StreamTitle='A';StreamUrl='b'; gives two matches.
     */
    private static final Pattern metadataPattern = Pattern.compile("(.+?)='(.*?)';", 32);
    /**
     * The decoders keep state between calls, so decodeText resets each one after every use.
     */
    private final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
    private final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

    // Decodes as UTF-8, falling back to ISO-8859-1; leaves the buffer rewound.
    private String decodeText(ByteBuffer byteBuffer) {
        String decoded;
        try {
            decoded = this.utf8Decoder.decode(byteBuffer).toString();
        } catch (CharacterCodingException e) {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
            try {
                return this.latin1Decoder.decode(byteBuffer).toString();
            } catch (CharacterCodingException e2) {
                return null;
            } finally {
                this.latin1Decoder.reset();
                byteBuffer.rewind();
            }
        } catch (Throwable th) {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
            throw th;
        }
        this.utf8Decoder.reset();
        byteBuffer.rewind();
        return decoded;
    }

    @Override
    protected AitTable parse(ParserContext parserContext, ByteBuffer byteBuffer) {
        String text = decodeText(byteBuffer);
        // decodeText left the buffer rewound, so this copies every byte from position 0 up to the
        // limit.
        byte[] data = new byte[byteBuffer.limit()];
        byteBuffer.get(data);
        String title = null;

        if (text == null) {
            return new AitTable(new AitTable.ExportableEntry[]{new IcyEntry(data, null, null)});
        }
        Matcher matcher = metadataPattern.matcher(text);
        String url = null;
        // Each search restarts at the end of the previous match. Keys are compared ignoring ASCII
        // case, and a repeated key overwrites the earlier value.
        for (int i = 0; matcher.find(i); i = matcher.end()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
                String lowerCase = Ascii.toLowerCase(key);
                if (!lowerCase.equals("streamurl")) {
                    if (lowerCase.equals("streamtitle")) {
                        title = value;
                    }
                } else {
                    url = value;
                }
            }
        }
        return new AitTable(new AitTable.ExportableEntry[]{new IcyEntry(data, title, url)});
    }
}
