/*
 * Binds an existing view tree whose root is a LinearLayout to eleven typed child widgets: four
 * spinners, five decimal inputs and two switches. There is no inflate method, so callers pass a
 * view that is already inflated, as ScrollFormBinding does with its section_six child. bind looks
 * the children up one by one and hands them to the constructor. If any child is missing, bind
 * throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the private constructor.
 */
public final class EnvelopeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the widget with ID wave_spinner; field names here do not follow the layout IDs, so the
   * constructor mapping is the reference.
   */
  @NonNull
  public final CustomSpinnerCompat customBackgroundRow;

  @NonNull
  public final CustomEditTextCompatDecimal widthField;

  @NonNull
  public final CustomEditTextCompatDecimal heightField;

  @NonNull
  public final CustomEditTextCompatDecimal radiusField;

  @NonNull
  public final CustomSwitchCompat scaleToFitXCheck;

  @NonNull
  public final CustomSwitchCompat scaleToFitYCheck;

  @NonNull
  public final CustomEditTextCompatDecimal movementSpeedField;

  @NonNull
  public final CustomSpinnerCompat shapeTypeSpinner;

  @NonNull
  public final CustomSpinnerCompat tileModeXSpinner;

  @NonNull
  public final CustomSpinnerCompat tileModeYSpinner;

  @NonNull
  public final CustomEditTextCompatDecimal directionField;

  /**
   * Fields take the views in parameter order. wave_spinner goes to customBackgroundRow;
   * attack_input, decay_input and sustain_input go to widthField, heightField and radiusField.
   * loop_switch and sync_switch go to scaleToFitXCheck and scaleToFitYCheck, and release_input
   * goes to movementSpeedField. The three spinners go to shapeTypeSpinner, tileModeXSpinner and
   * tileModeYSpinner, and amount_input goes to directionField.
   */
  private EnvelopeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSpinnerCompat waveSpinner,
      @NonNull CustomEditTextCompatDecimal attackInput,
      @NonNull CustomEditTextCompatDecimal decayInput,
      @NonNull CustomEditTextCompatDecimal sustainInput, @NonNull CustomSwitchCompat loopSwitch,
      @NonNull CustomSwitchCompat syncSwitch,
      @NonNull CustomEditTextCompatDecimal releaseInput,
      @NonNull CustomSpinnerCompat filterSpinner, @NonNull CustomSpinnerCompat lfoSpinner,
      @NonNull CustomSpinnerCompat shapeSpinner,
      @NonNull CustomEditTextCompatDecimal amountInput) {
    this.rootView = rootView;
    this.customBackgroundRow = waveSpinner;
    this.widthField = attackInput;
    this.heightField = decayInput;
    this.radiusField = sustainInput;
    this.scaleToFitXCheck = loopSwitch;
    this.scaleToFitYCheck = syncSwitch;
    this.movementSpeedField = releaseInput;
    this.shapeTypeSpinner = filterSpinner;
    this.tileModeXSpinner = lfoSpinner;
    this.tileModeYSpinner = shapeSpinner;
    this.directionField = amountInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvelopeBinding bind(@NonNull View rootView) {
    // Remembers the ID of the current lookup so the code after the block can name the one that
    // failed.
    int id;
    // Each null result breaks out of this block; the constructor call runs only once all eleven
    // views are found.
    missingId: {
      id = R.id.wave_spinner;
      // A view found under this ID but of another class causes ClassCastException rather than the
      // missing-view exception.
      CustomSpinnerCompat waveSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (waveSpinner == null) {
        break missingId;
      }

      id = R.id.attack_input;
      CustomEditTextCompatDecimal attackInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (attackInput == null) {
        break missingId;
      }

      id = R.id.decay_input;
      CustomEditTextCompatDecimal decayInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (decayInput == null) {
        break missingId;
      }

      id = R.id.sustain_input;
      CustomEditTextCompatDecimal sustainInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (sustainInput == null) {
        break missingId;
      }

      id = R.id.loop_switch;
      CustomSwitchCompat loopSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (loopSwitch == null) {
        break missingId;
      }

      id = R.id.sync_switch;
      CustomSwitchCompat syncSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      id = R.id.release_input;
      CustomEditTextCompatDecimal releaseInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (releaseInput == null) {
        break missingId;
      }

      id = R.id.filter_spinner;
      CustomSpinnerCompat filterSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.lfo_spinner;
      CustomSpinnerCompat lfoSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (lfoSpinner == null) {
        break missingId;
      }

      id = R.id.shape_spinner;
      CustomSpinnerCompat shapeSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (shapeSpinner == null) {
        break missingId;
      }

      id = R.id.amount_input;
      CustomEditTextCompatDecimal amountInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new EnvelopeBinding((LinearLayout) rootView, waveSpinner, attackInput, decayInput,
          sustainInput, loopSwitch, syncSwitch, releaseInput, filterSpinner, lfoSpinner,
          shapeSpinner, amountInput);
    }
    // For example, if only lfo_spinner is absent, the first eight lookups succeed and the message
    // names the lfo_spinner resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
