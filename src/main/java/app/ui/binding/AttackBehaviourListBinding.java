/*
 * Binds a ConstraintLayout screen holding two buttons, a text view and a RecyclerView. inflate
 * builds the layout and hands its root to bind. bind looks up the four views by ID and either
 * returns a binding holding them or throws.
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
 * All fields are final and set once by the private constructor, and bind is the only way to create
 * an instance.
 */
public final class AttackBehaviourListBinding {
    private final ConstraintLayout root;

    public final AppCompatButton button;
    public final AppCompatButton secondButton;
    public final TextView textView;
    public final RecyclerView recyclerView;

    private AttackBehaviourListBinding(ConstraintLayout rootView, AppCompatButton button,
                  AppCompatButton secondButton,
            TextView textView, RecyclerView recyclerView) {
        this.root = rootView;
        this.button = button;
        this.secondButton = secondButton;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the root passed to bind, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static AttackBehaviourListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the returned view is the layout root. parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(2131558515, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AttackBehaviourListBinding.bind(root);
    }

    /**
     * Binding is all-or-nothing: any null lookup throws and no partial binding is returned.
     * Lookups run in field order, and that order decides which missing view gets reported.
     */
    public static AttackBehaviourListBinding bind(View rootView) {
        // id keeps the last ID looked up, so after a failed lookup it names the missing view. For
        // example, a missing text view leaves 2131362233.
        int id;
        id = 2131362231;
        // Each cast throws ClassCastException if the view found under that ID is of another type.
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = 2131362232;
            AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = 2131362233;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = 2131362234;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        return new AttackBehaviourListBinding((ConstraintLayout) rootView, button, secondButton, textView, recyclerView);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
