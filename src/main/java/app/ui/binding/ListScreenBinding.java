/*
 * Binds a ConstraintLayout layout holding a RecyclerView and one CustomButtonCompat, following the
 * same inflate-then-bind path as ButtonListBinding. Its two lookups use IDs that ButtonListBinding
 * also uses for its RecyclerView and its second button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;

public final class ListScreenBinding {
    @NonNull
    public final CustomButtonCompat actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    private ListScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull CustomButtonCompat actionButton
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater only uses parent for layout params; when attachToParent is true, parent
        // must be non-null, since addView is called on it.
        View root = inflater.inflate(2131558468, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id = 2131361975;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = 2131362710;
            CustomButtonCompat actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                return new ListScreenBinding((ConstraintLayout) rootView, recyclerView, actionButton);
            }
        }
        // If the RecyclerView is absent, id is still 2131361975 here; if only the button is
        // absent, it is 2131362710.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
