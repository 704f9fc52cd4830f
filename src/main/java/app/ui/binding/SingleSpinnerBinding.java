/*
 * Binds a LinearLayout root to its single spinner child with ID spinner, throwing with that ID's
 * resource name if the child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Has no inflate method, so it only wraps a view tree that is already inflated, such as the
 * section_two include in ScrollFormBinding.
 */
public final class SingleSpinnerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSpinnerCompat spinner;

  private SingleSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSpinnerCompat spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSpinnerBinding bind(@NonNull View rootView) {
    // With only one lookup, a direct null check takes the place of the labelled block the larger
    // bindings use.
    int id = R.id.spinner;
    CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SingleSpinnerBinding((LinearLayout) rootView, spinner);
  }
}
