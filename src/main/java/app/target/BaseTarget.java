/*
 * Keeps a fixed width and height, checked in the constructor, and the current Request. getSize
 * answers its callback at once with those dimensions, and the lifecycle, loading and error hooks
 * are empty for subclasses to override. The no-argument constructor passes Integer.MIN_VALUE for
 * both.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

import util.Util;

public abstract class BaseTarget implements ImageTarget {
    private final int height;
    private final int width;
    private Request request;

    public BaseTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public final void removeSizeCallback(SizeCallback cb) {
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void getSize(SizeCallback cb) {
        // The callback is given width first, then height.
        cb.onSizeReady(this.width, this.height);
    }

    public BaseTarget(int width, int height) {
        // Invalid dimensions throw IllegalArgumentException before any field is set.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public void showLoading(Drawable placeholder) {
    }

    @Override
    public void showError(Drawable errorDrawable) {
    }
}
