package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds the root LinearLayout of the form list that MainPanelBinding includes.
 */
public final class FormListBinding {
    @NonNull
    private final LinearLayout rootView;

    private FormListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout.
     */
    @NonNull
    public static FormListBinding bind(@NonNull View rootView) {
        return new FormListBinding((LinearLayout) rootView);
    }
}
