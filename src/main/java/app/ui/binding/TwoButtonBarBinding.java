/*
 * Binds a bar of two custom buttons under a LinearLayout root. The one-argument inflate delegates
 * to the three-argument form with no parent; that form inflates the layout, optionally attaches
 * it, and calls bind. bind finds both buttons and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;

import androidx.viewbinding.ViewBindings;

public final class TwoButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButtonCompat firstButton;

  @NonNull
  public final CustomButtonCompat secondButton;

  private TwoButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButtonCompat firstButton, @NonNull CustomButtonCompat secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a container and stays
   * detached, so the caller must add it to a parent itself.
   */
  @NonNull
  public static TwoButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control, so bind always receives the
    // inflated root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(2131558609, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362714;
      CustomButtonCompat firstButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362715;
      CustomButtonCompat secondButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new TwoButtonBarBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    // For example, if the first button is found but the second is not, id still holds the second
    // id, and that id's name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
