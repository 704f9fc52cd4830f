/*
 * Wraps one inflated settings layout whose root is a LinearLayout and exposes its 25 child widgets
 * as public final fields. inflate builds the view tree from a layout resource and hands the root
 * to bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded, so a built instance never holds a null field. Callers reach
 * the widgets through the fields and the root through getRoot. If a child is missing, the lookups
 * stop at that child and bind throws an exception that names its id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is
 * assigned once there and never reassigned.
 */
public final class NumericSettingsBinding {
  /**
   * This is the root of the inflated tree. It is kept private and returned by getRoot, while the
   * children are public fields.
   */
  private final LinearLayout rootView;

  public final CustomEditTextCompatDecimal decimalOne;

  public final CustomSwitchCompat switchOne;

  public final AppCompatButton buttonOne;

  public final CustomEditTextCompatNumeric numericOne;

  public final CustomEditTextCompatNumeric numericTwo;

  public final CustomSwitchCompat switchTwo;

  public final CustomEditTextCompatNumeric numericThree;

  /**
   * This field is filled from the constructor's editText parameter, and bind's local variable for
   * the same view is also called editText, so search for that name when tracing it.
   */
  public final CustomEditTextCompat textInput;

  public final CustomButtonWithTitleCompat titledButton;

  /**
   * The field is typed as a plain View, so bind accepts any view class at this id and does no cast
   * on it.
   */
  public final View divider;

  public final CustomSwitchCompat switchThree;

  public final CustomSwitchCompat switchFour;

  public final CustomSwitchCompat switchFive;

  public final CustomEditTextCompatNumeric numericFour;

  public final CustomEditTextCompatNumeric numericFive;

  public final CustomEditTextCompatNumeric numericSix;

  public final CustomEditTextCompatNumeric numericSeven;

  public final CustomEditTextCompatNumeric numericEight;

  public final CustomEditTextCompatNumeric numericNine;

  public final AppCompatButton buttonTwo;

  public final AppCompatButton buttonThree;

  public final CustomSwitchCompat switchSix;

  public final CustomEditTextCompatDecimal decimalTwo;

  public final CustomSpinnerCompat spinner;

  public final CustomEditTextCompatNumeric numericTen;

  /**
   * The parameter order follows bind's lookup order, not the field order. Many neighbouring
   * parameters share a type, so swapping two numeric or switch arguments here or at the call in
   * bind still compiles but ties the wrong widget to a field.
   */
  private NumericSettingsBinding(LinearLayout rootView,
      CustomEditTextCompatDecimal decimalOne, CustomSwitchCompat switchOne,
      AppCompatButton buttonOne, CustomEditTextCompatNumeric numericOne,
      CustomEditTextCompatNumeric numericTwo, CustomSwitchCompat switchTwo,
      CustomEditTextCompatNumeric numericThree, CustomEditTextCompat editText,
      CustomButtonWithTitleCompat titledButton, View divider,
      CustomSwitchCompat switchThree, CustomSwitchCompat switchFour,
      CustomSwitchCompat switchFive, CustomEditTextCompatNumeric numericFour,
      CustomEditTextCompatNumeric numericFive, CustomEditTextCompatNumeric numericSix,
      CustomEditTextCompatNumeric numericSeven, CustomEditTextCompatNumeric numericEight,
      CustomEditTextCompatNumeric numericNine, AppCompatButton buttonTwo,
      AppCompatButton buttonThree, CustomSwitchCompat switchSix,
      CustomEditTextCompatDecimal decimalTwo, CustomSpinnerCompat spinner,
      CustomEditTextCompatNumeric numericTen) {
    this.rootView = rootView;
    this.decimalOne = decimalOne;
    this.switchOne = switchOne;
    this.buttonOne = buttonOne;
    this.numericOne = numericOne;
    this.numericTwo = numericTwo;
    this.switchTwo = switchTwo;
    this.numericThree = numericThree;
    this.textInput = editText;
    this.titledButton = titledButton;
    this.divider = divider;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.switchFive = switchFive;
    this.numericFour = numericFour;
    this.numericFive = numericFive;
    this.numericSix = numericSix;
    this.numericSeven = numericSeven;
    this.numericEight = numericEight;
    this.numericNine = numericNine;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.switchSix = switchSix;
    this.decimalTwo = decimalTwo;
    this.spinner = spinner;
    this.numericTen = numericTen;
  }

