/*
 * Binds the top-level panel: a LinearLayout root with two guidelines, seven CustomButtonCompat
 * buttons, two CustomSwitchCompat toggles, a CustomTextViewCompat and five nested sections.
 * inflate builds the tree and calls bind. For each nested section, bind finds the section's root
 * view by ID and immediately passes it to that section's own bind, so the result holds child
 * binding objects rather than raw views. Direct lookups that fail throw here with their ID, and a
 * nested bind can fail from its own lookups; EditorFormBinding and ListSettingsBinding both throw
 * for their missing children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewCompat;

public final class MainPanelBinding {
    @NonNull
    public final CustomButtonCompat r;

    @NonNull
    public final Guideline firstGuideline;

    @NonNull
    public final CustomButtonCompat d;

    @NonNull
    public final CustomButtonCompat g;

    @NonNull
    public final Guideline secondGuideline;

    @NonNull
    public final CustomButtonCompat e;

    @NonNull
    public final CustomButtonCompat f;

    /**
     * Holds a binding object, not a view; bind fills it by calling SwitchSettingsBinding.bind on
     * the child under 2131362276.
     */
    @NonNull
    public final SwitchSettingsBinding i;

    /**
     * A LinearLayout, unlike the ConstraintLayout roots of the other bindings here; bind's cast
     * enforces this.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SpritePreviewBinding j;

    @NonNull
    public final CustomButtonCompat h;

    @NonNull
    public final CustomButtonCompat m;

    /**
     * A ListSettingsBinding built from the child under 2131362318, so its own fields reach into
     * that subtree.
     */
    @NonNull
    public final ListSettingsBinding o;

    @NonNull
    public final CustomTextViewCompat n;

    /**
     * An EditorFormBinding built from the child under 2131362326.
     */
    @NonNull
    public final EditorFormBinding p;

    @NonNull
    public final SwitchSettingsBinding2 q;

    @NonNull
    public final CustomSwitchCompat k;

    @NonNull
    public final CustomSwitchCompat l;

    /**
     * Single-letter fields take firstButton through fifthButton (d to h), listPanel (i),
     * footerPanel (j), firstSwitch (k), secondSwitch (l), sixthButton (m), titleText (n), topPanel
     * (o), bottomPanel (p), middlePanel (q) and actionButton (r). Seven CustomButtonCompat
     * parameters mean a reordered call still compiles, so bind must keep this argument order.
     */
    private MainPanelBinding(
            @NonNull LinearLayout rootView,
            @NonNull Guideline firstGuideline,
            @NonNull Guideline secondGuideline,
            @NonNull CustomButtonCompat firstButton,
            @NonNull CustomButtonCompat secondButton,
            @NonNull CustomButtonCompat thirdButton,
            @NonNull CustomButtonCompat fourthButton,
            @NonNull CustomButtonCompat fifthButton,
            @NonNull SwitchSettingsBinding listPanel,
            @NonNull SpritePreviewBinding footerPanel,
            @NonNull CustomSwitchCompat firstSwitch,
            @NonNull CustomSwitchCompat secondSwitch,
            @NonNull CustomButtonCompat sixthButton,
            @NonNull CustomTextViewCompat titleText,
            @NonNull ListSettingsBinding topPanel,
            @NonNull EditorFormBinding bottomPanel,
            @NonNull SwitchSettingsBinding2 middlePanel,
            @NonNull CustomButtonCompat actionButton
    ) {
        this.rootView = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.d = firstButton;
        this.e = secondButton;
        this.f = thirdButton;
        this.g = fourthButton;
        this.h = fifthButton;
        this.i = listPanel;
        this.j = footerPanel;
        this.k = firstSwitch;
        this.l = secondSwitch;
        this.m = sixthButton;
        this.n = titleText;
        this.o = topPanel;
        this.p = bottomPanel;
        this.q = middlePanel;
        this.r = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params to the inflater; when attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(2131558521, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPanelBinding bind(@NonNull View rootView) {
        // These guideline IDs are also looked up by EditorFormBinding and ListSettingsBinding
        // inside their own sections. id is reassigned before every direct lookup so the throw
        // names the failing one; e.g. if all five buttons are found but 2131362276 is absent, that
        // ID's name is reported.
        int id = 2131361999;
        Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline != null) {
            id = 2131362000;
            Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline != null) {
                id = 2131362115;
                CustomButtonCompat firstButton = ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = 2131362116;
                    CustomButtonCompat secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = 2131362117;
                        CustomButtonCompat thirdButton = ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                            id = 2131362118;
                            CustomButtonCompat fourthButton = ViewBindings.findChildViewById(rootView, id);
                            if (fourthButton != null) {
                                id = 2131362119;
                                CustomButtonCompat fifthButton = ViewBindings.findChildViewById(rootView, id);
                                if (fifthButton != null) {
                                    id = 2131362276;
                                    // Found as a plain View because only the section's own binding
                                    // needs the concrete types. Its bind runs right away, before
                                    // the remaining lookups, so a failure inside a section
                                    // surfaces before any later missing ID of this layout is
                                    // checked.
                                    View listPanelView = ViewBindings.findChildViewById(rootView, id);
                                    if (listPanelView != null) {
                                        SwitchSettingsBinding listPanel = SwitchSettingsBinding.bind(listPanelView);
                                        id = 2131362290;
                                        View footerPanelView = ViewBindings.findChildViewById(rootView, id);
                                        if (footerPanelView != null) {
                                            SpritePreviewBinding footerPanel = SpritePreviewBinding.bind(footerPanelView);
                                            id = 2131362308;
                                            CustomSwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
                                            if (firstSwitch != null) {
                                                id = 2131362315;
                                                CustomSwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
                                                if (secondSwitch != null) {
                                                    id = 2131362316;
                                                    CustomButtonCompat sixthButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (sixthButton != null) {
                                                        id = 2131362317;
                                                        CustomTextViewCompat titleText = ViewBindings.findChildViewById(rootView, id);
                                                        if (titleText != null) {
                                                            id = 2131362318;
                                                            View topPanelView = ViewBindings.findChildViewById(rootView, id);
                                                            if (topPanelView != null) {
                                                                // ListSettingsBinding.bind searches only beneath
                                                                // topPanelView and throws NullPointerException
                                                                // naming its own missing child, so the message may
                                                                // carry an ID this method never looks up.
                                                                ListSettingsBinding topPanel = ListSettingsBinding.bind(topPanelView);
                                                                id = 2131362326;
                                                                View bottomPanelView = ViewBindings.findChildViewById(rootView, id);
                                                                if (bottomPanelView != null) {
                                                                    // EditorFormBinding.bind repeats the guideline
                                                                    // lookups done above, but only within
                                                                    // bottomPanelView's subtree.
                                                                    EditorFormBinding bottomPanel = EditorFormBinding.bind(bottomPanelView);
                                                                    id = 2131362348;
                                                                    View middlePanelView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (middlePanelView != null) {
                                                                        SwitchSettingsBinding2 middlePanel = SwitchSettingsBinding2.bind(middlePanelView);
                                                                        id = 2131362731;
                                                                        CustomButtonCompat actionButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (actionButton != null) {
                                                                            // The cast requires the root passed to bind to be a
                                                                            // LinearLayout; any other class fails with
                                                                            // ClassCastException after every child and section
                                                                            // has been bound.
                                                                            return new MainPanelBinding(
                                                                                    (LinearLayout) rootView,
                                                                                    firstGuideline, secondGuideline, firstButton, secondButton, thirdButton, fourthButton, fifthButton, listPanel, footerPanel, firstSwitch, secondSwitch, sixthButton, titleText, topPanel, bottomPanel, middlePanel, actionButton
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
        }
        // Reached only when a direct lookup here returns null; id then holds the ID of that
        // lookup, such as 2131362731 when everything but the action button was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
