/*
 * Binds a ConstraintLayout screen with three buttons, a platform TextView and a RecyclerView, and
 * exposes the root through getRoot. inflate creates the tree and hands it to bind. bind checks the
 * five children in a fixed order and either returns the binding or throws, naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Five required views under a ConstraintLayout root: the same kinds as AttackBehaviourListBinding,
 * plus a third button.
 */
public final class ListButtonsBinding {

    private final ConstraintLayout root;
    public final AppCompatButton button;
    public final AppCompatButton secondButton;
    public final TextView textView;
    public final RecyclerView recyclerView;
    public final AppCompatButton thirdButton;

    /**
     * Private, so bind is the only path that creates instances, and only after all five lookups
     * succeed.
     */
    private ListButtonsBinding(ConstraintLayout rootView, AppCompatButton button,
            AppCompatButton secondButton, TextView textView,
            RecyclerView recyclerView, AppCompatButton thirdButton) {
        this.root = rootView;
        this.button = button;
        this.secondButton = secondButton;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.thirdButton = thirdButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build the layout params for the root. Attaching
        // happens only through addView, which requires a non-null parent.
        View root = inflater.inflate(2131558517, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ListButtonsBinding.bind(root);
    }

    public static ListButtonsBinding bind(View rootView) {
        // id tracks the ID under test, and its value when the nested checks fall through is the
        // one reported.
        int id;
        id = 2131362246;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = 2131362247;
            AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = 2131362248;
                // Typed as the plain TextView, so any TextView subclass at this ID passes the
                // cast, unlike the AppCompatTextView fields of the other bindings.
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = 2131362249;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = 2131362250;
                        AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            return new ListButtonsBinding((ConstraintLayout) rootView, button,
                                    secondButton, textView, recyclerView, thirdButton);
                        }
                    }
                }
            }
        }
        // Example: if the first two buttons and the text view are found but the list is not, id
        // still equals the list's ID. The third button is never looked up, and the message names
        // the list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
