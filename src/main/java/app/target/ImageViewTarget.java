/*
 * Routes resources into an ImageView through the abstract setResource and tracks the latest
 * resource if it is Animatable. That resource starts on display, restarts on onStart and stops on
 * onStop or clear. A non-null Transition may apply the resource itself; setResource then runs only
 * if it declines, though the animation starts either way. Loading, error and clear set the
 * resource to null, which drops the tracked animatable, and then show the given drawable.
 */
package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.Transition;

/**
 * A base target for displaying resources in an {@link ImageView}.
 */
public abstract class ImageViewTarget extends ViewTarget implements Transition.ViewAdapter {
    private Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Each call replaces or clears the tracked animatable, so only the most recent resource is
     * ever tracked.
     */
    private void startIfAnimatable(Object resource) {
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
        } else {
            this.animatable = null;
        }
    }

    private void setResourceAndAnimate(Object resource) {
        this.setResource(resource);
        this.startIfAnimatable(resource);
    }

    @Override
    public void onStart() {
        if (this.animatable != null) {
            this.animatable.start();
        }
    }

    @Override
    public void displayResource(Object resource, Transition transition) {
        // A true result from apply means the transition already put the resource on the view.
        if (transition == null || !transition.apply(resource, this)) {
            this.setResourceAndAnimate(resource);
        } else {
            this.startIfAnimatable(resource);
        }
    }

    @Override
    public void showLoading(Drawable placeholder) {
        super.showLoading(placeholder);
        // The resource is cleared first so the placeholder drawable shown next is what stays on
        // the view.
        this.setResourceAndAnimate(null);
        this.applyDrawable(placeholder);
    }

    @Override
    public void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }
    }

    @Override
    public void showError(Drawable errorDrawable) {
        super.showError(errorDrawable);
        this.setResourceAndAnimate(null);
        this.applyDrawable(errorDrawable);
    }

    @Override
    public void clear(Drawable placeholder) {
        super.clear(placeholder);
        // The animation is stopped here because setResourceAndAnimate(null) only drops the
        // reference without stopping it.
        if (this.animatable != null) {
            this.animatable.stop();
        }
        this.setResourceAndAnimate(null);
        this.applyDrawable(placeholder);
    }

    protected abstract void setResource(Object resource);

    public void applyDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
