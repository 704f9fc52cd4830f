/*
 * Binds a four-child section under a LinearLayout root: two switches, an edit field and a spinner.
 * bind is the only factory. It looks the children up in a fixed order and throws at the first one
 * missing, so every field is non-null in any instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

public final class SwitchesEditSpinnerBinding {
    private final LinearLayout root;
    public final CustomSwitchCompat firstSwitch;
    public final CustomSwitchCompat secondSwitch;
    public final CustomEditTextCompat editText;
    public final CustomSpinnerCompat spinner;

    private SwitchesEditSpinnerBinding(final LinearLayout root, final CustomSwitchCompat firstSwitch, final CustomSwitchCompat secondSwitch, final CustomEditTextCompat editText, final CustomSpinnerCompat spinner) {
        this.root = root;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.editText = editText;
        this.spinner = spinner;
    }

    /**
     * Both switches share a type, so only the lookup order, first switch then second, decides
     * which view becomes firstSwitch. id holds the ID being tried when a lookup returns null, so
     * the error names exactly that child.
     */
    @NonNull
    public static SwitchesEditSpinnerBinding bind(@NonNull View view) {
        int id;
        id = 2131362023;
        final CustomSwitchCompat switch_0 = (CustomSwitchCompat) ViewBindings.findChildViewById(view, id);
        if (switch_0 != null) {
            id = 2131362488;
            final CustomSwitchCompat switch_1 = (CustomSwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switch_1 != null) {
                id = 2131362489;
                final CustomEditTextCompat edit_text_0 = (CustomEditTextCompat) ViewBindings.findChildViewById(view, id);
                if (edit_text_0 != null) {
                    id = 2131362491;
                    final CustomSpinnerCompat spinner_1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                    if (spinner_1 != null) {
                        // The LinearLayout cast happens only here, after all four children are
                        // found. A root of another type therefore passes every lookup and then
                        // throws ClassCastException.
                        return new SwitchesEditSpinnerBinding((LinearLayout) view, switch_0, switch_1, edit_text_0, spinner_1);
                    }
                }
            }
        }
        // Built only when a lookup failed; the message uses the resource name of id.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