  /**
   * Returns the root that was passed to bind, already cast to LinearLayout, so callers get the
   * layout type without casting.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView. When it is
   * false, parent may be null and the root comes back detached.
   */
  public static NumericSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent to build the root's
    // layout parameters. Attaching is left to the explicit addView below, so both paths end in the
    // same bind call.
    View root = inflater.inflate(2131558504, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up 25 children under rootView and casts each one to its field's type. A view found with
   * the wrong class fails with ClassCastException at its cast, not with the missing-view
   * exception.
   */
  public static NumericSettingsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block and skips all later lookups. Only passing every
    // check reaches the return inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = 2131362536;
      // findChildViewById searches below rootView for a view with this id and returns null when
      // none has it.
      CustomEditTextCompatDecimal decimalOne = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (decimalOne == null) {
        break missingId;
      }

      id = 2131362537;
      CustomSwitchCompat switchOne = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = 2131362538;
      AppCompatButton buttonOne = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362539;
      CustomEditTextCompatNumeric numericOne = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericOne == null) {
        break missingId;
      }

      id = 2131362540;
      CustomEditTextCompatNumeric numericTwo = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericTwo == null) {
        break missingId;
      }

      id = 2131362541;
      CustomSwitchCompat switchTwo = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = 2131362542;
      CustomEditTextCompatNumeric numericThree = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericThree == null) {
        break missingId;
      }

      id = 2131362543;
      CustomEditTextCompat editText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362544;
      CustomButtonWithTitleCompat titledButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButton == null) {
        break missingId;
      }

      id = 2131362545;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362546;
      CustomSwitchCompat switchThree = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = 2131362547;
      CustomSwitchCompat switchFour = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = 2131362548;
      CustomSwitchCompat switchFive = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }

      id = 2131362549;
      CustomEditTextCompatNumeric numericFour = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericFour == null) {
        break missingId;
      }

      id = 2131362550;
      CustomEditTextCompatNumeric numericFive = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericFive == null) {
        break missingId;
      }

      id = 2131362551;
      CustomEditTextCompatNumeric numericSix = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericSix == null) {
        break missingId;
      }

      id = 2131362552;
      CustomEditTextCompatNumeric numericSeven = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericSeven == null) {
        break missingId;
      }

      id = 2131362553;
      CustomEditTextCompatNumeric numericEight = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericEight == null) {
        break missingId;
      }

      id = 2131362554;
      CustomEditTextCompatNumeric numericNine = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericNine == null) {
        break missingId;
      }

      id = 2131362555;
      AppCompatButton buttonTwo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362556;
      AppCompatButton buttonThree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = 2131362557;
      CustomSwitchCompat switchSix = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchSix == null) {
        break missingId;
      }

      id = 2131362558;
      CustomEditTextCompatDecimal decimalTwo = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (decimalTwo == null) {
        break missingId;
      }

      id = 2131362559;
      CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131362560;
      CustomEditTextCompatNumeric numericTen = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericTen == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all 25 children were found.
      return new NumericSettingsBinding((LinearLayout) rootView, decimalOne, switchOne,
          buttonOne, numericOne, numericTwo, switchTwo, numericThree, editText, titledButton,
          divider, switchThree, switchFour, switchFive, numericFour, numericFive, numericSix,
          numericSeven, numericEight, numericNine, buttonTwo, buttonThree, switchSix,
          decimalTwo, spinner, numericTen);
    }
    // Example: if the first five lookups succeed and switchTwo's lookup returns null, id still
    // holds the value set just before that lookup. The message then names switchTwo's resource,
    // and the remaining 19 lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
