/*
 * Adapts BMP images to the Extractor interface by forwarding seek, sniff, read and init to a
 * single WebpSampleReader set up with the BMP signature and the image/bmp type.
 */
package extractor.bmp;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;

import extractor.SeekPosition;
import extractor.WebpSampleReader;
import extractor.ExtractorUtil;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;

public final class BmpExtractor implements Extractor {
   // 16973 is 0x424D, the bytes "BM" that start a BMP file
   private final WebpSampleReader bmpExtractor = new WebpSampleReader(16973, 2, "image/bmp");

   @Override
   public void seek(long position, long timeUs) {
      // The reader is this class's only state, so seek, sniff, read and init must all reach the
      // same instance.
      this.bmpExtractor.seek(position, timeUs);
   }

   @Override
   public Extractor getUnderlyingImplementation() {
      return ExtractorUtil.getUnderlyingImplementation(this);
   }

   /**
    * Left empty: the class opens nothing of its own, and the reader is not told to release
    * anything.
    */
   @Override
   public void release() {
   }

   @Override
   public boolean sniff(ExtractorInput input) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
      // The long throws list only widens what the delegated call may raise; nothing is caught or
      // converted here.
      return this.bmpExtractor.sniff(input);
   }

   @Override
   public int read(ExtractorInput input, SeekPosition seekPosition) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
      return this.bmpExtractor.read(input, seekPosition);
   }

   @Override
   public List getSniffFailureDetails() {
      // Both ExtractorUtil helpers receive this wrapper, not the reader inside it.
      return ExtractorUtil.getSniffFailureDetails(this);
   }

   @Override
   public void init(ExtractorOutput output) {
      this.bmpExtractor.init(output);
   }
}
