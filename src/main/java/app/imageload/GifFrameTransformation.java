/*
 * Applies a bitmap transformation to a GIF drawable by running it on the drawable's e bitmap,
 * wrapped as a pooled bitmap resource, and handing the transformed bitmap back to the drawable
 * through m. The original GIF resource is returned, not a new one. Cache key, equality and hash
 * all come from the wrapped transformation, so two wrappers around equal transformations match.
 */
package app.imageload;

import app.option.ResourceTransformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class GifFrameTransformation implements ResourceTransformation {
    private final ResourceTransformation transformation;

    public GifFrameTransformation(ResourceTransformation transformation) {
        this.transformation = (ResourceTransformation)v4.Preconditions.d(transformation);
    }

    @Override
    public void updateCacheKey(MessageDigest digest) {
        this.transformation.updateCacheKey(digest);
    }

    @Override  // app.option.ResourceTransformation
    public e4.LoadedResource transform(Context context, e4.LoadedResource resource, int width, int height) {
        GifDrawable drawable = (GifDrawable)resource.get();
        f4.BitmapRecycler bitmapPool = Glide.c(context).f();
        Bitmap firstFrame = drawable.e();
        // Wrapping the frame lets the wrapped transformation treat it like any other bitmap
        // resource backed by the shared bitmap pool.
        e4.LoadedResource frameResource = new BitmapResource(firstFrame, bitmapPool);
        e4.LoadedResource transformed = this.transformation.transform(context, frameResource, width, height);
        // A transformation may return its input unchanged; the temporary wrapper is released only
        // when a different resource came back, since releasing it otherwise would hand back the
        // bitmap that is about to be read.
        if(!frameResource.equals(transformed)) {
            frameResource.release();
        }

        Bitmap transformedFrame = (Bitmap)transformed.get();
        drawable.m(this.transformation, transformedFrame);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof GifFrameTransformation) {
            return this.transformation.equals(((GifFrameTransformation)o).transformation);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.transformation.hashCode();
    }
}
