/*
 * Collects the ten children of a ConstraintLayout-rooted input layout: four buttons, three custom
 * numeric-button edit texts, two custom edit texts and a custom switch. inflate turns the layout
 * resource into views and hands the root to bind. bind resolves every child by id in a fixed
 * sequence and only then calls the private constructor. The result keeps each view in a public
 * final field, and getRoot gives the tree for attaching. A single absent id aborts binding with an
 * exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumericButtons;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

public final class NumericInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final CustomEditTextCompatNumericButtons numericInput;

  @NonNull
  public final CustomEditTextCompat firstEditText;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final CustomSwitchCompat toggleSwitch;

  @NonNull
  public final CustomEditTextCompat secondEditText;

  @NonNull
  public final CustomEditTextCompatNumericButtons secondNumericInput;

  @NonNull
  public final CustomEditTextCompatNumericButtons thirdNumericInput;

  @NonNull
  public final AppCompatButton fourthButton;

  private NumericInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull CustomEditTextCompatNumericButtons numericInput,
      @NonNull CustomEditTextCompat firstEditText, @NonNull AppCompatButton thirdButton,
      @NonNull CustomSwitchCompat toggleSwitch, @NonNull CustomEditTextCompat secondEditText,
      @NonNull CustomEditTextCompatNumericButtons secondNumericInput,
      @NonNull CustomEditTextCompatNumericButtons thirdNumericInput,
      @NonNull AppCompatButton fourthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.numericInput = numericInput;
    this.firstEditText = firstEditText;
    this.thirdButton = thirdButton;
    this.toggleSwitch = toggleSwitch;
    this.secondEditText = secondEditText;
    this.secondNumericInput = secondNumericInput;
    this.thirdNumericInput = thirdNumericInput;
    this.fourthButton = fourthButton;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout, which is the same object that was passed
   * to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumericInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment to addView gives the root layout params that match
    // parent. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(2131558513, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumericInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // Each lookup searches the root's descendants. If firstButton is found but secondButton is
      // not, binding stops at the next check and the remaining eight children are never searched.
      id = 2131362210;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362211;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362212;
      // Found views are held in locals, not fields, until every lookup passes, so a failed bind
      // leaves no partial instance behind.
      CustomEditTextCompatNumericButtons numericInput = ViewBindings.findChildViewById(rootView, id);
      if (numericInput == null) {
        break missingId;
      }

      id = 2131362213;
      CustomEditTextCompat firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = 2131362214;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362215;
      CustomSwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131362216;
      CustomEditTextCompat secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = 2131362217;
      CustomEditTextCompatNumericButtons secondNumericInput = ViewBindings.findChildViewById(rootView, id);
      if (secondNumericInput == null) {
        break missingId;
      }

      id = 2131362218;
      CustomEditTextCompatNumericButtons thirdNumericInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumericInput == null) {
        break missingId;
      }

      id = 2131362219;
      AppCompatButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several parameters
      // share a type, so swapping two of them would still compile and would bind the wrong views.
      return new NumericInputBinding((ConstraintLayout) rootView, firstButton, secondButton,
          numericInput, firstEditText, thirdButton, toggleSwitch, secondEditText,
          secondNumericInput, thirdNumericInput, fourthButton);
    }
    // After a break, id holds the failed lookup. With thirdNumericInput absent it is 2131362218,
    // and getResourceName turns it into the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
