/*
 * Casts each resource to Drawable and sets it on the view; a null from loading, error or clear
 * passes through unchanged.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows drawable resources in an image view
 */
public class DrawableImageTarget extends ImageViewTarget {
  public DrawableImageTarget(ImageView view) {
    super(view);
  }

  @Override
  protected void setResource(Object resource) {
    showDrawable((Drawable) resource);
  }

  protected void showDrawable(Drawable drawable) {
    ((ImageView) view).setImageDrawable(drawable);
  }
}
