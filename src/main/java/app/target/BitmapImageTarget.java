/*
 * Casts each resource to Bitmap and sets it on the view; null passes through and clears the image,
 * and other types throw ClassCastException.
 */
package app.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows bitmap resources in an image view
 */
public class BitmapImageTarget extends ImageViewTarget {
  public BitmapImageTarget(ImageView view) {
    super(view);
  }

  @Override
  protected void setResource(Object resource) {
    showBitmap((Bitmap) resource);
  }

  protected void showBitmap(Bitmap bitmap) {
    ((ImageView) this.view).setImageBitmap(bitmap);
  }
}
