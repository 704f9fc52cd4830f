/*
 * Binds a small LinearLayout-rooted layout and exposes two plain buttons, two titled buttons and a
 * switch as public final fields. inflate builds the tree and passes the root to bind. bind looks
 * up the five children in a fixed order and calls the private constructor only when all of them
 * exist; otherwise it throws with the resource name of the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

public final class TitledButtonsBinding {
  private final LinearLayout rootView;

  public final AppCompatButton buttonOne;

  public final AppCompatButton buttonTwo;

  public final CustomSwitchCompat switchOne;

  public final CustomButtonWithTitleCompat titledButtonOne;

  public final CustomButtonWithTitleCompat titledButtonTwo;

  /**
   * The parameter order matches bind's lookups (buttonOne, both titled buttons, buttonTwo,
   * switchOne), not the field order. The same-typed pairs can be swapped without a compile error.
   */
  private TitledButtonsBinding(LinearLayout rootView, AppCompatButton buttonOne,
      CustomButtonWithTitleCompat titledButtonOne,
      CustomButtonWithTitleCompat titledButtonTwo, AppCompatButton buttonTwo,
      CustomSwitchCompat switchOne) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.switchOne = switchOne;
    this.titledButtonOne = titledButtonOne;
    this.titledButtonTwo = titledButtonTwo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitledButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while attach stays false. The explicit addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558507, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if only switchOne is missing, the first four lookups succeed and id holds switchOne's
   * value when the block is left, so the message names switchOne.
   */
  public static TitledButtonsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131362733;
      AppCompatButton buttonOne = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362734;
      CustomButtonWithTitleCompat titledButtonOne = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButtonOne == null) {
        break missingId;
      }

      id = 2131362735;
      CustomButtonWithTitleCompat titledButtonTwo = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButtonTwo == null) {
        break missingId;
      }

      id = 2131362737;
      AppCompatButton buttonTwo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362739;
      CustomSwitchCompat switchOne = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found, so a root of
      // another type fails here with ClassCastException.
      return new TitledButtonsBinding((LinearLayout) rootView, buttonOne, titledButtonOne,
          titledButtonTwo, buttonTwo, switchOne);
    }
    // The message combines the fixed prefix with the resource name of the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
