/*
 * Routes a Drawable resource to one of two transformations by its runtime type. A BitmapDrawable's
 * bitmap is rewrapped as a bitmap resource through Glide with bitmapPool and passed to
 * bitmapTransform. An o4.c_2 drawable goes to gifTransform unchanged, and any other drawable
 * yields null.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableDispatcher implements ResourceTransformation {

    private final f4.d_2 bitmapPool;
    private final ResourceTransformation bitmapTransform;
    private final ResourceTransformation gifTransform;

    public DrawableDispatcher(f4.d_2 bitmapPool, ResourceTransformation bitmapTransform, ResourceTransformation gifTransform) {
        this.bitmapPool = bitmapPool;
        this.bitmapTransform = bitmapTransform;
        this.gifTransform = gifTransform;
    }

    private static e4.c_2 identity(e4.c_2 resource) {
        return resource;
    }

    @Override
    public e4.c_2 transform(e4.c_2 resource, c4.g_2 options) {
        Drawable drawable = (Drawable) resource.get();

        // BitmapDrawable is tested first, so a drawable that would match both checks takes the
        // bitmap path.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            e4.c_2 bitmapResource = com.bumptech.glide.load.resource.bitmap.g_2.e(bitmap, this.bitmapPool);
            return this.bitmapTransform.transform(bitmapResource, options);
        }

        if (drawable instanceof o4.c_2) {
            return this.gifTransform.transform(identity(resource), options);
        }

        // Callers get null for any other Drawable type and must handle it.
        return null;
    }
}
