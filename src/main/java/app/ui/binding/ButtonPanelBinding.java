/*
 * Wraps the panel layout's root and ten of its child widgets in one object with typed final
 * fields, so callers reach the buttons, decimal field, spinner and switch without repeated ID
 * lookups. inflate creates the view tree and hands its root to bind. bind looks up each required
 * child by ID in a fixed order and passes the results to the private constructor. If any child is
 * missing, bind throws instead of returning a partly filled object, so a returned instance has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or inflate, because the constructor is private and every field is
 * final.
 */
public final class ButtonPanelBinding {
  /**
   * The layout root that bind received, cast to LinearLayout; getRoot returns it so callers can
   * add it to a screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButtonWithTitleCompat behaviourButton;

  @NonNull
  public final CustomButtonWithTitleCompat spawnerButton;

  @NonNull
  public final CustomButtonWithTitleCompat projectileButton;

  @NonNull
  public final CustomButtonWithTitleCompat spawnXButton;

  @NonNull
  public final CustomButtonWithTitleCompat spawnYButton;

  @NonNull
  public final CustomEditTextCompatDecimal timeField;

  @NonNull
  public final CustomSpinnerCompat typeSpinner;

  @NonNull
  public final CustomSwitchCompat enabledSwitch;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final AppCompatButton backButton;

  /**
   * Fields are filled by parameter position, not by name: first_button goes to behaviourButton,
   * second_button to spawnerButton, and so on down to cancel_button, which goes to backButton.
   * Five parameters share one type, so reordering them compiles but silently swaps which widget a
   * field refers to.
   */
  private ButtonPanelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButtonWithTitleCompat firstButton,
      @NonNull CustomButtonWithTitleCompat secondButton,
      @NonNull CustomButtonWithTitleCompat thirdButton,
      @NonNull CustomButtonWithTitleCompat fourthButton,
      @NonNull CustomButtonWithTitleCompat fifthButton,
      @NonNull CustomEditTextCompatDecimal valueInput,
      @NonNull CustomSpinnerCompat modeSpinner, @NonNull CustomSwitchCompat enableSwitch,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatButton cancelButton) {
    this.rootView = rootView;
    this.behaviourButton = firstButton;
    this.spawnerButton = secondButton;
    this.projectileButton = thirdButton;
    this.spawnXButton = fourthButton;
    this.spawnYButton = fifthButton;
    this.timeField = valueInput;
    this.typeSpinner = modeSpinner;
    this.enabledSwitch = enableSwitch;
    this.closeButton = confirmButton;
    this.backButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than the parent. bind needs
    // that root, and the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the block carries the failing ID
    // to the error code below.
    int id;
    // Any lookup that returns null breaks out of this block. Only when all ten lookups succeed
    // does the return inside the block run.
    missingId: {
      id = R.id.first_button;
      // The cast throws ClassCastException if a view with this ID exists but is of a different
      // widget type.
      CustomButtonWithTitleCompat firstButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      CustomButtonWithTitleCompat secondButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      CustomButtonWithTitleCompat thirdButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      CustomButtonWithTitleCompat fourthButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      CustomButtonWithTitleCompat fifthButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.value_input;
      CustomEditTextCompatDecimal valueInput = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.mode_spinner;
      CustomSpinnerCompat modeSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = R.id.enable_switch;
      CustomSwitchCompat enableSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ButtonPanelBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, valueInput, modeSpinner, enableSwitch,
          confirmButton, cancelButton);
    }
    // Turns the last attempted ID into its resource name for the message. For example, if
    // third_button is absent, id still holds R.id.third_button and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
