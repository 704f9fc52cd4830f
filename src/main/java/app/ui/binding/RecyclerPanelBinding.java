/*
 * Binds a panel layout whose root is a LinearLayout. It exposes a nested LinearLayout, a
 * RecyclerView, four buttons, a switch and a text field as public final fields. inflate builds the
 * tree and passes its root to bind, which finds the eight children by id in a fixed order. The
 * binding is built only when all eight are present; otherwise bind throws with the resource name
 * of the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

public final class RecyclerPanelBinding {
  private final LinearLayout rootView;

  public final AppCompatButton button;

  public final CustomButtonCompat buttonOne;

  public final CustomButtonCompat buttonThree;

  public final CustomButtonCompat buttonTwo;

  public final CustomEditTextCompat editText;

  /**
   * This is a child view, separate from the private root even though both are LinearLayouts.
   * getRoot returns the outer one, not this.
   */
  public final LinearLayout layout;

  public final RecyclerView recyclerView;

  public final CustomSwitchCompat switchOne;

  /**
   * The parameters follow bind's lookup order. buttonOne, buttonTwo and buttonThree share a type,
   * so swapping them here or in bind's call still compiles but ties the wrong button to a field.
   */
  private RecyclerPanelBinding(LinearLayout rootView, LinearLayout layout,
      AppCompatButton button, CustomEditTextCompat editText,
      CustomButtonCompat buttonOne, CustomButtonCompat buttonTwo,
      CustomSwitchCompat switchOne, CustomButtonCompat buttonThree,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.editText = editText;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.switchOne = switchOne;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent supplies layout parameters while the attach flag stays
    // false. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558508, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if recyclerView is the only missing child, all seven earlier lookups succeed and id
   * holds recyclerView's value when the block is left. The message therefore names recyclerView.
   */
  public static RecyclerPanelBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131362736;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362738;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362740;
      CustomEditTextCompat editText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362741;
      CustomButtonCompat buttonOne = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131362742;
      CustomButtonCompat buttonTwo = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362743;
      CustomSwitchCompat switchOne = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = 2131362744;
      CustomButtonCompat buttonThree = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = 2131363018;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all eight children were found, so a root of
      // another type fails here with ClassCastException.
      return new RecyclerPanelBinding((LinearLayout) rootView, layout, button, editText, buttonOne,
          buttonTwo, switchOne, buttonThree, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
