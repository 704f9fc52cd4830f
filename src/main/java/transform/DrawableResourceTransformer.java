/*
 * Hands each resource to Glide's B_2.e along with the Resources given at construction; those
 * Resources pass through v4.k_2.d once, and its result is cast back and stored.
 */
package transform;

import android.content.res.Resources;

import com.bumptech.glide.load.resource.bitmap.B_2;

public class DrawableResourceTransformer implements ResourceTransformation {

    private final Resources resources;

    public DrawableResourceTransformer(Resources resources) {
        this.resources = (Resources) v4.k_2.d(resources);
    }

    @Override
    public e4.c_2 transform(e4.c_2 resource, c4.g_2 options) {
        return B_2.e(this.resources, resource);
    }
}
