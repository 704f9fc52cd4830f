/*
 * Binds a form with a LinearLayout root: eleven directly looked-up views plus two nested sections
 * handed to NumericSpinnerBinding.bind and ButtonSpinnerBinding.bind. inflate creates the tree and
 * optionally attaches it before calling bind. bind walks the ids in a fixed order, each lookup
 * nested inside the previous null check, so control reaches the constructor only when every view
 * and both section bindings exist. A section is bound as soon as its container is found, before
 * the later direct lookups run, so a failure inside it surfaces ahead of any later missing view in
 * this form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatNumeric;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a form of thirteen views. Two of them are nested sections bound through
 * NumericSpinnerBinding and ButtonSpinnerBinding.
 */
public final class ProjectileEditorBinding {
    /**
     * The view given to bind after its LinearLayout cast; getRoot returns this same object.
     */
    private final LinearLayout root;
    public final AppCompatButton firstButton;
    public final CustomSpinnerCompat firstSpinner;
    public final AppCompatButton secondButton;
    /**
     * Holds a binding object, not a view, so callers reach the section's children through it
     * rather than through this class.
     */
    public final NumericSpinnerBinding numericSection;
    public final CustomEditTextCompatNumeric numericEdit;
    public final ButtonSpinnerBinding buttonSpinnerSection;
    public final CustomEditTextCompat editText;
    public final AppCompatButton thirdButton;
    public final AppCompatButton fourthButton;
    public final LinearLayout firstLayout;
    public final CustomSpinnerCompat secondSpinner;
    public final LinearLayout secondLayout;
    public final CustomSpinnerCompat thirdSpinner;

    /**
     * Parameter order must match the argument order of the single call in bind. Several neighbours
     * share a type (buttons, spinners, layouts), so a swap compiles silently.
     */
    private ProjectileEditorBinding(
        final LinearLayout root,
        final AppCompatButton firstButton,
        final CustomSpinnerCompat firstSpinner,
        final AppCompatButton secondButton,
        final NumericSpinnerBinding numericSection,
        final CustomEditTextCompatNumeric numericEdit,
        final ButtonSpinnerBinding buttonSpinnerSection,
        final CustomEditTextCompat editText,
        final AppCompatButton thirdButton,
        final AppCompatButton fourthButton,
        final LinearLayout firstLayout,
        final CustomSpinnerCompat secondSpinner,
        final LinearLayout secondLayout,
        final CustomSpinnerCompat thirdSpinner
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.firstSpinner = firstSpinner;
        this.secondButton = secondButton;
        this.numericSection = numericSection;
        this.numericEdit = numericEdit;
        this.buttonSpinnerSection = buttonSpinnerSection;
        this.editText = editText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstLayout = firstLayout;
        this.secondSpinner = secondSpinner;
        this.secondLayout = secondLayout;
        this.thirdSpinner = thirdSpinner;
    }

    /**
     * The annotation matches the code: bind either returns the one constructed binding or throws,
     * so it never yields null.
     */
    @NonNull
    public static ProjectileEditorBinding bind(@NonNull View view) {
        int id;
        // id is updated before every direct lookup, so falling out of the nesting reports the
        // first missing view. Failures inside a nested section are reported by that section's own
        // bind instead.
        id = 2131362378;
        // An absent id gives null and falls through every enclosing if to the throw; a present
        // view of another class throws ClassCastException from the cast instead.
        final AppCompatButton btn_0 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btn_0 != null) {
            id = 2131362381;
            final CustomSpinnerCompat spinner_0 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
            if (spinner_0 != null) {
                id = 2131362382;
                final AppCompatButton btn_1 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (btn_1 != null) {
                    id = 2131362383;
                    // The section is fetched as a plain View because only its own binding knows
                    // its child types. Its root must still be a LinearLayout.
                    final View numericSectionView = ViewBindings.findChildViewById(view, id);
                    if (numericSectionView != null) {
                        // A missing child inside the section throws its own NullPointerException
                        // from this call before id moves on. The outer message below is not used
                        // in that case.
                        final NumericSpinnerBinding numericSection = NumericSpinnerBinding.bind(numericSectionView);
                        // id advances only after the section's bind has returned, so if a later
                        // lookup fails the message names that later id, not the section's.
                        id = 2131362384;
                        final CustomEditTextCompatNumeric edit_text_0 = (CustomEditTextCompatNumeric) ViewBindings.findChildViewById(view, id);
                        if (edit_text_0 != null) {
                            id = 2131362387;
                            // A null here means the container itself is absent; its id is reported
                            // by the throw below and ButtonSpinnerBinding.bind is never attempted.
                            final View buttonSpinnerSectionView = ViewBindings.findChildViewById(view, id);
                            if (buttonSpinnerSectionView != null) {
                                // As with the numeric section, a missing child here throws from
                                // ButtonSpinnerBinding.bind rather than from the message below.
                                final ButtonSpinnerBinding buttonSpinnerSection = ButtonSpinnerBinding.bind(buttonSpinnerSectionView);
                                id = 2131362389;
                                final CustomEditTextCompat edit_text_1 = (CustomEditTextCompat) ViewBindings.findChildViewById(view, id);
                                if (edit_text_1 != null) {
                                    id = 2131362390;
                                    final AppCompatButton btn_2 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                    if (btn_2 != null) {
                                        id = 2131362392;
                                        final AppCompatButton btn_3 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                        if (btn_3 != null) {
                                            id = 2131362394;
                                            // Cast to LinearLayout, so a container of another
                                            // ViewGroup class under this id fails with
                                            // ClassCastException rather than a missing-view
                                            // message.
                                            final LinearLayout ll_settings_1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (ll_settings_1 != null) {
                                                id = 2131362395;
                                                final CustomSpinnerCompat spinner_1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                                                if (spinner_1 != null) {
                                                    id = 2131362924;
                                                    final LinearLayout ll_settings_2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (ll_settings_2 != null) {
                                                        id = 2131362925;
                                                        final CustomSpinnerCompat spinner_2 = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, id);
                                                        if (spinner_2 != null) {
                                                            // Arguments follow the constructor's parameter order
                                                            // exactly. view is cast only here, so a root that is
                                                            // not a LinearLayout fails after all lookups and
                                                            // both section binds have succeeded.
                                                            return new ProjectileEditorBinding((LinearLayout) view, btn_0, spinner_0, btn_1, numericSection, edit_text_0, buttonSpinnerSection, edit_text_1, btn_2, btn_3, ll_settings_1, spinner_1, ll_settings_2, spinner_2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a direct lookup of this form returns null. getResourceName turns that
        // id into its resource name for the message.
        final String missingId = view.getResources().getResourceName(id);
        // As an unchecked exception it passes through inflate unchanged to whoever called it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProjectileEditorBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the parent's layout params
        // while attachment follows the flag. Because attachment happens before bind, the view
        // stays added if bind throws.
        final View inflate = layoutInflater.inflate(2131558480, viewGroup, false);
        // viewGroup is marked @NonNull but is dereferenced only on this branch; with
        // attachToParent false it serves only as the source of layout params.
        if (attachToParent) viewGroup.addView(inflate);
        // bind gets the inflated root, not viewGroup, because the inflater was told not to attach
        // and so returned the layout's own root.
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
