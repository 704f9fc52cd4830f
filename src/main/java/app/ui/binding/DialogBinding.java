/*
 * Binds the views of the dialog layout to typed fields. `inflate` builds `R.layout.dialog` and
 * hands its root to `bind`. `bind` looks up each required child by id and either returns a binding
 * holding all of them or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;
import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

public final class DialogBinding {
    private final LinearLayout rootView;

    public final AppCompatButton firstButton;

    public final AppCompatButton secondButton;

    public final CustomButtonWithTitleCompat titledButton;

    public final CustomSpinnerCompat presetSpinner;

    private DialogBinding(LinearLayout rootView, AppCompatButton primaryButton,
            AppCompatButton secondaryButton,
            CustomButtonWithTitleCompat titledButton,
            CustomSpinnerCompat presetSpinner) {
        this.rootView = rootView;
        this.firstButton = primaryButton;
        this.secondButton = secondaryButton;
        this.titledButton = titledButton;
        this.presetSpinner = presetSpinner;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the parent, when given, only supplies layout parameters
     * and `bind` receives the layout's own root. Attaching is done afterwards by `addView`, which
     * throws if `parent` is null while `attachToParent` is true.
     */
    public static DialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in `id` before searching, so a break leaves `id` holding the first
     * id not found beneath `rootView`. For example, if `first_button` is found but `second_button`
     * is not, the message names `second_button`.
     */
    public static DialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_button;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.titled_button;
            CustomButtonWithTitleCompat titledButton = ViewBindings.findChildViewById(rootView, id);
            if (titledButton == null) {
                break missingId;
            }

            id = R.id.preset_spinner;
            CustomSpinnerCompat presetSpinner = ViewBindings.findChildViewById(rootView, id);
            if (presetSpinner == null) {
                break missingId;
            }

            // The cast requires the layout root to be a `LinearLayout`; any other root type throws
            // `ClassCastException` here, after every lookup has succeeded.
            return new DialogBinding((LinearLayout) rootView, primaryButton, secondaryButton,
                    titledButton, presetSpinner);
        }
        // `getResourceName` turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
