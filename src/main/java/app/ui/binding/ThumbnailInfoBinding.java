/*
 * Binds a ConstraintLayout card with a close button, title, thumbnail image, description and
 * status text. It has only bind, with no inflate or getRoot, so it always wraps a view tree that
 * already exists. Lookups run in a fixed order, and the first absent id ends them with a
 * NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView statusText;

  private ThumbnailInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
      @NonNull TextView titleText, @NonNull ImageView thumbnailImage,
      @NonNull TextView descriptionText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
  }

  /**
   * Each lookup casts to the expected widget type, so a view that has the right id but the wrong
   * class fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ThumbnailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361991;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362627;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362628;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = 2131362629;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362636;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Here the root must be a ConstraintLayout, not a LinearLayout as in the other bindings in
      // this package.
      return new ThumbnailInfoBinding((ConstraintLayout) rootView, closeButton, titleText,
          thumbnailImage, descriptionText, statusText);
    }
    // The message names the first id whose view was not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
