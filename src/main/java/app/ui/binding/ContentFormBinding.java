/*
 * Binds a form laid out in a ConstraintLayout. bind fetches fifty-nine required child views by id,
 * among them labels, plain and custom edit texts, spinners, buttons, a barrier and two guidelines.
 * It also fetches one nested view and hands it to SwitchFormBinding.bind, which gives that nested
 * part its own binding object. Lookups run in ascending id order and stop at the first miss, which
 * becomes an exception naming that id. The private constructor runs only when all lookups succeed;
 * inflate is the usual entry point and delegates to bind once the tree is built.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewCompatTitle;

public final class ContentFormBinding {
    /**
     * The constructor receives this root already cast to ConstraintLayout, so bind fails with
     * ClassCastException when handed a root of any other class.
     */
    private final ConstraintLayout rootView;

    /**
     * The Barrier and both Guideline fields are ConstraintLayout helper views. bind fetches them
     * as required just like the visible widgets, so removing any of them from the layout makes
     * binding throw.
     */
    public final Barrier barrier;
    public final CustomButtonCompat customButton;
    public final CustomEditTextCompat customEditText;
    public final CustomSpinnerCompat customSpinner1;
    public final CustomSpinnerCompat customSpinner2;
    public final CustomSpinnerCompat customSpinner3;
    public final CustomTextViewCompat customTextView;
    public final CustomTextViewCompatTitle customTitle;
    public final AppCompatEditText editText1;
    public final AppCompatEditText editText2;
    public final AppCompatEditText editText3;
    public final AppCompatEditText editText4;
    public final AppCompatEditText editText5;
    public final AppCompatEditText editText6;
    public final AppCompatEditText editText7;
    public final AppCompatEditText editText8;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final AppCompatButton button1;
    public final AppCompatButton button10;
    public final AppCompatButton button11;
    public final AppCompatButton button12;
    public final AppCompatButton button13;
    public final AppCompatButton button14;
    public final AppCompatButton button15;
    public final AppCompatButton button16;
    public final AppCompatButton button17;
    public final AppCompatButton button2;
    public final AppCompatButton button3;
    public final AppCompatButton button4;
    public final AppCompatButton button5;
    public final AppCompatButton button6;
    public final AppCompatButton button7;
    public final AppCompatButton button8;
    public final AppCompatButton button9;
    public final AppCompatTextView label1;
    public final AppCompatTextView label10;
    public final AppCompatTextView label11;
    public final AppCompatTextView label12;
    public final AppCompatTextView label13;
    public final AppCompatTextView label14;
    public final AppCompatTextView label15;
    public final AppCompatTextView label16;
    public final AppCompatTextView label2;
    public final AppCompatTextView label3;
    public final AppCompatTextView label4;
    public final AppCompatTextView label5;
    public final AppCompatTextView label6;
    public final AppCompatTextView label7;
    public final AppCompatTextView label8;
    public final AppCompatTextView label9;
    public final AppCompatSpinner spinner1;
    public final AppCompatSpinner spinner2;
    public final AppCompatSpinner spinner3;
    public final AppCompatSpinner spinner4;
    public final AppCompatSpinner spinner5;
    public final AppCompatSpinner spinner6;
    public final AppCompatSpinner spinner7;
    public final AppCompatSpinner spinner8;
    /**
     * Holds a second binding object, not a view. It is built in bind from the nested view found
     * there, and that nested view is reachable only through what SwitchFormBinding exposes.
     */
    public final SwitchFormBinding subFormBinding;

    /**
     * Arguments arrive in the order bind performs its lookups, which mixes types, while the fields
     * are declared grouped by type and name. With this many same-typed neighbours a misplaced
     * argument still compiles, so this list, the assignments below and the call at the end of bind
     * must be kept in step.
     */
    private ContentFormBinding(ConstraintLayout rootView, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3, AppCompatTextView label4, AppCompatTextView label5, AppCompatTextView label6, AppCompatTextView label7, AppCompatTextView label8, AppCompatTextView label9, AppCompatTextView label10, AppCompatTextView label11, AppCompatTextView label12, Barrier barrier, Guideline guidelineStart, Guideline guidelineEnd, AppCompatSpinner spinner1, CustomButtonCompat customButton, AppCompatButton button1, AppCompatEditText editText1, AppCompatTextView label13, AppCompatEditText editText2, AppCompatSpinner spinner2, CustomEditTextCompat customEditText, AppCompatEditText editText3, AppCompatEditText editText4, AppCompatEditText editText5, AppCompatButton button2, AppCompatButton button3, AppCompatButton button4, AppCompatButton button5, AppCompatButton button6, AppCompatButton button7, SwitchFormBinding subFormBinding, AppCompatButton button8, AppCompatButton button9, AppCompatEditText editText6, AppCompatButton button10, AppCompatSpinner spinner3, AppCompatSpinner spinner4, AppCompatSpinner spinner5, AppCompatButton button11, AppCompatEditText editText7, AppCompatTextView label14, CustomTextViewCompat customTextView, AppCompatButton button12, CustomSpinnerCompat customSpinner1, AppCompatSpinner spinner6, AppCompatSpinner spinner7, AppCompatButton button13, AppCompatTextView label15, AppCompatEditText editText8, AppCompatTextView label16, AppCompatButton button14, AppCompatSpinner spinner8, CustomSpinnerCompat customSpinner2, CustomTextViewCompatTitle customTitle, AppCompatButton button15, AppCompatButton button16, AppCompatButton button17, CustomSpinnerCompat customSpinner3) {
        this.rootView = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.barrier = barrier;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.spinner1 = spinner1;
        this.customButton = customButton;
        this.button1 = button1;
        this.editText1 = editText1;
        this.label13 = label13;
        this.editText2 = editText2;
        this.spinner2 = spinner2;
        this.customEditText = customEditText;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.subFormBinding = subFormBinding;
        this.button8 = button8;
        this.button9 = button9;
        this.editText6 = editText6;
        this.button10 = button10;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        this.spinner5 = spinner5;
        this.button11 = button11;
        this.editText7 = editText7;
        this.label14 = label14;
        this.customTextView = customTextView;
        this.button12 = button12;
        this.customSpinner1 = customSpinner1;
        this.spinner6 = spinner6;
        this.spinner7 = spinner7;
        this.button13 = button13;
        this.label15 = label15;
        this.editText8 = editText8;
        this.label16 = label16;
        this.button14 = button14;
        this.spinner8 = spinner8;
        this.customSpinner2 = customSpinner2;
        this.customTitle = customTitle;
        this.button15 = button15;
        this.button16 = button16;
        this.button17 = button17;
        this.customSpinner3 = customSpinner3;
    }

    /**
     * The only accessor for the root. This class is not a View, so the method does not override
     * View.getRootView. ActionPanelBinding names the matching accessor getRoot instead.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Passing false makes the inflater return the inflated root rather than parent, while a
     * non-null parent still supplies layout parameters. parent may be null only when
     * attachToParent is false, since addView is called on it otherwise.
     */
    public static ContentFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is picked by a fixed resource id. bind never checks which layout its view
        // came from; it only checks that every required id is present with the expected class.
        View root = inflater.inflate(2131558492, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. A missing child therefore throws even though the root has
        // already been attached to parent.
        return bind(root);
    }

    /**
     * Each lookup calls ViewBindings.findChildViewById and casts the result to the expected widget
     * class. A null result breaks out with id set to the id just tried. A found view of the wrong
     * class throws ClassCastException at the cast and skips the missing-view message.
     */
    public static ContentFormBinding bind(View rootView) {
        // Assigned just before each lookup, never after. When a break happens it therefore holds
        // the id that failed, and it is declared outside the block so the code after the block can
        // still read it.
        int id;
        // Leaving the block early keeps the id of the first missing view.
        missingId: {
            // Lookups go in ascending id order, so when several views are missing the exception
            // names the one with the smallest id. For example, if label3 and button2 are both
            // absent, only 2131361896 is reported.
            id = 2131361894;
            AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131361895;
            AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = 2131361896;
            AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = 2131361897;
            AppCompatTextView label4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = 2131361898;
            AppCompatTextView label5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = 2131361899;
            AppCompatTextView label6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = 2131361900;
            AppCompatTextView label7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = 2131361903;
            AppCompatTextView label8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = 2131361904;
            AppCompatTextView label9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            id = 2131361905;
            AppCompatTextView label10 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label10 == null) {
                break missingId;
            }

            id = 2131361906;
            AppCompatTextView label11 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label11 == null) {
                break missingId;
            }

            id = 2131361907;
            AppCompatTextView label12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label12 == null) {
                break missingId;
            }

            // The barrier and both guidelines are checked before any input widget. A layout
            // missing one of them fails before spinner1 is searched.
            id = 2131361966;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = 2131361999;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = 2131362000;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = 2131362067;
            AppCompatSpinner spinner1 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner1 == null) {
                break missingId;
            }

            id = 2131362068;
            CustomButtonCompat customButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
            if (customButton == null) {
                break missingId;
            }

            id = 2131362069;
            AppCompatButton button1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = 2131362070;
            AppCompatEditText editText1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = 2131362071;
            AppCompatTextView label13 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label13 == null) {
                break missingId;
            }

            id = 2131362102;
            AppCompatEditText editText2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = 2131362106;
            AppCompatSpinner spinner2 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner2 == null) {
                break missingId;
            }

            id = 2131362107;
            // Unlike the surrounding editText lookups, this view must be a CustomEditTextCompat or
            // a subclass of it; a plain AppCompatEditText under this id fails the cast.
            CustomEditTextCompat customEditText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
            if (customEditText == null) {
                break missingId;
            }

            id = 2131362110;
            AppCompatEditText editText3 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = 2131362111;
            AppCompatEditText editText4 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText4 == null) {
                break missingId;
            }

            id = 2131362139;
            AppCompatEditText editText5 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText5 == null) {
                break missingId;
            }

            id = 2131362163;
            AppCompatButton button2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = 2131362164;
            AppCompatButton button3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = 2131362165;
            AppCompatButton button4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = 2131362168;
            AppCompatButton button5 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            id = 2131362170;
            AppCompatButton button6 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = 2131362171;
            AppCompatButton button7 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button7 == null) {
                break missingId;
            }

            // The nested view is fetched as a plain View with no cast, because its expected type
            // is left to SwitchFormBinding.bind. A null here still breaks out and reports this id
            // like any other lookup.
            id = 2131362174;
            View subFormView = ViewBindings.findChildViewById(rootView, id);
            if (subFormView == null) {
                break missingId;
            }
            // Runs before button8 is searched. Anything SwitchFormBinding.bind throws propagates
            // out of this method unchanged, the remaining lookups never run, and the missing-view
            // message at the end is not built for it.
            SwitchFormBinding subFormBinding = SwitchFormBinding.bind(subFormView);

            id = 2131362181;
            AppCompatButton button8 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) {
                break missingId;
            }

            id = 2131362184;
            AppCompatButton button9 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) {
                break missingId;
            }

            id = 2131362192;
            AppCompatEditText editText6 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText6 == null) {
                break missingId;
            }

            id = 2131362194;
            AppCompatButton button10 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button10 == null) {
                break missingId;
            }

            id = 2131362251;
            AppCompatSpinner spinner3 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner3 == null) {
                break missingId;
            }

            id = 2131362252;
            AppCompatSpinner spinner4 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner4 == null) {
                break missingId;
            }

            id = 2131362253;
            AppCompatSpinner spinner5 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner5 == null) {
                break missingId;
            }

            id = 2131362254;
            AppCompatButton button11 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button11 == null) {
                break missingId;
            }

            id = 2131362255;
            AppCompatEditText editText7 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText7 == null) {
                break missingId;
            }

            id = 2131362256;
            AppCompatTextView label14 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label14 == null) {
                break missingId;
            }

            id = 2131362263;
            CustomTextViewCompat customTextView = (CustomTextViewCompat) ViewBindings.findChildViewById(rootView, id);
            if (customTextView == null) {
                break missingId;
            }

            id = 2131362269;
            AppCompatButton button12 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button12 == null) {
                break missingId;
            }

            // customSpinner1 is the first of three CustomSpinnerCompat lookups mixed in with the
            // AppCompatSpinner ones. Each cast must match the class the layout uses under that id.
            id = 2131362420;
            CustomSpinnerCompat customSpinner1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
            if (customSpinner1 == null) {
                break missingId;
            }

            id = 2131362421;
            AppCompatSpinner spinner6 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner6 == null) {
                break missingId;
            }

            id = 2131362422;
            AppCompatSpinner spinner7 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner7 == null) {
                break missingId;
            }

            id = 2131362423;
            AppCompatButton button13 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button13 == null) {
                break missingId;
            }

            id = 2131362424;
            AppCompatTextView label15 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label15 == null) {
                break missingId;
            }

            id = 2131362425;
            AppCompatEditText editText8 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText8 == null) {
                break missingId;
            }

            id = 2131362426;
            AppCompatTextView label16 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label16 == null) {
                break missingId;
            }

            id = 2131362427;
            AppCompatButton button14 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button14 == null) {
                break missingId;
            }

            id = 2131362428;
            AppCompatSpinner spinner8 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner8 == null) {
                break missingId;
            }

            id = 2131362429;
            CustomSpinnerCompat customSpinner2 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
            if (customSpinner2 == null) {
                break missingId;
            }

            // This view must be a CustomTextViewCompatTitle or a subclass, not just the
            // CustomTextViewCompat expected for customTextView, or the cast throws.
            id = 2131362430;
            CustomTextViewCompatTitle customTitle = (CustomTextViewCompatTitle) ViewBindings.findChildViewById(rootView, id);
            if (customTitle == null) {
                break missingId;
            }

            id = 2131362726;
            AppCompatButton button15 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button15 == null) {
                break missingId;
            }

            id = 2131362727;
            AppCompatButton button16 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button16 == null) {
                break missingId;
            }

            id = 2131362730;
            AppCompatButton button17 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button17 == null) {
                break missingId;
            }

            // This is the last lookup and has the highest id. Control reaches the constructor call
            // only once it succeeds, so no partly filled binding is ever created.
            id = 2131362833;
            CustomSpinnerCompat customSpinner3 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
            if (customSpinner3 == null) {
                break missingId;
            }

            // The arguments must match the constructor's parameter order exactly, including
            // subFormBinding in the middle. The root is cast only here, so a wrong root class
            // shows up only after every child lookup has passed.
            return new ContentFormBinding((ConstraintLayout) rootView, label1, label2, label3,
                    label4, label5, label6, label7, label8, label9, label10, label11, label12,
                    barrier, guidelineStart, guidelineEnd, spinner1, customButton, button1, editText1,
                    label13, editText2, spinner2, customEditText, editText3, editText4, editText5, button2,
                    button3, button4, button5, button6, button7, subFormBinding, button8, button9,
                    editText6, button10, spinner3, spinner4, spinner5, button11, editText7, label14,
                    customTextView, button12, customSpinner1, spinner6, spinner7, button13, label15,
                    editText8, label16, button14, spinner8, customSpinner2, customTitle, button15,
                    button16, button17, customSpinner3);
        }
        // Reached only through a break, with id holding the lookup that failed. getResourceName
        // converts it to the resource's name and throws Resources.NotFoundException if the id has
        // no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Absent views are reported as NullPointerException, while wrong widget or root classes
        // give ClassCastException. Callers that handle binding failures must expect both.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
