/*
 * Binds the settings_form layout to typed fields: a LinearLayout root that holds two nested
 * sections and twenty further child views. inflate creates the layout and calls bind. bind first
 * looks up the include and include2 views and wraps each in its own binding, then fetches the
 * remaining views in a fixed order. The first missing id, whether in this form or inside a nested
 * section, ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompatWithButton;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding {
  private final LinearLayout rootView;

  /**
   * Holds the nested NumericFieldsBinding built from the view with id include, not a raw view, so
   * its inputs are reached through this field.
   */
  public final NumericFieldsBinding soundSection;

  /**
   * Holds the SwitchesBinding built from the view with id include2 in the same way.
   */
  public final SwitchesBinding switchSection;

  /**
   * This field and the spinner, input and switch fields after it, through secondSwitch, come from
   * the Tandemaub-prefixed ids, in the order the constructor lists them.
   */
  public final CustomSpinnerCompatWithButton firstSpinner;

  public final CustomSpinnerCompatWithButton secondSpinner;

  public final CustomEditTextCompatNumeric numericInput;

  public final CustomSwitchCompat firstSwitch;

  public final CustomSpinnerCompatWithButton thirdSpinner;

  public final CustomSpinnerCompatWithButton fourthSpinner;

  public final CustomEditTextCompat textInput;

  public final CustomSpinnerCompatWithButton fifthSpinner;

  public final CustomSwitchCompat secondSwitch;

  /**
   * The four titled buttons come from ids button3 to button6, in order.
   */
  public final CustomButtonWithTitleCompat firstButtonTitle;

  public final CustomButtonWithTitleCompat secondButtonTitle;

  public final CustomButtonWithTitleCompat thirdButtonTitle;

  public final CustomButtonWithTitleCompat fourthButtonTitle;

  /**
   * secondNumericInput comes from editTextNumber6. thirdSwitch, thirdNumericInput, decimalInput
   * and typeSpinner come from filterLegendSwitch and the filterTandemaubPort ids.
   */
  public final CustomEditTextCompatNumeric secondNumericInput;

  public final CustomSwitchCompat thirdSwitch;

  public final CustomEditTextCompatNumeric thirdNumericInput;

  public final CustomEditTextCompatDecimal decimalInput;

  public final CustomSpinnerCompat typeSpinner;

  /**
   * firstActionButton and secondActionButton come from the ids rerunButton and tryDefaultsButton.
   */
  public final AppCompatButton firstActionButton;

  public final AppCompatButton secondActionButton;

  /**
   * Parameters keep the id-based names while the fields use ordinal names. The assignments below
   * are the only place that maps one to the other, so any reordering of parameters must be matched
   * at the call in bind.
   */
  private SettingsFormBinding(LinearLayout rootView,
      NumericFieldsBinding soundSection, SwitchesBinding switchSection,
      CustomSpinnerCompatWithButton TandemaubBassSpinner,
      CustomSpinnerCompatWithButton TandemaubDiscSpinner,
      CustomEditTextCompatNumeric TandemaubMaxDistanceMMInput,
      CustomSwitchCompat TandemaubMaxDistanceMMSwitch,
      CustomSpinnerCompatWithButton TandemaubMaxValueSpinner,
      CustomSpinnerCompatWithButton TandemaubMinValueSpinner,
      CustomEditTextCompat TandemaubPortTextInput,
      CustomSpinnerCompatWithButton TandemaubRecordingModeSpinner,
      CustomSwitchCompat TandemaubRecordingModeSwitch, CustomButtonWithTitleCompat button3,
      CustomButtonWithTitleCompat button4,
      CustomButtonWithTitleCompat button5,
      CustomButtonWithTitleCompat button6,
      CustomEditTextCompatNumeric editTextNumber6,
      CustomSwitchCompat filterLegendSwitch,
      CustomEditTextCompatNumeric filterTandemaubPortInput2,
      CustomEditTextCompatDecimal filterTandemaubPortInput5,
      CustomSpinnerCompat filterTandemaubPortSpinner,
      AppCompatButton rerunButton, AppCompatButton tryDefaultsButton) {
    this.rootView = rootView;
    this.soundSection = soundSection;
    this.switchSection = switchSection;
    this.firstSpinner = TandemaubBassSpinner;
    this.secondSpinner = TandemaubDiscSpinner;
    this.numericInput = TandemaubMaxDistanceMMInput;
    this.firstSwitch = TandemaubMaxDistanceMMSwitch;
    this.thirdSpinner = TandemaubMaxValueSpinner;
    this.fourthSpinner = TandemaubMinValueSpinner;
    this.textInput = TandemaubPortTextInput;
    this.fifthSpinner = TandemaubRecordingModeSpinner;
    this.secondSwitch = TandemaubRecordingModeSwitch;
    this.firstButtonTitle = button3;
    this.secondButtonTitle = button4;
    this.thirdButtonTitle = button5;
    this.fourthButtonTitle = button6;
    this.secondNumericInput = editTextNumber6;
    this.thirdSwitch = filterLegendSwitch;
    this.thirdNumericInput = filterTandemaubPortInput2;
    this.decimalInput = filterTandemaubPortInput5;
    this.typeSpinner = filterTandemaubPortSpinner;
    this.firstActionButton = rerunButton;
    this.secondActionButton = tryDefaultsButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is attached to parent only when attachToParent is true; the root
   * is added before bind runs, so it stays attached if bind throws.
   */
  public static SettingsFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view while still
    // letting parent set its layout parameters; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsFormBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.include;
      // The include container is fetched as a plain View; its type is checked only when the nested
      // bind casts it to LinearLayout.
      View soundSection = ViewBindings.findChildViewById(rootView, id);
      if (soundSection == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup. A view missing inside the numeric section
      // therefore throws there, naming the nested id, even if a later id in this form is also
      // missing.
      NumericFieldsBinding binding_soundSection = NumericFieldsBinding.bind(soundSection);

      id = R.id.include2;
      View switchSection = ViewBindings.findChildViewById(rootView, id);
      if (switchSection == null) {
        break missingId;
      }
      // The switch section works the same way: SwitchesBinding.bind needs all eight of its views
      // and a LinearLayout root.
      SwitchesBinding binding_switchSection = SwitchesBinding.bind(switchSection);

      // From here on, each lookup casts to a custom widget type; a view with the right id but
      // another type throws ClassCastException rather than the missing-view error.
      id = R.id.TandemaubBassSpinner;
      CustomSpinnerCompatWithButton TandemaubBassSpinner =
          (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubBassSpinner == null) {
        break missingId;
      }

      id = R.id.TandemaubDiscSpinner;
      CustomSpinnerCompatWithButton TandemaubDiscSpinner =
          (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubDiscSpinner == null) {
        break missingId;
      }

      id = R.id.TandemaubMaxDistanceMMInput;
      CustomEditTextCompatNumeric TandemaubMaxDistanceMMInput =
          (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubMaxDistanceMMInput == null) {
        break missingId;
      }

      id = R.id.TandemaubMaxDistanceMMSwitch;
      CustomSwitchCompat TandemaubMaxDistanceMMSwitch =
          (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubMaxDistanceMMSwitch == null) {
        break missingId;
      }

      id = R.id.TandemaubMaxValueSpinner;
      CustomSpinnerCompatWithButton TandemaubMaxValueSpinner =
          (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubMaxValueSpinner == null) {
        break missingId;
      }

      id = R.id.TandemaubMinValueSpinner;
      CustomSpinnerCompatWithButton TandemaubMinValueSpinner =
          (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubMinValueSpinner == null) {
        break missingId;
      }

      id = R.id.TandemaubPortTextInput;
      CustomEditTextCompat TandemaubPortTextInput =
          (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubPortTextInput == null) {
        break missingId;
      }

      id = R.id.TandemaubRecordingModeSpinner;
      CustomSpinnerCompatWithButton TandemaubRecordingModeSpinner =
          (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubRecordingModeSpinner == null) {
        break missingId;
      }

      id = R.id.TandemaubRecordingModeSwitch;
      CustomSwitchCompat TandemaubRecordingModeSwitch =
          (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (TandemaubRecordingModeSwitch == null) {
        break missingId;
      }

      // button3 to button6 are all looked up as CustomButtonWithTitleCompat, so the layout must
      // use that type for each of them.
      id = R.id.button3;
      CustomButtonWithTitleCompat button3 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      CustomButtonWithTitleCompat button4 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      CustomButtonWithTitleCompat button5 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      CustomButtonWithTitleCompat button6 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.editTextNumber6;
      CustomEditTextCompatNumeric editTextNumber6 =
          (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber6 == null) {
        break missingId;
      }

      id = R.id.filterLegendSwitch;
      CustomSwitchCompat filterLegendSwitch =
          (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterLegendSwitch == null) {
        break missingId;
      }

      id = R.id.filterTandemaubPortInput2;
      CustomEditTextCompatNumeric filterTandemaubPortInput2 =
          (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (filterTandemaubPortInput2 == null) {
        break missingId;
      }

      id = R.id.filterTandemaubPortInput5;
      CustomEditTextCompatDecimal filterTandemaubPortInput5 =
          (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (filterTandemaubPortInput5 == null) {
        break missingId;
      }

      // This one is a plain CustomSpinnerCompat, unlike the spinners with buttons above.
      id = R.id.filterTandemaubPortSpinner;
      CustomSpinnerCompat filterTandemaubPortSpinner =
          (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterTandemaubPortSpinner == null) {
        break missingId;
      }

      // The search runs only inside this root, so the rerunButton id, which
      // GuidelineButtonsBinding also uses, finds the view belonging to this form.
      id = R.id.rerunButton;
      AppCompatButton rerunButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (rerunButton == null) {
        break missingId;
      }

      id = R.id.tryDefaultsButton;
      AppCompatButton tryDefaultsButton =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (tryDefaultsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and the arguments follow the
      // constructor's parameter order exactly.
      return new SettingsFormBinding((LinearLayout) rootView, binding_soundSection,
          binding_switchSection, TandemaubBassSpinner, TandemaubDiscSpinner,
          TandemaubMaxDistanceMMInput, TandemaubMaxDistanceMMSwitch, TandemaubMaxValueSpinner,
          TandemaubMinValueSpinner, TandemaubPortTextInput, TandemaubRecordingModeSpinner,
          TandemaubRecordingModeSwitch, button3, button4, button5, button6, editTextNumber6,
          filterLegendSwitch, filterTandemaubPortInput2, filterTandemaubPortInput5,
          filterTandemaubPortSpinner, rerunButton, tryDefaultsButton);
    }
    // id holds the first lookup in this form that failed, turned into its full resource name, such
    // as <package>:id/button4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
