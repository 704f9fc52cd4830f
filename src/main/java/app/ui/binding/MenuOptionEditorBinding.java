/*
 * Holds typed references to eight views of a layout with a ConstraintLayout root: five buttons, a
 * switch, an edit text and a spinner. inflate builds the tree, optionally attaches it, and passes
 * it to bind. bind resolves each view by id in a fixed chain of nested null checks and calls the
 * private constructor only when all are present; otherwise it throws an unchecked exception naming
 * that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Binds eight required views under a ConstraintLayout root. The switch, edit text and spinner are
 * app-specific widget classes, so each cast needs the layout to declare that class or a subclass
 * of it.
 */
public final class MenuOptionEditorBinding {

    /**
     * The same object given to bind, after the ConstraintLayout cast; reachable only through
     * getRoot.
     */
    private final ConstraintLayout root;
    public final AppCompatButton button;
    public final AppCompatButton secondButton;
    public final CustomSwitchCompat switchCompat;
    public final AppCompatButton thirdButton;
    public final CustomEditTextCompat editText;
    public final AppCompatButton fourthButton;
    public final CustomSpinnerCompat spinner;
    public final AppCompatButton fifthButton;

    /**
     * Arguments are stored as given with no checks, because bind has already rejected nulls before
     * calling; being private, this constructor is reached only through bind.
     */
    private MenuOptionEditorBinding(ConstraintLayout root, AppCompatButton button,
                AppCompatButton secondButton, CustomSwitchCompat switchCompat,
            AppCompatButton thirdButton, CustomEditTextCompat editText,
            AppCompatButton fourthButton, CustomSpinnerCompat spinner,
            AppCompatButton fifthButton) {
        this.root = root;
        this.button = button;
        this.secondButton = secondButton;
        this.switchCompat = switchCompat;
        this.thirdButton = thirdButton;
        this.editText = editText;
        this.fourthButton = fourthButton;
        this.spinner = spinner;
        this.fifthButton = fifthButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise; a non-null parent also lets the inflater derive layout params for root.
     */
    public static MenuOptionEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and bind then throws, the view stays attached to parent.
        View root = inflater.inflate(2131558516, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MenuOptionEditorBinding.bind(root);
    }

    /**
     * Each lookup is guarded in turn. id is reassigned before every step, so the failure message
     * reports the view that was missing, not the last one that was found.
     */
    public static MenuOptionEditorBinding bind(View view) {
        // Declared without a value; the first assignment comes before any read, and each later
        // assignment comes just before the lookup it names.
        int id;
        id = 2131362236;
        // A missing id yields null and drops to the throw; a view present under that id but of
        // another class fails this cast with ClassCastException, which bind does not catch.
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = 2131362237;
            AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = 2131362238;
                CustomSwitchCompat switchCompat = (CustomSwitchCompat) ViewBindings.findChildViewById(view, id);
                if (switchCompat != null) {
                    id = 2131362239;
                    AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                    if (thirdButton != null) {
                        id = 2131362240;
                        CustomEditTextCompat editText = (CustomEditTextCompat) ViewBindings.findChildViewById(view, id);
                        if (editText != null) {
                            id = 2131362241;
                            AppCompatButton fourthButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                            if (fourthButton != null) {
                                id = 2131362242;
                                CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                                if (spinner != null) {
                                    id = 2131362243;
                                    AppCompatButton fifthButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                    if (fifthButton != null) {
                                        // Five parameters are AppCompatButton, so the compiler
                                        // cannot catch a swapped button argument. The order must
                                        // match the constructor's parameter list.
                                        return new MenuOptionEditorBinding((ConstraintLayout) view, button, secondButton,
                                                switchCompat, thirdButton, editText, fourthButton, spinner,
                                                fifthButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so a binding with null fields is never
        // returned.
        String missingId = view.getResources().getResourceName(id);
        // The message carries the resource name rather than the raw integer, so a log shows which
        // layout entry is absent. Being unchecked, the exception passes through inflate without
        // being declared.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
