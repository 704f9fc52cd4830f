/*
 * Binds a ConstraintLayout layout whose only required child is one text view; inflate builds the
 * tree and bind checks for that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class TextBinding {

    private final ConstraintLayout root;
    public final AppCompatTextView textView;

    private TextBinding(ConstraintLayout root, AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558443, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return TextBinding.bind(view);
    }

    public static TextBinding bind(View view) {
        // With a single lookup the ID is used directly rather than tracked in a variable. A null
        // result throws with that ID's resource name, and a root that is not a ConstraintLayout
        // fails the cast below.
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363148);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(2131363148);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TextBinding((ConstraintLayout) view, textView);
    }
}
