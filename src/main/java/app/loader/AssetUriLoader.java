/*
 * Turns file URIs that point into the app's bundled assets into load requests. handlesUri decides
 * whether a URI qualifies. buildLoadDataForUri strips the fixed prefix and asks an
 * AssetFetcherFactory for a fetcher over the remaining asset path, keyed by the URI itself. Each
 * nested factory is both the LoaderFactory that creates the loader and the AssetFetcherFactory the
 * loader calls back, so a loader is tied to its factory's AssetManager and fetcher type.
 */
package app.loader;

import android.content.res.AssetManager;
import android.net.Uri;

import app.key.ObjectKey;
import app.option.Options;

import com.bumptech.glide.load.data.DataFetcher;

public class AssetUriLoader implements ModelLoader {
  // Length of "file:///android_asset/"
  private static final int PATH_PREFIX_LENGTH = 22;

  private final AssetManager assetManager;
  private final AssetFetcherFactory factory;

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }



  public boolean handlesUri(Uri file) {
    return "file".equals(file.getScheme()) && !file.getPathSegments().isEmpty() && "android_asset".equals(file.getPathSegments().get(0));
  }



  public LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
    String assetPath = uri.toString().substring(PATH_PREFIX_LENGTH);
    DataFetcher fetcher = factory.build(assetManager, assetPath);
    return new LoadData(new ObjectKey(uri), fetcher);
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    return buildLoadDataForUri((Uri) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    return handlesUri((Uri) model);
  }

  public   interface AssetFetcherFactory {
    DataFetcher build(AssetManager assetManager, String assetPath);
  }

   public static class AssetFileDescriptorFactory implements LoaderFactory, AssetFetcherFactory {

    private final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher build(AssetManager assetManager, String assetPath) {
      return new com.bumptech.glide.load.data.m_2(assetManager, assetPath);
    }

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new AssetUriLoader(assetManager, this);
    }
  }

   public static class AssetStreamFactory implements LoaderFactory, AssetFetcherFactory {

    private final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher build(AssetManager assetManager, String assetPath) {
      return new com.bumptech.glide.load.data.h_2(assetManager, assetPath);
    }

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new AssetUriLoader(assetManager, this);
    }
  }
}
