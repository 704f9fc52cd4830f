/*
 * Wraps a GifDrawable as a loaded resource: release stops the animation and then calls the
 * drawable's k, the size comes from its i, and initialize calls prepareToDraw on the result of e.
 */
package app.imageload;

public class GifDrawableResource extends m4.DrawableHolder implements e4.Initializable {

    /**
     * Creates a new wrapper around {@link GifDrawable}.
     *
     * @param drawable The {@link GifDrawable} to wrap.
     */
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void release() {
        ((GifDrawable) super.drawable).stop();
        ((GifDrawable) super.drawable).k();
    }

    @Override
    public int getSize() {
        return ((GifDrawable) super.drawable).i();
    }

    @Override
    public Class getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void initialize() {
        ((GifDrawable) super.drawable).e().prepareToDraw();
    }
}
