/*
 * Wraps an inflated panel whose root is a LinearLayout and holds typed, final references to seven
 * of its child views. inflate builds the view tree from a layout resource and passes its root to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded. If any child is missing, binding stops with an exception that
 * names that id, so a caller gets either a binding with every field non-null or no binding at all.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;

public final class ActionPanelBinding {
    /**
     * Private and returned only through getRoot; bind casts the root to LinearLayout before
     * storing it here.
     */
    private final LinearLayout rootView;

    public final CustomButtonCompat customButton;
    public final CustomEditTextCompat editText1;
    public final CustomEditTextCompat editText2;
    public final AppCompatButton button1;
    public final AppCompatButton button2;
    public final CustomButtonWithTitleCompat titledButton1;
    public final CustomButtonWithTitleCompat titledButton2;

    /**
     * Parameters follow the lookup order in bind, not the order the fields are declared in.
     * Neighbouring parameters often share a type, so swapping two arguments would still compile
     * and would silently bind the wrong widgets.
     */
    private ActionPanelBinding(LinearLayout rootView, CustomEditTextCompat editText1, AppCompatButton button1, CustomEditTextCompat editText2, CustomButtonWithTitleCompat titledButton1, CustomButtonWithTitleCompat titledButton2, CustomButtonCompat customButton, AppCompatButton button2) {
        this.rootView = rootView;
        this.editText1 = editText1;
        this.button1 = button1;
        this.editText2 = editText2;
        this.titledButton1 = titledButton1;
        this.titledButton2 = titledButton2;
        this.customButton = customButton;
        this.button2 = button2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always given false, so it returns the inflated root instead of parent.
     * Attaching is then done by hand, and parent must be non-null whenever attachToParent is true.
     */
    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558503, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view found under an id but of another class throws ClassCastException at its cast, and a
     * root that is not a LinearLayout fails the same way. Only absent views produce the
     * missing-view message.
     */
    public static ActionPanelBinding bind(View rootView) {
        int id;
        // Leaving the block early keeps the id of the first missing view.
        missingId: {
            id = 2131362185;
            CustomEditTextCompat editText1 = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = 2131362186;
            AppCompatButton button1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = 2131362187;
            CustomEditTextCompat editText2 = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = 2131362188;
            CustomButtonWithTitleCompat titledButton1 = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
            if (titledButton1 == null) {
                break missingId;
            }

            id = 2131362189;
            CustomButtonWithTitleCompat titledButton2 = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
            if (titledButton2 == null) {
                break missingId;
            }

            id = 2131362190;
            CustomButtonCompat customButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
            if (customButton == null) {
                break missingId;
            }

            id = 2131362191;
            AppCompatButton button2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            return new ActionPanelBinding((LinearLayout) rootView, editText1, button1, editText2,
                    titledButton1, titledButton2, customButton, button2);
        }
        // getResourceName turns the numeric id into a name and throws Resources.NotFoundException
        // if the id has no name. For example, if editText1 and button1 are found but editText2 is
        // not, id still holds 2131362187 here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
