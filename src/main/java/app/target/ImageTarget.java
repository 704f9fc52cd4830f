package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;

import transition.Transition;

/**
 * Receives loaded resources and holds the request that loads them
 */
public interface ImageTarget extends LifecycleListener {
    /**
     * Returns the request that the target currently holds or <code>null</code>.
     */
    Request getRequest();

    /**
     * Removes a callback given to {@link #getSize(SizeCallback)}.
     */
    void removeSizeCallback(SizeCallback cb);

    /**
     * @param resource
     * @param transition may be null
     */
    void displayResource(Object resource, Transition transition);

    /**
     * Stores a request for later retrieval with {@link #getRequest()}.
     */
    void setRequest(Request request);

    /**
     * Get the current target sizing.
     *
     * @param cb Callback for the target's size.
     */
    void getSize(SizeCallback cb);

    /**
     * Shows the given placeholder drawable.
     */
    void showLoading(Drawable placeholder);
    /**
     * Shows the given error drawable in place of the resource. In ImageViewTarget this also clears
     * the current resource and any remembered animation before the drawable is applied.
     */
    void showError(Drawable errorDrawable);

    /**
     * Clears the shown resource and shows the given placeholder.
     */
    void clear(Drawable placeholder);
}
