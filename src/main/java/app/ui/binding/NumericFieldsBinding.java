/*
 * Binds four child views of an existing LinearLayout root to typed fields. It offers only bind and
 * no inflate, so the caller supplies a view that is already inflated, such as the one
 * SettingsFormBinding finds under its include id. The first missing id stops the lookup and is
 * reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;

import androidx.viewbinding.ViewBindings;

public final class NumericFieldsBinding {
  private final LinearLayout rootView;

  public final CustomButtonWithTitleCompat titleButton;

  public final CustomEditTextCompatDecimal firstDecimalInput;

  public final CustomEditTextCompatDecimal secondDecimalInput;

  public final CustomEditTextCompatNumeric numericInput;

  private NumericFieldsBinding(LinearLayout rootView,
      CustomButtonWithTitleCompat titleButton,
      CustomEditTextCompatDecimal firstDecimalInput,
      CustomEditTextCompatDecimal secondDecimalInput,
      CustomEditTextCompatNumeric numericInput) {
    this.rootView = rootView;
    this.titleButton = titleButton;
    this.firstDecimalInput = firstDecimalInput;
    this.secondDecimalInput = secondDecimalInput;
    this.numericInput = numericInput;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NumericFieldsBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Field names differ from ids here: titleButton comes from id button, and the three inputs
      // come from sound1ValueFlow, sound2ValueFlow and sound3ValueInt.
      id = R.id.button;
      CustomButtonWithTitleCompat titleButton =
          (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      // The two decimal inputs come before the integer input; a view under one of these ids that
      // has another widget type makes the cast throw ClassCastException.
      id = R.id.sound1ValueFlow;
      CustomEditTextCompatDecimal firstDecimalInput =
          (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (firstDecimalInput == null) {
        break missingId;
      }

      id = R.id.sound2ValueFlow;
      CustomEditTextCompatDecimal secondDecimalInput =
          (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (secondDecimalInput == null) {
        break missingId;
      }

      id = R.id.sound3ValueInt;
      CustomEditTextCompatNumeric numericInput =
          (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(rootView, id);
      if (numericInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NumericFieldsBinding((LinearLayout) rootView, titleButton, firstDecimalInput,
          secondDecimalInput, numericInput);
    }
    // id still holds the failed lookup, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
