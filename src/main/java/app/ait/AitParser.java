/*
 * Checks that the first byte is the table id 0x74 and, if it is, reads the section's entries. For
 * each entry it takes a control code, then walks that entry's descriptors to collect a transport
 * string (tag 0x02 with protocol id 0x0003) and a base URL (tag 0x15). Entries that lack either
 * part are dropped. A section with none left yields null.
 */
package app.ait;

import E0.b_2;
import E0.d_2;

import a0.y_2;

import d0.B_2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Decodes an application information table (table id 0x74) into AIT entries.
public final class AitParser extends d_2 {

    /**
     * Entries are kept in section order. When no complete entry is found the result is null, not
     * an empty y_2.
     */
    private static y_2 parseAppList(B_2 reader) {
        reader.r(12);
        final int sectionLength = reader.h(12);
        // The entry loop stops 4 short of d() plus sectionLength. For example, with d() at 8 and a
        // length of 100, entries are read while d() is below 104.
        final int sectionEnd = reader.d() + sectionLength - 4;
        reader.r(44);
        reader.s(reader.h(12));
        reader.r(16);

        List<AitEntry> entries = new ArrayList<>();
        while (reader.d() < sectionEnd) {
            reader.r(48);
            int controlCode = reader.h(8);
            reader.r(4);
            int descriptorsLength = reader.h(12);
            int descriptorsEnd = reader.d() + descriptorsLength;
            String transport = null;
            String baseUrl = null;

            while (reader.d() < descriptorsEnd) {
                int tag = reader.h(8);
                int length = reader.h(8);
                int next = reader.d() + length;
                // Under tag 0x02, only protocol id 0x0003 is read further. Any other tag, or any
                // other protocol id, leaves transport and baseUrl unchanged.
                if (tag == 0x02) {
                    int protocolId = reader.h(16);
                    reader.r(8);
                    if (protocolId == 0x0003) {
                        while (reader.d() < next) {
                            int headerLength = reader.h(8);
                            // Each header overwrites transport, so when one descriptor holds
                            // several headers only the last one is kept.
                            transport = reader.l(headerLength, StandardCharsets.US_ASCII);
                            int transportDataLength = reader.h(8);
                            for (int i = 0; i < transportDataLength; ++i) {
                                reader.s(reader.h(8));
                            }
                        }
                    }
                } else if (tag == 0x15) {
                    // A later 0x15 descriptor in the same entry replaces an earlier base URL.
                    baseUrl = reader.l(length, StandardCharsets.US_ASCII);
                }
                reader.p(next * 8);
            }
            reader.p(descriptorsEnd * 8);

            // An entry is built only when both strings were found. The URL joins transport and
            // baseUrl with nothing in between.
            if (transport != null && baseUrl != null) {
                entries.add(new AitEntry(controlCode, transport + baseUrl));
            }
        }

        return entries.isEmpty() ? null : new y_2(entries);
    }

    @Override
    protected y_2 b(b_2 parserContext, ByteBuffer input) {
        if (input.get() != (byte) 0x74) return null;
        // ByteBuffer.array() returns the whole backing array whatever the position, so the id byte
        // just read is also in what the reader receives. A buffer without an accessible backing
        // array makes array() throw.
        return parseAppList(new B_2(input.array(), input.limit()));
    }
}
