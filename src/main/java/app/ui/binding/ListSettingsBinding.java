/*
 * Maps an already inflated ConstraintLayout settings form onto typed fields: two guidelines, a
 * Group, a platform Switch, three CustomSwitchCompat toggles, a CustomEditTextCompat, a
 * CustomSpinnerCompat, three AppCompatEditText fields and four AppCompatTextView labels. Only bind
 * creates instances; MainPanelBinding calls it for the child it finds under 2131362318. bind looks
 * up all sixteen children by resource ID in a fixed order, passes them to the private constructor
 * in that order, and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

public final class ListSettingsBinding {
    @NonNull
    public final Group d;

    @NonNull
    public final CustomSpinnerCompat j;

    @NonNull
    public final CustomSwitchCompat f;

    @NonNull
    public final AppCompatTextView thirdLabel;

    @NonNull
    public final AppCompatEditText o;

    @NonNull
    public final AppCompatEditText k;

    /**
     * Typed as the platform android.widget.Switch, unlike f, g and i, so the view under its ID
     * must be that class or a subclass for bind's assignment to succeed.
     */
    @NonNull
    public final Switch e;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final AppCompatTextView firstLabel;

    /**
     * Typed as CustomEditTextCompat, not AppCompatEditText like k, m and o, so its view must be of
     * that custom class.
     */
    @NonNull
    public final CustomEditTextCompat h;

    @NonNull
    public final CustomSwitchCompat g;

    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final AppCompatTextView q;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatEditText m;

    /**
     * Set from the view given to bind, after the ConstraintLayout cast there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomSwitchCompat i;

    /**
     * Single-letter fields take group (d), toggleSwitch (e), firstSwitch (f), secondSwitch (g),
     * nameEdit (h), thirdSwitch (i), spinner (j), firstEdit (k), secondEdit (m), thirdEdit (o) and
     * fourthLabel (q). With three CustomSwitchCompat, three AppCompatEditText and four
     * AppCompatTextView parameters, a reordered call still compiles but misplaces views, so bind
     * must pass them in exactly this order.
     */
    private ListSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline firstGuideline,
            @NonNull Guideline secondGuideline,
            @NonNull Group group,
            @NonNull Switch toggleSwitch,
            @NonNull CustomSwitchCompat firstSwitch,
            @NonNull CustomSwitchCompat secondSwitch,
            @NonNull CustomEditTextCompat nameEdit,
            @NonNull CustomSwitchCompat thirdSwitch,
            @NonNull CustomSpinnerCompat spinner,
            @NonNull AppCompatEditText firstEdit,
            @NonNull AppCompatTextView firstLabel,
            @NonNull AppCompatEditText secondEdit,
            @NonNull AppCompatTextView secondLabel,
            @NonNull AppCompatEditText thirdEdit,
            @NonNull AppCompatTextView thirdLabel,
            @NonNull AppCompatTextView fourthLabel
    ) {
        this.rootView = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.d = group;
        this.e = toggleSwitch;
        this.f = firstSwitch;
        this.g = secondSwitch;
        this.h = nameEdit;
        this.i = thirdSwitch;
        this.j = spinner;
        this.k = firstEdit;
        this.firstLabel = firstLabel;
        this.m = secondEdit;
        this.secondLabel = secondLabel;
        this.o = thirdEdit;
        this.thirdLabel = thirdLabel;
        this.q = fourthLabel;
    }

    @NonNull
    public static ListSettingsBinding bind(@NonNull View rootView) {
        // The two guideline IDs are the same ones EditorFormBinding and MainPanelBinding look up;
        // each lookup here searches only beneath the view passed in. id is reassigned before every
        // lookup so the throw names the failing one, e.g. 2131362295 if everything up to the
        // CustomEditTextCompat is found but the next switch is not.
        int id = 2131361999;
        Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline != null) {
            id = 2131362000;
            Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline != null) {
                id = 2131362268;
                Group group = ViewBindings.findChildViewById(rootView, id);
                if (group != null) {
                    id = 2131362291;
                    // The generic lookup casts to the variable's declared type, so a view of the
                    // wrong class here fails with ClassCastException rather than yielding null.
                    Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (toggleSwitch != null) {
                        id = 2131362292;
                        CustomSwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
                        if (firstSwitch != null) {
                            id = 2131362293;
                            CustomSwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
                            if (secondSwitch != null) {
                                id = 2131362294;
                                CustomEditTextCompat nameEdit = ViewBindings.findChildViewById(rootView, id);
                                if (nameEdit != null) {
                                    id = 2131362295;
                                    CustomSwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdSwitch != null) {
                                        // The spinner's ID falls outside the ascending run of IDs
                                        // used by its neighbours; lookup order follows the
                                        // constructor's parameters, not the ID values, and
                                        // reordering these blocks changes which missing view gets
                                        // reported first.
                                        id = 2131362039;
                                        CustomSpinnerCompat spinner = ViewBindings.findChildViewById(rootView, id);
                                        if (spinner != null) {
                                            id = 2131362296;
                                            AppCompatEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
                                            if (firstEdit != null) {
                                                id = 2131362297;
                                                AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                                                if (firstLabel != null) {
                                                    id = 2131362298;
                                                    AppCompatEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondEdit != null) {
                                                        id = 2131362299;
                                                        AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                                        if (secondLabel != null) {
                                                            id = 2131362300;
                                                            AppCompatEditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
                                                            if (thirdEdit != null) {
                                                                id = 2131362301;
                                                                AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (thirdLabel != null) {
                                                                    id = 2131362302;
                                                                    // Last lookup: reaching this point means fifteen
                                                                    // children were already found, so a layout lacking
                                                                    // only this label fails with 2131362302 in the
                                                                    // message.
                                                                    AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (fourthLabel != null) {
                                                                        // The cast requires the given view to be a
                                                                        // ConstraintLayout; MainPanelBinding's child under
                                                                        // 2131362318 must therefore be one.
                                                                        return new ListSettingsBinding(
                                                                                (ConstraintLayout) rootView,
                                                                                firstGuideline, secondGuideline, group, toggleSwitch, firstSwitch, secondSwitch, nameEdit, thirdSwitch, spinner, firstEdit, firstLabel, secondEdit, secondLabel, thirdEdit, thirdLabel, fourthLabel
                                                                        );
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
                }
            }
        }
        // Reached whenever a lookup returns null. The NullPointerException propagates out of
        // MainPanelBinding.bind, whose own message would never show these inner IDs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
