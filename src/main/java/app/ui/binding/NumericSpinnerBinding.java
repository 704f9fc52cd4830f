/*
 * Collects eight children of a section, three numeric edit fields and five spinners with buttons,
 * into final public fields, and keeps the view as the LinearLayout root. bind searches for them
 * one at a time in a fixed order. It either returns a complete binding or throws, so callers never
 * get a partly filled instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompatWithButton;

import androidx.viewbinding.ViewBindings;

/**
 * Bound as a nested section of ProjectileEditorBinding, with no inflate of its own. The view passed
 * in must be a LinearLayout containing all eight children.
 */
public final class NumericSpinnerBinding {
    private final LinearLayout root;
    /**
     * These field names differ from the constructor's parameter names, which map to them by
     * position. For example, firstNumericEdit becomes baseRotationField, secondNumericEdit becomes
     * spriteRotationField and thirdNumericEdit becomes baseAlphaField.
     */
    public final CustomEditTextCompatNumeric baseRotationField;
    public final CustomSpinnerCompatWithButton behaviourPicker;
    public final CustomSpinnerCompatWithButton colliderPicker;
    public final CustomSpinnerCompatWithButton drawingsPicker;
    public final CustomSpinnerCompatWithButton drawingBehaviourPicker;
    public final CustomSpinnerCompatWithButton movementPicker;
    public final CustomEditTextCompatNumeric spriteRotationField;
    public final CustomEditTextCompatNumeric baseAlphaField;

    private NumericSpinnerBinding(final LinearLayout root, final CustomEditTextCompatNumeric firstNumericEdit, final CustomSpinnerCompatWithButton firstButtonSpinner, final CustomSpinnerCompatWithButton secondButtonSpinner, final CustomSpinnerCompatWithButton thirdButtonSpinner, final CustomSpinnerCompatWithButton fourthButtonSpinner, final CustomSpinnerCompatWithButton fifthButtonSpinner, final CustomEditTextCompatNumeric secondNumericEdit, final CustomEditTextCompatNumeric thirdNumericEdit) {
        this.root = root;
        this.baseRotationField = firstNumericEdit;
        this.behaviourPicker = firstButtonSpinner;
        this.colliderPicker = secondButtonSpinner;
        this.drawingsPicker = thirdButtonSpinner;
        this.drawingBehaviourPicker = fourthButtonSpinner;
        this.movementPicker = fifthButtonSpinner;
        this.spriteRotationField = secondNumericEdit;
        this.baseAlphaField = thirdNumericEdit;
    }

    /**
     * The eight lookups are nested, so each one runs only if the previous one found its view. id
     * is reassigned before each lookup, so on failure it holds the ID that was not found. For
     * example, if the fifth lookup fails, the first four views were found, the message names the
     * fifth ID and the last three are never searched. A child of the wrong type throws
     * ClassCastException at its cast.
     */
    @NonNull
    public static NumericSpinnerBinding bind(@NonNull View view) {
        int id;
        id = 2131362377;
        final CustomEditTextCompatNumeric edit_text_0 = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(view, id);
        if (edit_text_0 != null) {
            id = 2131362379;
            final CustomSpinnerCompatWithButton spinner_0 = (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(view, id);
            if (spinner_0 != null) {
                id = 2131362380;
                final CustomSpinnerCompatWithButton spinner_1 = (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(view, id);
                if (spinner_1 != null) {
                    id = 2131362385;
                    final CustomSpinnerCompatWithButton spinner_2 = (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(view, id);
                    if (spinner_2 != null) {
                        id = 2131362386;
                        final CustomSpinnerCompatWithButton spinner_3 = (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(view, id);
                        if (spinner_3 != null) {
                            id = 2131362388;
                            final CustomSpinnerCompatWithButton spinner_4 = (CustomSpinnerCompatWithButton) ViewBindings.findChildViewById(view, id);
                            if (spinner_4 != null) {
                                id = 2131362391;
                                final CustomEditTextCompatNumeric edit_text_1 = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(view, id);
                                if (edit_text_1 != null) {
                                    id = 2131362393;
                                    final CustomEditTextCompatNumeric edit_text_2 = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(view, id);
                                    if (edit_text_2 != null) {
                                        // Five arguments share the spinner type and three share
                                        // the numeric edit type. The order here, which matches the
                                        // lookup order above, is the only thing that ties each
                                        // found view to its field, so reordering would compile
                                        // silently.
                                        return new NumericSpinnerBinding(
                                            (LinearLayout) view, edit_text_0, spinner_0, spinner_1, spinner_2, spinner_3, spinner_4,
                                            edit_text_1, edit_text_2
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName converts id into a readable resource
        // name for the exception text.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view that was passed to bind, after its cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
