package app.option;

import android.content.Context;

import e4.Resource;

// Transforms a resource for the given output width and height
public interface ResourceTransformation extends DigestUpdatable {
    /**
     * Also a DigestUpdatable, so a transformation can add itself to cache keys.
     */
    Resource transform(Context context, Resource data, int outWidth, int outHeight);
}
