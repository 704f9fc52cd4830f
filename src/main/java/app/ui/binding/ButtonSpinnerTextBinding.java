/*
 * Wraps an inflated row layout whose LinearLayout root holds a button, a spinner and a text view,
 * and gives callers typed references to all three. inflate builds the view tree and hands it to
 * bind. bind looks up each child by ID and either returns a filled binding or throws, naming the
 * first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonSpinnerTextBinding {

    private final LinearLayout root;
    public final AppCompatButton button;
    public final AppCompatSpinner spinner;
    public final AppCompatTextView textView;

    private ButtonSpinnerTextBinding(LinearLayout root, AppCompatButton button,
                AppCompatSpinner spinner, AppCompatTextView textView) {
        this.root = root;
        this.button = button;
        this.spinner = spinner;
        this.textView = textView;
    }

    public static ButtonSpinnerTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but attaching
        // is left to the addView below. An attachToParent of true therefore requires a non-null
        // parent.
        View root = inflater.inflate(2131558439, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ButtonSpinnerTextBinding.bind(root);
    }

    public static ButtonSpinnerTextBinding bind(View view) {
        int id;
        id = 2131361852;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = 2131363035;
            AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
            if (spinner != null) {
                id = 2131363149;
                AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    return new ButtonSpinnerTextBinding((LinearLayout) view, button, spinner, textView);
                }
            }
        }
        // Control reaches here only when a lookup returned null. For example, if the button and
        // spinner resolve but the text view does not, id still holds the text view's ID, so the
        // message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
