/*
 * Gathers the views of the options form into final fields so callers can reach them without
 * repeated lookups. bind is the only way to create it: it looks up each child id in a fixed order,
 * casts the result to its widget type, hands the nested counter view to
 * NumericButtonsBinding.bind, and passes everything to the private constructor. The first id that
 * yields no view stops the lookups and throws, so a returned binding never holds a null field. The
 * root passed in must be a LinearLayout, because the constructor call casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the options form. It has no inflate or getRoot and is built from a view already in a
 * hierarchy, as CustomAttackSettingsBinding does for its included form.
 */
public final class OptionsFormBinding {
  /**
   * Holds the same view that was passed to bind, after the cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CustomSpinnerCompat soulColor;

  @NonNull
  public final CustomSpinnerCompat spriteDrawLayer;

  @NonNull
  public final CustomSwitchCompat spriteDrawLayerToggle;

  @NonNull
  public final CustomSwitchCompat greenSoulEightDirectionsToggle;

  @NonNull
  public final CustomSwitchCompat endWhenFinishedToggle;

  @NonNull
  public final CustomSwitchCompat cutSceneToggle;

  @NonNull
  public final CustomEditTextCompat nameField;

  /**
   * This is a binding of its own over a nested layout, so the views inside it are reached through
   * this object's fields rather than through fields of this class.
   */
  @NonNull
  public final NumericButtonsBinding purpleSoulBinding;

  @NonNull
  public final CustomEditTextCompatNumeric endInSecondsField;

  @NonNull
  public final CustomSpinnerCompat yellowSoulDirection;

  @NonNull
  public final CustomButtonWithTitleCompat soulColorHelpButton;

  @NonNull
  public final CustomSpinnerCompat boxHeight;

  @NonNull
  public final AppCompatButton publishButton;

  @NonNull
  public final CustomSpinnerCompat boxWidth;

  @NonNull
  public final CustomSwitchCompat canSkipToggle;

  /**
   * Only bind calls this. Parameters arrive in bind's lookup order and are stored under the form's
   * field names; for example, the first spinner found becomes soulColor and the fifth becomes
   * boxWidth.
   */
  private OptionsFormBinding(@NonNull LinearLayout rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull CustomSpinnerCompat firstSpinner,
      @NonNull CustomSpinnerCompat secondSpinner, @NonNull CustomSwitchCompat firstSwitch,
      @NonNull CustomSwitchCompat secondSwitch, @NonNull CustomSwitchCompat thirdSwitch,
      @NonNull CustomSwitchCompat fourthSwitch, @NonNull CustomEditTextCompat inputEditText,
      @NonNull NumericButtonsBinding nestedBinding,
      @NonNull CustomEditTextCompatNumeric numericEditText,
      @NonNull CustomSpinnerCompat thirdSpinner, @NonNull CustomButtonWithTitleCompat titleButton,
      @NonNull CustomSpinnerCompat fourthSpinner, @NonNull AppCompatButton actionButton,
      @NonNull CustomSpinnerCompat fifthSpinner, @NonNull CustomSwitchCompat fifthSwitch) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.soulColor = firstSpinner;
    this.spriteDrawLayer = secondSpinner;
    this.spriteDrawLayerToggle = firstSwitch;
    this.greenSoulEightDirectionsToggle = secondSwitch;
    this.endWhenFinishedToggle = thirdSwitch;
    this.cutSceneToggle = fourthSwitch;
    this.nameField = inputEditText;
    this.purpleSoulBinding = nestedBinding;
    this.endInSecondsField = numericEditText;
    this.yellowSoulDirection = thirdSpinner;
    this.soulColorHelpButton = titleButton;
    this.boxHeight = fourthSpinner;
    this.publishButton = actionButton;
    this.boxWidth = fifthSpinner;
    this.canSkipToggle = fifthSwitch;
  }

  /**
   * This never returns null. It throws NullPointerException naming the first missing id, so
   * callers may use every field as soon as it returns.
   */
  @NonNull
  public static OptionsFormBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found,
    // and the error path below the block reads it.
    int id;
    // Each failed lookup breaks out of this labeled block instead of throwing on the spot, so one
    // shared error path after the block builds the message.
    missingId: {
      // These two guideline ids are the same values CustomAttackSettingsBinding looks up from its own
      // root.
      id = 2131361999;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131362042;
      CustomSpinnerCompat firstSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = 2131362043;
      CustomSpinnerCompat secondSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = 2131362044;
      CustomSwitchCompat firstSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = 2131362049;
      CustomSwitchCompat secondSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = 2131362050;
      CustomSwitchCompat thirdSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = 2131362051;
      CustomSwitchCompat fourthSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = 2131362052;
      CustomEditTextCompat inputEditText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = 2131362057;
      // This child is fetched as a plain View because it is wrapped by its own binding class
      // rather than stored directly.
      View nestedBinding = ViewBindings.findChildViewById(rootView, id);
      if (nestedBinding == null) {
        break missingId;
      }
      // This runs only after the null check above, so NumericButtonsBinding.bind always receives a
      // real view. Any exception it throws passes out of this method uncaught.
      NumericButtonsBinding binding_nestedBinding = NumericButtonsBinding.bind(nestedBinding);

      id = 2131362058;
      CustomEditTextCompatNumeric numericEditText = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericEditText == null) {
        break missingId;
      }

      id = 2131362059;
      CustomSpinnerCompat thirdSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = 2131362060;
      CustomButtonWithTitleCompat titleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      id = 2131362061;
      CustomSpinnerCompat fourthSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (fourthSpinner == null) {
        break missingId;
      }

      id = 2131362064;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362065;
      CustomSpinnerCompat fifthSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (fifthSpinner == null) {
        break missingId;
      }

      id = 2131362066;
      CustomSwitchCompat fifthSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (fifthSwitch == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast still throws ClassCastException
      // if the root is not a LinearLayout, even though all children were found.
      return new OptionsFormBinding((LinearLayout) rootView, startGuideline, endGuideline,
          firstSpinner, secondSpinner, firstSwitch, secondSwitch, thirdSwitch, fourthSwitch,
          inputEditText, binding_nestedBinding, numericEditText, thirdSpinner, titleButton,
          fourthSpinner, actionButton, fifthSpinner, fifthSwitch);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the view's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
