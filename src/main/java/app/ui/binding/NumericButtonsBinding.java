/*
 * Binds a four-child section under a LinearLayout root: a numeric-buttons edit field, two spinners
 * and a decimal edit field. bind is the only factory and needs a view created elsewhere, because
 * this class has no inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumericButtons;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

public final class NumericButtonsBinding {
    private final LinearLayout root;
    public final CustomEditTextCompatNumericButtons numericButtonsEdit;
    public final CustomSpinnerCompat firstSpinner;
    public final CustomSpinnerCompat secondSpinner;
    public final CustomEditTextCompatDecimal decimalEdit;

    private NumericButtonsBinding(final LinearLayout root, final CustomEditTextCompatNumericButtons numericButtonsEdit, final CustomSpinnerCompat firstSpinner, final CustomSpinnerCompat secondSpinner, final CustomEditTextCompatDecimal decimalEdit) {
        this.root = root;
        this.numericButtonsEdit = numericButtonsEdit;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.decimalEdit = decimalEdit;
    }

    /**
     * Children are searched in the same order the constructor takes them. The first lookup that
     * returns null ends the chain with id still set to that child's ID. For example, if the second
     * spinner is absent, the message names its ID even though the first spinner, which has the
     * same type, was already found.
     */
    @NonNull
    public static NumericButtonsBinding bind(@NonNull View view) {
        int id;
        id = 2131362053;
        final CustomEditTextCompatNumericButtons edit_text_0 = (CustomEditTextCompatNumericButtons) ViewBindings.findChildViewById(view, id);
        if (edit_text_0 != null) {
            id = 2131362054;
            final CustomSpinnerCompat spinner_0 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
            if (spinner_0 != null) {
                id = 2131362055;
                final CustomSpinnerCompat spinner_1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                if (spinner_1 != null) {
                    id = 2131362056;
                    final CustomEditTextCompatDecimal edit_text_1 = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(view, id);
                    if (edit_text_1 != null) {
                        // The two spinners have the same type and are passed by position, so their
                        // order here alone decides which one becomes firstSpinner and which
                        // becomes secondSpinner.
                        return new NumericButtonsBinding((LinearLayout) view, edit_text_0, spinner_0, spinner_1, edit_text_1);
                    }
                }
            }
        }
        // This is reached only after a null lookup. The message carries the resource name of id,
        // not the raw number.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
