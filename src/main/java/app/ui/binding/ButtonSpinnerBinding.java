/*
 * Binds a two-child section by finding a button and then a spinner under the given view, and keeps
 * them in final fields with the view itself as the root. Only bind creates instances, and it stops
 * with an exception at the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Two-view section nested in ProjectileEditorBinding. Its root must be a LinearLayout, or bind throws
 * ClassCastException.
 */
public final class ButtonSpinnerBinding {
    private final LinearLayout root;
    public final AppCompatButton parametersButton;
    public final CustomSpinnerCompat existingProjectileSpinner;

    private ButtonSpinnerBinding(final LinearLayout root, final AppCompatButton button, final CustomSpinnerCompat spinner) {
        this.root = root;
        this.parametersButton = button;
        this.existingProjectileSpinner = spinner;
    }

    /**
     * The button is looked up first and the spinner only if the button exists. id always holds the
     * last ID tried, so when the button is absent the error names the button's ID and the spinner
     * is never searched.
     */
    @NonNull
    public static ButtonSpinnerBinding bind(@NonNull View view) {
        int id;
        id = 2131362182;
        final AppCompatButton btn_3 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btn_3 != null) {
            id = 2131362183;
            final CustomSpinnerCompat spinner_1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
            if (spinner_1 != null) {
                return new ButtonSpinnerBinding((LinearLayout) view, btn_3, spinner_1);
            }
        }
        // Reached only after a lookup returned null. getResourceName turns id into its resource
        // name for the message, and it throws instead if id is unknown to view's Resources.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
