package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds the root LinearLayout of the footer panel that MainPanelBinding includes.
 */
public final class FooterPanelBinding {
    @NonNull
    private final LinearLayout rootView;

    private FooterPanelBinding(@NonNull LinearLayout rootView) {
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
    public static FooterPanelBinding bind(@NonNull View rootView) {
        return new FooterPanelBinding((LinearLayout) rootView);
    }
}
