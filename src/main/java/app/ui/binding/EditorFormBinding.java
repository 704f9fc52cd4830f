/*
 * Wraps an already inflated ConstraintLayout form: two guidelines, a platform Switch, five
 * AppCompatEditText fields, six AppCompatTextView labels and a constraint Group. Instances come
 * only from bind; MainPanelBinding calls it with the child view it finds under 2131362326. bind
 * looks up all fifteen children by resource ID in a fixed order and throws on the first one
 * absent. The private constructor receives the views in that same order and stores several of them
 * in single-letter fields.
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

public final class EditorFormBinding {
    @NonNull
    public final AppCompatEditText g;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final AppCompatTextView k;

    @NonNull
    public final AppCompatEditText l;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView fifthLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatEditText e;

    @NonNull
    public final AppCompatTextView sixthLabel;

    @NonNull
    public final AppCompatEditText n;

    @NonNull
    public final Group p;

    @NonNull
    public final AppCompatEditText i;

    /**
     * Set from the view passed to bind, after the cast to ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Switch d;

    @NonNull
    public final AppCompatTextView thirdLabel;

    /**
     * Single-letter fields take toggleSwitch (d), firstEdit (e), secondEdit (g), thirdEdit (i),
     * fourthLabel (k), fifthEdit (l), sixthEdit (n) and group (p); the rest keep their parameter
     * names. Because many parameters share a type, swapping two same-typed arguments in bind's
     * call still compiles but puts views in the wrong fields, so that call must keep this order.
     */
    private EditorFormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline firstGuideline,
            @NonNull Guideline secondGuideline,
            @NonNull Switch toggleSwitch,
            @NonNull AppCompatEditText firstEdit,
            @NonNull AppCompatTextView firstLabel,
            @NonNull AppCompatEditText secondEdit,
            @NonNull AppCompatTextView secondLabel,
            @NonNull AppCompatEditText thirdEdit,
            @NonNull AppCompatTextView thirdLabel,
            @NonNull AppCompatTextView fourthLabel,
            @NonNull AppCompatEditText fifthEdit,
            @NonNull AppCompatTextView fifthLabel,
            @NonNull AppCompatEditText sixthEdit,
            @NonNull AppCompatTextView sixthLabel,
            @NonNull Group group
    ) {
        this.rootView = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.d = toggleSwitch;
        this.e = firstEdit;
        this.firstLabel = firstLabel;
        this.g = secondEdit;
        this.secondLabel = secondLabel;
        this.i = thirdEdit;
        this.thirdLabel = thirdLabel;
        this.k = fourthLabel;
        this.l = fifthEdit;
        this.fifthLabel = fifthLabel;
        this.n = sixthEdit;
        this.sixthLabel = sixthLabel;
        this.p = group;
    }

    @NonNull
    public static EditorFormBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the throw reports the failed one; e.g. if both
        // guidelines are found but 2131362325 is not, the exception message carries 2131362325's
        // resource name.
        int id = 2131361999;
        Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline != null) {
            id = 2131362000;
            Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline != null) {
                id = 2131362325;
                // findChildViewById is generic, so the declared type of the variable decides the
                // cast; a view of a different class under this ID fails with ClassCastException
                // instead of returning null.
                Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                if (toggleSwitch != null) {
                    id = 2131362327;
                    AppCompatEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
                    if (firstEdit != null) {
                        id = 2131362328;
                        AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                        if (firstLabel != null) {
                            id = 2131362329;
                            AppCompatEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
                            if (secondEdit != null) {
                                id = 2131362330;
                                AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                if (secondLabel != null) {
                                    id = 2131362331;
                                    AppCompatEditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdEdit != null) {
                                        id = 2131362332;
                                        AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (thirdLabel != null) {
                                            id = 2131362333;
                                            // Two label lookups run back to back here, breaking
                                            // the edit-then-label alternation of the IDs just
                                            // above; this view is an AppCompatTextView and ends up
                                            // in field k.
                                            AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (fourthLabel != null) {
                                                id = 2131362334;
                                                AppCompatEditText fifthEdit = ViewBindings.findChildViewById(rootView, id);
                                                if (fifthEdit != null) {
                                                    id = 2131362335;
                                                    AppCompatTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (fifthLabel != null) {
                                                        id = 2131362336;
                                                        AppCompatEditText sixthEdit = ViewBindings.findChildViewById(rootView, id);
                                                        if (sixthEdit != null) {
                                                            id = 2131362337;
                                                            AppCompatTextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (sixthLabel != null) {
                                                                id = 2131362355;
                                                                // Looked up last, so a layout lacking only the Group
                                                                // still runs every earlier lookup before failing,
                                                                // and the message then names 2131362355.
                                                                Group group = ViewBindings.findChildViewById(rootView, id);
                                                                if (group != null) {
                                                                    // The cast needs the given view to be a
                                                                    // ConstraintLayout; MainPanelBinding passes the
                                                                    // child it found, so that child's class must match.
                                                                    return new EditorFormBinding(
                                                                            (ConstraintLayout) rootView,
                                                                            firstGuideline, secondGuideline, toggleSwitch, firstEdit, firstLabel, secondEdit, secondLabel, thirdEdit, thirdLabel, fourthLabel, fifthEdit, fifthLabel, sixthEdit, sixthLabel, group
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
        // Reached when any lookup returns null; id still holds the ID of that lookup.
        // MainPanelBinding.bind does not catch this, so a missing form child surfaces from the
        // outer bind with this form's ID in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
