/*
 * Gives typed access to a layout whose ConstraintLayout root holds one RecyclerView and five
 * CustomButtonCompat views. inflate builds the view tree from a layout resource, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up each required child by
 * resource ID in a fixed order and constructs the holder only once all six are found. The first
 * missing child stops the lookups and throws, so callers get either every field non-null or no
 * binding at all.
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

public final class ButtonListBinding {
    @NonNull
    public final CustomButtonCompat firstButton;

    @NonNull
    public final CustomButtonCompat secondButton;

    @NonNull
    public final CustomButtonCompat fifthButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomButtonCompat fourthButton;

    /**
     * Private, and returned by getRoot, the only method here that hands it out.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomButtonCompat thirdButton;

    private ButtonListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull CustomButtonCompat firstButton,
            @NonNull CustomButtonCompat secondButton,
            @NonNull CustomButtonCompat thirdButton,
            @NonNull CustomButtonCompat fourthButton,
            @NonNull CustomButtonCompat fifthButton
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false while still supplying parent lets the inflater use parent to build the
        // root's layout params without attaching it; attachment, if wanted, happens explicitly
        // next. When attachToParent is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(2131558469, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw below reports the first missing child;
        // e.g. if the RecyclerView is found but 2131362709 is not, id still holds 2131362709 at
        // the throw.
        int id = 2131361975;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = 2131362709;
            CustomButtonCompat firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = 2131362710;
                CustomButtonCompat secondButton = ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = 2131362711;
                    CustomButtonCompat thirdButton = ViewBindings.findChildViewById(rootView, id);
                    if (thirdButton != null) {
                        id = 2131362712;
                        CustomButtonCompat fourthButton = ViewBindings.findChildViewById(rootView, id);
                        if (fourthButton != null) {
                            id = 2131362713;
                            CustomButtonCompat fifthButton = ViewBindings.findChildViewById(rootView, id);
                            if (fifthButton != null) {
                                // The cast requires the given root to be a ConstraintLayout; any
                                // other view class fails here with ClassCastException, after all
                                // children were already found.
                                return new ButtonListBinding(
                                        (ConstraintLayout) rootView,
                                        recyclerView, firstButton, secondButton, thirdButton, fourthButton, fifthButton
                                );
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
