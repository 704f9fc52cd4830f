/*
 * Binds a LinearLayout row to three children: a spinner, a text field and a switch. bind looks
 * each one up by ID in order and throws with the first missing ID's name, so a returned instance
 * has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Has no inflate method; ScrollFormBinding applies bind to its section_one include.
 */
public final class SpinnerRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSpinnerCompat customBackgroundRow;

  @NonNull
  public final CustomEditTextCompat scaleField;

  @NonNull
  public final CustomSwitchCompat stretchToFillCheck;

  /**
   * row_mode_spinner goes to customBackgroundRow, row_value_input to scaleField, and
   * row_enable_switch to stretchToFillCheck, by parameter position.
   */
  private SpinnerRowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSpinnerCompat modeSpinner, @NonNull CustomEditTextCompat valueInput,
      @NonNull CustomSwitchCompat enableSwitch) {
    this.rootView = rootView;
    this.customBackgroundRow = modeSpinner;
    this.scaleField = valueInput;
    this.stretchToFillCheck = enableSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the code after the block names the one that failed.
    int id;
    // Any null lookup breaks out of this block before the constructor call.
    missingId: {
      id = R.id.row_mode_spinner;
      CustomSpinnerCompat modeSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.row_value_input;
      CustomEditTextCompat valueInput = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.row_enable_switch;
      CustomSwitchCompat enableSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new SpinnerRowBinding((LinearLayout) rootView, modeSpinner, valueInput, enableSwitch);
    }
    // For example, a row missing only row_enable_switch passes the first two checks, and the
    // message names row_enable_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
