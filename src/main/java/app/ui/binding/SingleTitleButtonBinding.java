/*
 * Binds a LinearLayout root to a single titled button with ID section_title_button, throwing with
 * that ID's resource name if the button is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Has no inflate method; it is applied to a view that is already inflated, such as the
 * section_three include in ScrollFormBinding.
 */
public final class SingleTitleButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButtonWithTitleCompat titleButton;

  private SingleTitleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButtonWithTitleCompat titleButton) {
    this.rootView = rootView;
    this.titleButton = titleButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTitleButtonBinding bind(@NonNull View rootView) {
    int id = R.id.section_title_button;
    // A view with this ID but of another class causes ClassCastException rather than the
    // missing-view exception.
    CustomButtonWithTitleCompat titleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
    if (titleButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the root to be a LinearLayout, or it throws ClassCastException.
    return new SingleTitleButtonBinding((LinearLayout) rootView, titleButton);
  }
}
