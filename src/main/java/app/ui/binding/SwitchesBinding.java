/*
 * Binds eight child views of an existing LinearLayout root to typed fields: two buttons, four
 * switches, a numeric input and a RecyclerView. Like NumericFieldsBinding, it has only bind, and
 * SettingsFormBinding calls it on the view with id include2. Views are looked up one at a time,
 * and the first missing id ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

public final class SwitchesBinding {
  private final LinearLayout rootView;

  public final AppCompatButton firstPhaseDetailsButton;

  public final AppCompatButton firstPhaseRawButton;

  public final CustomSwitchCompat firstSwitch;

  public final CustomSwitchCompat fourthSwitch;

  public final CustomSwitchCompat secondSwitch;

  public final CustomEditTextCompatNumeric skipCountPhaseInput;

  public final CustomSwitchCompat thirdSwitch;

  /**
   * tryDifferentHeaders holds a RecyclerView, not a switch or a button.
   */
  public final RecyclerView tryDifferentHeaders;

  /**
   * The switch parameters arrive in the order first, fourth, second, third, which matches the
   * lookup order in bind rather than numeric order.
   */
  private SwitchesBinding(LinearLayout rootView,
      AppCompatButton firstPhaseDetailsButton,
      AppCompatButton firstPhaseRawButton, CustomSwitchCompat firstSwitch,
      CustomSwitchCompat fourthSwitch, CustomSwitchCompat secondSwitch,
      CustomEditTextCompatNumeric skipCountPhaseInput,
      CustomSwitchCompat thirdSwitch, RecyclerView tryDifferentHeaders) {
    this.rootView = rootView;
    this.firstPhaseDetailsButton = firstPhaseDetailsButton;
    this.firstPhaseRawButton = firstPhaseRawButton;
    this.firstSwitch = firstSwitch;
    this.fourthSwitch = fourthSwitch;
    this.secondSwitch = secondSwitch;
    this.skipCountPhaseInput = skipCountPhaseInput;
    this.thirdSwitch = thirdSwitch;
    this.tryDifferentHeaders = tryDifferentHeaders;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SwitchesBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing; with none of these
      // views present, the message names firstPhaseDetailsButton.
      id = R.id.firstPhaseDetailsButton;
      AppCompatButton firstPhaseDetailsButton =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstPhaseDetailsButton == null) {
        break missingId;
      }

      id = R.id.firstPhaseRawButton;
      AppCompatButton firstPhaseRawButton =
          (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstPhaseRawButton == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      CustomSwitchCompat firstSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      // fourthSwitch is looked up before secondSwitch and thirdSwitch, so a layout lacking both
      // secondSwitch and fourthSwitch reports fourthSwitch.
      id = R.id.fourthSwitch;
      CustomSwitchCompat fourthSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      CustomSwitchCompat secondSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      // skipCountPhaseInput must be a CustomEditTextCompatNumeric; another widget type under this
      // id throws ClassCastException from the cast.
      id = R.id.skipCountPhaseInput;
      CustomEditTextCompatNumeric skipCountPhaseInput =
          (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (skipCountPhaseInput == null) {
        break missingId;
      }

      id = R.id.thirdSwitch;
      CustomSwitchCompat thirdSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.tryDifferentHeaders;
      RecyclerView tryDifferentHeaders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tryDifferentHeaders == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; SettingsFormBinding passes its include2 container
      // here.
      return new SwitchesBinding((LinearLayout) rootView, firstPhaseDetailsButton,
          firstPhaseRawButton, firstSwitch, fourthSwitch, secondSwitch, skipCountPhaseInput,
          thirdSwitch, tryDifferentHeaders);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
