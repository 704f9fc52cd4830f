/*
 * Wraps an inflated layout whose root is a ScrollView and exposes eight of its descendant views as
 * typed final fields. inflate builds the view tree, optionally adds it to a parent, and hands it
 * to bind. bind looks up each child by resource id and casts it, then either builds the holder
 * through the private constructor or throws naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

/**
 * Binds the eight views of a layout whose root is a ScrollView. Only bind creates an instance, and
 * every field is non-null.
 */
public final class EntityImportBinding {
  /**
   * The view given to bind, stored after the ScrollView cast there; getRoot returns this same
   * object.
   */
  private final ScrollView rootView;

  public final AppCompatButton buttonOne;

  public final AppCompatButton buttonThree;

  public final AppCompatButton buttonTwo;

  public final CustomButtonCompat customButton;

  public final CustomEditTextCompat editText;

  public final CustomSpinnerCompat spinner;

  public final CustomButtonWithTitleCompat titledButtonOne;

  public final CustomButtonWithTitleCompat titledButtonTwo;

  /**
   * Argument order here is not field order. buttonOne, buttonTwo and buttonThree share a type, as
   * do the two titled buttons, so a swap at the call in bind compiles unnoticed.
   */
  private EntityImportBinding(ScrollView rootView, AppCompatButton buttonOne,
      AppCompatButton buttonTwo, CustomButtonWithTitleCompat titledButtonOne,
      CustomButtonWithTitleCompat titledButtonTwo,
      CustomButtonCompat customButton, AppCompatButton buttonThree,
      CustomEditTextCompat editText, CustomSpinnerCompat spinner) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.customButton = customButton;
    this.editText = editText;
    this.spinner = spinner;
    this.titledButtonOne = titledButtonOne;
    this.titledButtonTwo = titledButtonTwo;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent. The root is added after inflation, so bind
   * always gets the inflated view, not parent.
   */
  public static EntityImportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root; with a null parent the root gets no
    // parent-derived params.
    View root = inflater.inflate(2131558505, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind throws here, after the optional addView, so a failing call can
    // still leave root inside parent.
    return bind(root);
  }

  /**
   * Lookups run in the listed order and stop at the first null. Later views are not checked, so
   * one failure names only one missing view.
   */
  public static EntityImportBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup jumps out of this labeled block to the single throw after it; only the
    // return inside leaves normally. The label and the String missingId below share a name without
    // conflict, because Java keeps labels in a separate namespace.
    missingId: {
      id = 2131362184;
      // findChildViewById returns null when no view under rootView has this id; a view that exists
      // but has another class fails the cast with ClassCastException instead of reaching the null
      // check.
      AppCompatButton buttonOne = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362196;
      AppCompatButton buttonTwo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362197;
      CustomButtonWithTitleCompat titledButtonOne = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButtonOne == null) {
        break missingId;
      }

      id = 2131362198;
      CustomButtonWithTitleCompat titledButtonTwo = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titledButtonTwo == null) {
        break missingId;
      }

      id = 2131362199;
      CustomButtonCompat customButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = 2131362201;
      AppCompatButton buttonThree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = 2131362202;
      CustomEditTextCompat editText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362203;
      CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast only after every lookup has passed.
      return new EntityImportBinding((ScrollView) rootView, buttonOne, buttonTwo, titledButtonOne,
          titledButtonTwo, customButton, buttonThree, editText, spinner);
    }
    // id still holds the value assigned just before the lookup that returned null, and
    // getResourceName turns it into the resource's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
