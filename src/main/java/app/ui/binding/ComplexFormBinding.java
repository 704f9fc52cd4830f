/*
 * Gives typed access to a form built on a ConstraintLayout holding two guidelines, five buttons, a
 * platform Switch, a text view and a RecyclerView. inflate creates the view tree from a layout
 * resource and passes it to bind. bind resolves every child by ID in a fixed order and returns a
 * binding only if all ten are present. Otherwise it throws a NullPointerException naming the first
 * missing ID. The root is exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ComplexFormBinding {

    /**
     * Buttons, switch, text and list are public final fields that callers read directly. They are
     * set once in the constructor and are never null once bind has succeeded.
     */
    public final AppCompatButton button;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final AppCompatButton fourthButton;
    public final Switch switchView;
    public final AppCompatTextView textView;
    public final RecyclerView recyclerView;
    public final AppCompatButton fifthButton;
    /**
     * Holds the view handed to bind. bind casts it, so a root that is not a ConstraintLayout fails
     * with ClassCastException before the constructor runs.
     */
    private final ConstraintLayout root;
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null. The
     * parameter order differs from the field order: the guidelines come right after the root.
     */
    private ComplexFormBinding(ConstraintLayout root, Guideline firstGuideline, Guideline secondGuideline,
            AppCompatButton button, AppCompatButton secondButton,
            AppCompatButton thirdButton, AppCompatButton fourthButton,
            Switch switchView, AppCompatTextView textView,
            RecyclerView recyclerView, AppCompatButton fifthButton) {
        this.root = root;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;

        this.button = button;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.switchView = switchView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.fifthButton = fifthButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ComplexFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout params and never attaches the view
        // itself. Attaching happens through addView, so attachToParent true requires a non-null
        // parent.
        View view = inflater.inflate(2131558520, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ComplexFormBinding.bind(view);
    }

    public static ComplexFormBinding bind(View rootView) {
        // id is assigned before each lookup, so the final throw reports whichever ID failed first.
        // Once one view is missing, the later IDs are never tried.
        int id;
        id = 2131361999;
        Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline != null) {
            id = 2131362000;
            Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline != null) {
                id = 2131362113;
                AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = 2131362114;
                    AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = 2131362120;
                        AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            id = 2131362121;
                            AppCompatButton fourthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                            if (fourthButton != null) {
                                id = 2131362122;
                                // This is android.widget.Switch, not the SwitchCompat used in
                                // GuidelineSwitchBinding. The view at this ID must be a platform
                                // Switch or the cast throws ClassCastException.
                                Switch switchView = (Switch) ViewBindings.findChildViewById(rootView, id);
                                if (switchView != null) {
                                    id = 2131362123;
                                    AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView != null) {
                                        id = 2131362266;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = 2131362732;
                                            AppCompatButton fifthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                            if (fifthButton != null) {
                                                // Only the fully nested success path reaches here,
                                                // and the root cast happens last.
                                                return new ComplexFormBinding((ConstraintLayout) rootView,
                                                        firstGuideline, secondGuideline,
                                                        button, secondButton, thirdButton, fourthButton, switchView,
                                                        textView, recyclerView,
                                                        fifthButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control falls through from whichever check failed. getResourceName turns the numeric ID
        // into its package:type/entry name for the message. It throws Resources.NotFoundException
        // itself if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
