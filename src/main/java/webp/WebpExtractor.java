/*
 * Recognises WebP files by their header and hands all reading to a WebpSampleReader. sniff looks
 * at two four-byte header tags through a four-byte scratch buffer. init, seek and read are
 * forwarded unchanged to the one sample reader, which is created with the extractor and kept for
 * its whole life. release has nothing to free.
 */
package webp;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import buffer.ScratchBuffer;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ExtractorUtil;
import extractor.SeekPosition;
import extractor.WebpSampleReader;

/**
 * Extractor for WebP images.
 */
public final class WebpExtractor implements Extractor {
    /**
     * Holds exactly one four-byte tag and is reset before each use.
     */
    private final ScratchBuffer scratch;

    private final WebpSampleReader sampleReader;

    public WebpExtractor() {
        scratch = new ScratchBuffer(4);
        // A single reader serves every read call, and only seek changes its position from outside.
        sampleReader = new WebpSampleReader(-1, -1, "image/webp");
    }

    @Override
    public void seek(long position, long timeUs) {
        sampleReader.seek(position, timeUs);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return ExtractorUtil.getUnderlyingImplementation(this);
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public boolean sniff(ExtractorInput input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // First check is the 32 bit "RIFF" tag. Then skip the file length, then second check is the 32 bit "WEBP"
        // tag.
        scratch.reset(4);
        // Fills exactly four bytes of scratch data, which readUnsignedInt then turns into one
        // value to compare with the expected tag.
        input.peekFully(scratch.getData(), 0, 4);
        // A mismatch on the first tag returns false at once, without looking further.
        if(scratch.readUnsignedInt() != 0x52494646)
            return false;
        // Skips the four length bytes between the two tags. The scratch is reset again so the next
        // value is read from the start of the buffer.
        input.advancePeekPosition(4);
        scratch.reset(4);
        input.peekFully(scratch.getData(), 0, 4);
        // Returns true only when both tags match, so a RIFF file of any other format is rejected.
        return scratch.readUnsignedInt() == 0x57454250;

    }

    @Override
    public int read(ExtractorInput input, SeekPosition seekPosition) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return sampleReader.read(input, seekPosition);
    }

    @Override
    public List getSniffFailureDetails() {
        return ExtractorUtil.getSniffFailureDetails(this);
    }

    @Override
    public void init(ExtractorOutput output) {
        sampleReader.init(output);
    }
}
