/*
 * Loads an Android resource id as a Drawable, an InputStream or an AssetFileDescriptor, depending
 * on which ResourceOpener the loader holds. The package-private constructor is reached through the
 * three static factory methods, whose factories pass themselves in as the opener.
 * buildLoadDataForResource takes the Resources from an optional theme in the options and hands
 * them to a ResourceFetcher. That fetcher opens the resource on loadData, remembers the result and
 * closes it through the same opener on cleanup.
 */
package app.loader;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.key.ObjectKey;
import app.load.LoadSource;
import app.option.Options;
import app.resource.ResourceCompat;
import app.resource.ThemeOption;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader implements ModelLoader {
  private final Context context;
  private final ResourceOpener opener;

  ResourceLoader(Context context, ResourceOpener opener) {
    // The loader keeps the application context of whatever it is given, while each factory keeps
    // the context exactly as passed.
    this.context = context.getApplicationContext();
    this.opener = opener;
  }

  
  public boolean handlesResource(Integer model) {
    return true;
  }

  
  public LoadData buildLoadDataForResource(Integer model, int width, int height, Options options) {
    // THEME may be absent from the options; the theme, null or not, is also forwarded to the
    // opener, and only the drawable factory uses it.
    Resources.Theme theme = (Resources.Theme) options.getValue(ThemeOption.THEME);

    // Prefer the theme's resources when a theme is set
    Resources resources = theme != null ? theme.getResources() : context.getResources();

    // The key is built from the id alone, so two requests for one id under different themes get
    // keys from the same value.
    return new LoadData(new ObjectKey(model), new ResourceFetcher(theme, resources, opener, model));
  }

  public static LoaderFactory streamFactory(Context context) {
    return new ResourceStreamFactory(context);
  }

  public static LoaderFactory assetFileDescriptorFactory(Context context) {
    return new ResourceFileDescriptorFactory(context);
  }

  public static LoaderFactory drawableFactory(Context context) {
    return new ResourceDrawableFactory(context);
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    return buildLoadDataForResource((Integer) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    return handlesResource((Integer) model);
  }

  private interface ResourceOpener {
    Object open(Resources.Theme theme, Resources resources, int resourceId);

    void close(Object data) throws IOException;

    Class getDataClass();
  }

  private static final class ResourceDrawableFactory implements LoaderFactory, ResourceOpener {
    private final Context context;

    ResourceDrawableFactory(Context context) {
      this.context = context;
    }

    @Override
    public Drawable open(Resources.Theme theme, Resources resources, int resourceId) {
      // Uses the factory's own context plus the theme and ignores the resources argument, so the
      // drawable comes through this context even when a theme supplied other Resources.
      return ResourceCompat.getDrawable(context, resourceId, theme);
    }

    @Override
    public void close(Object data) {
      // Do nothing.
    }

    @Override
    public Class getDataClass() {
      return Drawable.class;
    }

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new ResourceLoader(context, this);
    }
  }

  private static final class ResourceFileDescriptorFactory
      implements LoaderFactory, ResourceOpener {
    private final Context context;

    ResourceFileDescriptorFactory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new ResourceLoader(context, this);
    }

    @Override
    public AssetFileDescriptor open(Resources.Theme theme, Resources resources, int resourceId) {
      // For an id that does not exist this throws Resources.NotFoundException, which the fetcher
      // converts into onLoadFailed.
      return resources.openRawResourceFd(resourceId);
    }

    @Override
    public void close(Object data) throws IOException {
      AssetFileDescriptor fd = (AssetFileDescriptor) data;
      fd.close();
    }

    @Override
    public Class getDataClass() {
      return AssetFileDescriptor.class;
    }
  }

  private static final class ResourceStreamFactory implements LoaderFactory, ResourceOpener {
    private final Context context;

    ResourceStreamFactory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader build(MultiFactory multiFactory) {
      return new ResourceLoader(context, this);
    }

    @Override
    public InputStream open(Resources.Theme theme, Resources resources, int resourceId) {
      return resources.openRawResource(resourceId);
    }

    @Override
    public void close(Object data) throws IOException {
      InputStream is = (InputStream) data;
      is.close();
    }

    @Override
    public Class getDataClass() {
      return InputStream.class;
    }
  }

  private static final class ResourceFetcher implements DataFetcher {
    private final int resourceId;
    private final ResourceOpener opener;
    private final Resources.Theme theme;
    private final Resources resources;
    /**
     * Holds the last opened value so cleanup can close it; stays null if loadData never ran or
     * open threw.
     */
    private Object data;

    ResourceFetcher(Resources.Theme theme, Resources resources, ResourceOpener opener, int resourceId) {
      this.theme = theme;
      this.resources = resources;
      this.opener = opener;
      this.resourceId = resourceId;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
      try {
        // Only Resources.NotFoundException is caught; any other exception from open or from the
        // callback propagates out of loadData.
        data = opener.open(theme, resources, resourceId);
        callback.onDataReady(data);
      } catch (Resources.NotFoundException e) {
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      // Close errors are ignored because cleanup has no callback through which to report them.
      if (data != null) {
        try {
          opener.close(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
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
      return opener.getDataClass();
    }
  }
}
