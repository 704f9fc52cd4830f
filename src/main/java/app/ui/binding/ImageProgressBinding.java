/*
 * Wraps one inflated layout in an object whose final fields hold typed references to six of its
 * child views. inflate creates the layout and passes its root to bind. bind finds each child by id
 * in a fixed order and casts it, then either builds the binding or throws NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evsatec.soundtest.R;

public final class ImageProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatTextView label;

  private ImageProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.progressBar = progressBar;
    this.frameContainer = frameContainer;
    this.label = label;
  }

  @NonNull
  public static ImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root rather
    // than parent. It is added by hand only when asked, and bind runs on that same root in both
    // cases.
    View root = inflater.inflate(R.layout.merge_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_first;
      ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast to LinearLayout last, so a
      // root of another type throws ClassCastException only once every child was found.
      return new ImageProgressBinding((LinearLayout) rootView, imageFirst, imageSecond, imageThird,
          progressBar, frameContainer, label);
    }
    // Example: if image_first and image_second are present but image_third is absent, id still
    // holds R.id.image_third here, and only that name is reported even if later views are missing
    // as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
