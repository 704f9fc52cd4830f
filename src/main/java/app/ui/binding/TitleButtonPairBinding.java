/*
 * Binds a LinearLayout root to two titled buttons looked up in order, left then right, throwing
 * with the first missing ID's resource name. ScrollFormBinding uses it for its section_four
 * include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only through bind.
 */
public final class TitleButtonPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButtonWithTitleCompat positionXButtonRow;

  @NonNull
  public final CustomButtonWithTitleCompat positionYButtonRow;

  /**
   * Both buttons share a type, so the mapping depends on argument order: pair_left_button goes to
   * positionXButtonRow and pair_right_button to positionYButtonRow.
   */
  private TitleButtonPairBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButtonWithTitleCompat leftButton,
      @NonNull CustomButtonWithTitleCompat rightButton) {
    this.rootView = rootView;
    this.positionXButtonRow = leftButton;
    this.positionYButtonRow = rightButton;
  }

  @NonNull
  public static TitleButtonPairBinding bind(@NonNull View rootView) {
    // Records which ID is being resolved for the error message after the block.
    int id;
    // Either lookup returning null breaks here, skipping construction.
    missingId: {
      id = R.id.pair_left_button;
      CustomButtonWithTitleCompat leftButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.pair_right_button;
      CustomButtonWithTitleCompat rightButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires the pair's root to be a LinearLayout.
      return new TitleButtonPairBinding((LinearLayout) rootView, leftButton, rightButton);
    }
    // If pair_left_button is found but pair_right_button is not, id holds R.id.pair_right_button,
    // and its name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
