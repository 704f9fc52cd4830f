/*
 * Loads any File as a ByteBuffer. buildLoadDataForFile keys the request by the File and attaches a
 * fetcher that reads the whole file through ByteBufferUtils when loadData runs. Read failures are
 * reported to the callback instead of being thrown, and the fetcher holds nothing that needs
 * cleanup or cancellation.
 */
package app.loader;

import android.util.Log;

import app.key.ObjectKey;
import app.load.LoadSource;
import app.option.Options;
import app.util.ByteBufferUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileLoader implements ModelLoader {

  
  public boolean handlesFile(File file) {
    return true;
  }

  
  public LoadData buildLoadDataForFile(File file, int width, int height, Options options) {
    return new LoadData(new ObjectKey(file), new ByteBufferFileFetcher(file));
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    return buildLoadDataForFile((File) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    return handlesFile((File) model);
  }

  private static final class ByteBufferFileFetcher implements DataFetcher {
    private final File file;

    ByteBufferFileFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
      ByteBuffer result;
      try {
        result = ByteBufferUtils.fromFile(file);
      } catch (IOException e) {
        // The log line is written only when DEBUG is enabled for this tag; the callback is told
        // about the failure either way.
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }

        callback.onLoadFailed(e);
        // Returning here keeps each loadData call to a single callback: onLoadFailed on an
        // IOException, otherwise onDataReady.
        return;
      }

      callback.onDataReady(result);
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
      return ByteBuffer.class;
    }
  }

   public static class FileFactory implements LoaderFactory {

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new FileLoader();
    }
  }
}
