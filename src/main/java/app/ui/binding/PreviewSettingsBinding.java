package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds the root LinearLayout of the preview settings panel that MainPanelBinding includes.
 */
public final class PreviewSettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    private PreviewSettingsBinding(@NonNull LinearLayout rootView) {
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
    public static PreviewSettingsBinding bind(@NonNull View rootView) {
        return new PreviewSettingsBinding((LinearLayout) rootView);
    }
}
