/*
 * Binds a six-child section under a LinearLayout root: two sets of a button, a decimal edit field
 * and a spinner. inflate creates the root from a layout resource and passes it to bind. bind can
 * also be given a view created elsewhere. bind finds each child in a fixed order and returns a
 * binding whose references are final, or it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

public final class DecimalSpinnerBinding {
    private final LinearLayout root;
    public final AppCompatButton firstButton;
    public final CustomEditTextCompatDecimal firstDecimalEdit;
    public final CustomSpinnerCompat firstSpinner;
    public final CustomEditTextCompatDecimal secondDecimalEdit;
    public final AppCompatButton secondButton;
    public final CustomSpinnerCompat secondSpinner;

    private DecimalSpinnerBinding(final LinearLayout root, final AppCompatButton firstButton, final CustomEditTextCompatDecimal firstDecimalEdit, final CustomSpinnerCompat firstSpinner, final CustomEditTextCompatDecimal secondDecimalEdit, final AppCompatButton secondButton, final CustomSpinnerCompat secondSpinner) {
        this.root = root;
        this.firstButton = firstButton;
        this.firstDecimalEdit = firstDecimalEdit;
        this.firstSpinner = firstSpinner;
        this.secondDecimalEdit = secondDecimalEdit;
        this.secondButton = secondButton;
        this.secondSpinner = secondSpinner;
    }

    /**
     * The lookups are nested, so the first null stops the search. id is overwritten before every
     * lookup, so after a failure it holds exactly the missing child's ID. For example, if the
     * first two lookups succeed and the first spinner lookup returns null, the message names that
     * spinner's ID and the last three children are never searched. A child of the wrong type
     * throws ClassCastException at its cast instead.
     */
    @NonNull
    public static DecimalSpinnerBinding bind(@NonNull View view) {
        int id;
        id = 2131362257;
        final AppCompatButton btn_0 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btn_0 != null) {
            id = 2131362258;
            final CustomEditTextCompatDecimal edit_text_0 = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(view, id);
            if (edit_text_0 != null) {
                id = 2131362259;
                final CustomSpinnerCompat spinner_0 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                if (spinner_0 != null) {
                    id = 2131362260;
                    final CustomEditTextCompatDecimal edit_text_1 = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(view, id);
                    if (edit_text_1 != null) {
                        id = 2131362261;
                        final AppCompatButton btn_1 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                        if (btn_1 != null) {
                            id = 2131362262;
                            final CustomSpinnerCompat spinner_1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                            if (spinner_1 != null) {
                                // The arguments are positional and two of them share each type.
                                // Swapping the two buttons, the two edit fields or the two
                                // spinners here would still compile but would bind the wrong
                                // views.
                                return new DecimalSpinnerBinding((LinearLayout) view, btn_0, edit_text_0, spinner_0, edit_text_1, btn_1, spinner_1);
                            }
                        }
                    }
                }
            }
        }
        // The root cast above runs only when all six children exist, so a missing child is
        // reported before view is ever checked as a LinearLayout.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToParent false still lets viewGroup supply layout parameters. The view
     * is then added by hand only when asked, and before bind runs, so a bind failure leaves it in
     * the parent.
     */
    @NonNull
    public static DecimalSpinnerBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558479, viewGroup, false);
        if (attachToParent) viewGroup.addView(inflate);
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
