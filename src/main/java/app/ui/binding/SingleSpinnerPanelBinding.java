/*
 * Binds a LinearLayout root to one spinner found under the section_five ID, and throws with that
 * ID's name if no such child exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Has no inflate method; ScrollFormBinding calls bind on its section_five child.
 */
public final class SingleSpinnerPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSpinnerCompat spinner;

  private SingleSpinnerPanelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSpinnerCompat spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSpinnerPanelBinding bind(@NonNull View rootView) {
    // The spinner carries the same ID as the included panel itself.
    int id = R.id.section_five;
    // The lookup searches beneath rootView, so the panel root is not returned in place of the
    // spinner even though it has the same ID.
    CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The panel root must be a LinearLayout for this cast to succeed.
    return new SingleSpinnerPanelBinding((LinearLayout) rootView, spinner);
  }
}
