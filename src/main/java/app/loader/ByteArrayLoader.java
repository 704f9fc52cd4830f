/*
 * Wraps an in-memory byte array as a load request whose data comes from a pluggable
 * ByteArrayDecoder. Each factory builds a loader with its own anonymous decoder: one exposes the
 * bytes as a ByteBuffer, the other as an InputStream. The fetcher reports that decoder's data
 * class. Every byte array is accepted, and the fetcher hands data to the callback synchronously
 * with nothing to release.
 */
package app.loader;

import app.key.ObjectKey;
import app.load.LoadSource;
import app.option.Options;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader implements ModelLoader {
  private final ByteArrayDecoder decoder;

  public ByteArrayLoader(ByteArrayDecoder decoder) {
    this.decoder = decoder;
  }

  
  public boolean handlesBytes(byte[] model) {
    return true;
  }

  
  public LoadData buildLoadDataForBytes(byte[] model, int width, int height, Options options) {
    // The fetcher holds the caller's array as given, with no copy made here, so the bytes read at
    // load time are whatever the array holds then.
    return new LoadData(new ObjectKey(model), new ByteArrayFetcher(model, decoder));
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    return buildLoadDataForBytes((byte[]) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    return handlesBytes((byte[]) model);
  }

  private static class ByteArrayFetcher implements DataFetcher {
    private final byte[] bytes;
    private final ByteArrayDecoder decoder;

    ByteArrayFetcher(byte[] bytes, ByteArrayDecoder decoder) {
      this.bytes = bytes;
      this.decoder = decoder;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
      // Decoding runs on the calling thread and ends in onDataReady; onLoadFailed is never called,
      // so an exception from decode propagates to the caller of loadData.
      callback.onDataReady(decoder.decode(bytes));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public LoadSource getDataSource() {
      return LoadSource.LOCAL;
    }

    @Override
    public Class getDataClass() {
      return decoder.getDataClass();
    }
  }

  public static class ByteBufferFactory implements LoaderFactory {

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      ByteArrayDecoder decoder = new ByteArrayDecoder() {
        @Override
        public ByteBuffer decode(byte[] model) {
          // ByteBuffer.wrap shares the array rather than copying it, so the buffer spans the whole
          // array and later writes to the array show through.
          return ByteBuffer.wrap(model);
        }

        @Override
        public Class getDataClass() {
          return ByteBuffer.class;
        }
      };
      return new ByteArrayLoader(decoder);
    }
  }

   public static class ByteArrayStreamFactory implements LoaderFactory {

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      ByteArrayDecoder decoder = new ByteArrayDecoder() {
        @Override
        public Class getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream decode(byte[] model) {
          // ByteArrayInputStream likewise reads straight from the given array, starting at index
          // 0.
          return new ByteArrayInputStream(model);
        }
      };
      return new ByteArrayLoader(decoder);
    }
  }

   public interface ByteArrayDecoder {
    Object decode(byte[] model);
    Class getDataClass();
  }
}
