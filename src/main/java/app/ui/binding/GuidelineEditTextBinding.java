/*
 * Binds a ConstraintLayout row made of two buttons, two guidelines, an editable text field and a
 * label. inflate creates the tree and delegates to bind. bind looks up the six children in order
 * and either builds the binding or throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class GuidelineEditTextBinding {

    private final ConstraintLayout root;
    public final AppCompatButton button;
    public final AppCompatButton secondButton;
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final AppCompatEditText editText;
    public final AppCompatTextView textView;

    /**
     * Private, so every instance passes through the null checks in bind.
     */
    private GuidelineEditTextBinding(ConstraintLayout root, AppCompatButton button,
                AppCompatButton secondButton, Guideline firstGuideline,
            Guideline secondGuideline, AppCompatEditText editText,
            AppCompatTextView textView) {
        this.root = root;
        this.button = button;
        this.secondButton = secondButton;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.editText = editText;
        this.textView = textView;
    }

    public static GuidelineEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, then adds the view only when asked. The
        // root gets layout params from the parent either way. attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(2131558440, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return GuidelineEditTextBinding.bind(root);
    }

    public static GuidelineEditTextBinding bind(View view) {
        int id;
        id = 2131361986;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = 2131361987;
            AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                // These two guideline IDs are the same ones bound in ComplexFormBinding and
                // GuidelineSwitchBinding.
                id = 2131361999;
                Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (firstGuideline != null) {
                    id = 2131362000;
                    Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (secondGuideline != null) {
                        id = 2131362476;
                        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                        if (editText != null) {
                            // This is the same ID as the text view in SeekBarTextBinding and
                            // TextBinding.
                            id = 2131363148;
                            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                return new GuidelineEditTextBinding((ConstraintLayout) view, button, secondButton, firstGuideline, secondGuideline, editText, textView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if both buttons and both guidelines resolve but the edit text is absent, id
        // still holds the edit text's ID. The text view is then never looked up, and the message
        // names the edit text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
