/*
 * Ties a layout whose root is a LinearLayout to typed references for its buttons, numeric and text
 * inputs, switches, spinners, a title view and a nested header binding. Callers either go through
 * inflate, which inflates the layout and then delegates to bind, or pass an already inflated root
 * straight to bind. bind looks up each child by resource id in a fixed order, stops at the first
 * one that is absent and throws with that id's resource name. Otherwise it hands every view to the
 * private constructor. The resulting object holds no state beyond these final references.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumericButtons;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewCompatTitle;

/**
 * View binding for a {@link LinearLayout} holding a nested {@link SwitchesEditSpinnerBinding},
 * buttons, spinners, switches and inputs.
 */
public final class ControlPanelBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that class; a root of another class
   * makes bind fail with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatButton button3;

  @NonNull
  public final CustomEditTextCompatNumericButtons numericInput;

  /**
   * A nested binding rather than a view: bind resolves the header child first and wraps it with
   * SwitchesEditSpinnerBinding.bind, so callers reach the header's own widgets through this
   * object.
   */
  @NonNull
  public final SwitchesEditSpinnerBinding header;

  @NonNull
  public final CustomSwitchCompat switch1;

  @NonNull
  public final CustomSwitchCompat switch2;

  @NonNull
  public final CustomSpinnerCompat spinner;

  @NonNull
  public final CustomEditTextCompat textInput;

  @NonNull
  public final CustomButtonWithTitleCompat titledButton1;

  @NonNull
  public final CustomButtonWithTitleCompat titledButton2;

  @NonNull
  public final CustomButtonWithTitleCompat titledButton3;

  @NonNull
  public final CustomButtonWithTitleCompat titledButton4;

  @NonNull
  public final CustomSpinnerCompat spinner2;

  @NonNull
  public final CustomTextViewCompatTitle title;

  @NonNull
  public final CustomSpinnerCompat spinner3;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore a view
   * that bind has already checked for null.
   */
  private ControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull AppCompatButton button3,
      @NonNull CustomEditTextCompatNumericButtons numericInput,
      @NonNull SwitchesEditSpinnerBinding header, @NonNull CustomSwitchCompat switch1,
      @NonNull CustomSwitchCompat switch2, @NonNull CustomSpinnerCompat spinner,
      @NonNull CustomEditTextCompat textInput,
      @NonNull CustomButtonWithTitleCompat titledButton1,
      @NonNull CustomButtonWithTitleCompat titledButton2,
      @NonNull CustomButtonWithTitleCompat titledButton3,
      @NonNull CustomButtonWithTitleCompat titledButton4,
      @NonNull CustomSpinnerCompat spinner2, @NonNull CustomTextViewCompatTitle title,
      @NonNull CustomSpinnerCompat spinner3) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.numericInput = numericInput;
    this.header = header;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.spinner = spinner;
    this.textInput = textInput;
    this.titledButton1 = titledButton1;
    this.titledButton2 = titledButton2;
    this.titledButton3 = titledButton3;
    this.titledButton4 = titledButton4;
    this.spinner2 = spinner2;
    this.title = title;
    this.spinner3 = spinner3;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, cast once there.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself while still letting parent,
    // when given, supply the layout params for the root.
    View root = inflater.inflate(2131558471, parent, false);
    // Attachment is done by hand only when requested, so a false flag with a parent yields a
    // detached view sized for that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and the missing-view check happen in bind, so inflate fails the same way bind does
    // when the layout lacks a required child.
    return bind(root);
  }

  /**
   * Succeeds only if every required id is found under rootView; the lookups run in a fixed order
   * and the first absent one decides the error.
   */
  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    // Each step stores its id in id before the lookup, so at a break id still names the view that
    // failed. For example, if the header is found but the numeric input is not, id is 2131362072
    // when control leaves the block.
    missingId: {
      id = 2131361970;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so anything the nested bind
      // checks is resolved before the remaining lookups here.
      SwitchesEditSpinnerBinding binding_header = SwitchesEditSpinnerBinding.bind(header);

      id = 2131362072;
      // findChildViewById returns a plain View, and the cast assumes the layout declares this id
      // with a compatible class; a mismatch throws ClassCastException instead of reaching the
      // missing-id path.
      CustomEditTextCompatNumericButtons numericInput =
          (CustomEditTextCompatNumericButtons) ViewBindings.findChildViewById(rootView, id);
      if (numericInput == null) {
        break missingId;
      }

      id = 2131362074;
      CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131362075;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362076;
      CustomButtonWithTitleCompat titledButton1 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButton1 == null) {
        break missingId;
      }

      id = 2131362077;
      CustomButtonWithTitleCompat titledButton2 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButton2 == null) {
        break missingId;
      }

      id = 2131362078;
      CustomSwitchCompat switch1 = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = 2131362079;
      CustomSwitchCompat switch2 = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = 2131362080;
      CustomEditTextCompat textInput = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131362081;
      AppCompatButton button1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362082;
      CustomButtonWithTitleCompat titledButton3 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButton3 == null) {
        break missingId;
      }

      id = 2131362083;
      CustomButtonWithTitleCompat titledButton4 =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButton4 == null) {
        break missingId;
      }

      id = 2131362084;
      AppCompatButton button2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362085;
      CustomSpinnerCompat spinner2 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = 2131362086;
      CustomTextViewCompatTitle title = (CustomTextViewCompatTitle) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362087;
      CustomSpinnerCompat spinner3 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = 2131362088;
      AppCompatButton button3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The arguments follow the constructor's parameter
      // order, not the lookup order, so adding a view means updating both lists.
      return new ControlPanelBinding((LinearLayout) rootView, button, button1, button2, button3,
          numericInput, binding_header, switch1, switch2, spinner, textInput, titledButton1,
          titledButton2, titledButton3, titledButton4, spinner2, title, spinner3);
    }
    // Turns the numeric id left over from the failed step into its resource name so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
