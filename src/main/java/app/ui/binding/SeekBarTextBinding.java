/*
 * Wraps a LinearLayout row holding a SeekBar and two text views. inflate builds it from a layout
 * resource, and bind resolves the three children by ID, returning the binding only when all of
 * them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class SeekBarTextBinding {

    private final LinearLayout root;
    public final SeekBar seekBar;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    private SeekBarTextBinding(LinearLayout root, SeekBar seekBar,
                     AppCompatTextView firstText, AppCompatTextView secondText) {
        this.root = root;
        this.seekBar = seekBar;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static SeekBarTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is attached by addView only when attachToParent is true, and in that case the
        // parent must not be null.
        View root = inflater.inflate(2131558441, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SeekBarTextBinding.bind(root);
    }

    public static SeekBarTextBinding bind(View view) {
        int id;
        id = 2131363006;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (seekBar != null) {
            id = 2131363007;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (firstText != null) {
                // secondText uses the same ID that TextBinding and GuidelineEditTextBinding bind
                // to their text views.
                id = 2131363148;
                AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (secondText != null) {
                    // The root cast runs after the lookups, so a root that is not a LinearLayout
                    // surfaces as ClassCastException rather than as the missing-view message.
                    return new SeekBarTextBinding((LinearLayout) view, seekBar, firstText, secondText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
