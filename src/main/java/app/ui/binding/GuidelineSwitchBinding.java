/*
 * Wraps a ConstraintLayout row with two guidelines, a label and a SwitchCompat toggle. inflate
 * produces the view from a layout resource, and bind resolves the four children by ID. bind
 * returns the binding or throws with the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class GuidelineSwitchBinding {

    private final ConstraintLayout root;
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final AppCompatTextView textView;
    public final SwitchCompat switchCompat;

    private GuidelineSwitchBinding(ConstraintLayout root, Guideline firstGuideline,
                Guideline secondGuideline, AppCompatTextView textView,
            SwitchCompat switchCompat) {
        this.root = root;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.textView = textView;
        this.switchCompat = switchCompat;
    }

    public static GuidelineSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent controls only the addView call below. The inflater always receives the
        // parent for layout params but never attaches, so a null parent works only when
        // attachToParent is false.
        View view = inflater.inflate(2131558442, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return GuidelineSwitchBinding.bind(view);
    }

    public static GuidelineSwitchBinding bind(View view) {
        int id;
        id = 2131361999;
        Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (firstGuideline != null) {
            id = 2131362000;
            Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (secondGuideline != null) {
                id = 2131363107;
                AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The toggle is read as androidx SwitchCompat, so a platform Switch at this ID
                    // would fail the cast.
                    id = 2131363108;
                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                    if (switchCompat != null) {
                        return new GuidelineSwitchBinding((ConstraintLayout) view, firstGuideline, secondGuideline, textView, switchCompat);
                    }
                }
            }
        }
        // Control arrives here only after one of the four null checks fails, and id names that
        // view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
