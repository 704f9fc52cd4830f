/*
 * Binds a layout whose root is a ScrollView. It exposes two buttons, six status-and-spinner
 * widgets and an inner LinearLayout as public final fields. inflate builds the tree and hands the
 * root to bind, which finds the nine children in a fixed order. The binding is built only when
 * every lookup succeeds; otherwise bind throws with the name of the first missing id. getRoot
 * returns the ScrollView itself, not the inner layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewWithStatusAndSpinner;

public final class StatusListBinding {
  /**
   * The root is typed as ScrollView, unlike the LinearLayout roots of the other bindings, so
   * callers of getRoot get that type.
   */
  private final ScrollView rootView;

  public final CustomButtonCompat buttonOne;

  public final CustomButtonCompat buttonTwo;

  /**
   * This is looked up last in bind and passed as the constructor's final argument, while its field
   * is declared third.
   */
  public final LinearLayout layout;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerFive;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerFour;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerOne;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerSix;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerThree;

  public final CustomTextViewWithStatusAndSpinner statusSpinnerTwo;

  /**
   * The six status-and-spinner parameters share a type and run one to six in the same order bind
   * finds them. Swapping two of them compiles but mislabels the widgets.
   */
  private StatusListBinding(ScrollView rootView, CustomButtonCompat buttonOne,
      CustomButtonCompat buttonTwo,
      CustomTextViewWithStatusAndSpinner statusSpinnerOne,
      CustomTextViewWithStatusAndSpinner statusSpinnerTwo,
      CustomTextViewWithStatusAndSpinner statusSpinnerThree,
      CustomTextViewWithStatusAndSpinner statusSpinnerFour,
      CustomTextViewWithStatusAndSpinner statusSpinnerFive,
      CustomTextViewWithStatusAndSpinner statusSpinnerSix, LinearLayout layout) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.layout = layout;
    this.statusSpinnerFive = statusSpinnerFive;
    this.statusSpinnerFour = statusSpinnerFour;
    this.statusSpinnerOne = statusSpinnerOne;
    this.statusSpinnerSix = statusSpinnerSix;
    this.statusSpinnerThree = statusSpinnerThree;
    this.statusSpinnerTwo = statusSpinnerTwo;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static StatusListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, with attach set to false. The root is added to
    // parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(2131558506, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if statusSpinnerFour and statusSpinnerSix are both missing, bind stops at
   * statusSpinnerFour, the sixth lookup, so only that name appears in the message. Once that view
   * is restored, the next run reports statusSpinnerSix.
   */
  public static StatusListBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131362195;
      CustomButtonCompat buttonOne = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362200;
      CustomButtonCompat buttonTwo = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362204;
      CustomTextViewWithStatusAndSpinner statusSpinnerOne = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerOne == null) {
        break missingId;
      }

      id = 2131362205;
      CustomTextViewWithStatusAndSpinner statusSpinnerTwo = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerTwo == null) {
        break missingId;
      }

      id = 2131362206;
      CustomTextViewWithStatusAndSpinner statusSpinnerThree = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerThree == null) {
        break missingId;
      }

      id = 2131362207;
      CustomTextViewWithStatusAndSpinner statusSpinnerFour = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerFour == null) {
        break missingId;
      }

      id = 2131362208;
      CustomTextViewWithStatusAndSpinner statusSpinnerFive = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerFive == null) {
        break missingId;
      }

      id = 2131362209;
      CustomTextViewWithStatusAndSpinner statusSpinnerSix = (CustomTextViewWithStatusAndSpinner) ViewBindings.findChildViewById(rootView, id);
      if (statusSpinnerSix == null) {
        break missingId;
      }

      id = 2131363100;
      // This lookup comes after the six widgets, so if the inner layout and any earlier view are
      // both missing, the earlier view is the one reported.
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all nine children were found, so a root of another
      // type throws ClassCastException here instead of the missing-view exception.
      return new StatusListBinding((ScrollView) rootView, buttonOne, buttonTwo, statusSpinnerOne,
          statusSpinnerTwo, statusSpinnerThree, statusSpinnerFour, statusSpinnerFive,
          statusSpinnerSix, layout);
    }
    // getResourceName turns the id left over from the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
