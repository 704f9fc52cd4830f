/*
 * Binds a section made of three buttons and a RecyclerView under a LinearLayout root. inflate
 * builds the root from a layout resource and hands it to bind. bind finds each child in a fixed
 * order, throws at the first one absent and stores the rest in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerButtonsBinding {
    private final LinearLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final RecyclerView recyclerView;

    private RecyclerButtonsBinding(final LinearLayout root, final AppCompatButton firstButton, final AppCompatButton secondButton, final AppCompatButton thirdButton, final RecyclerView recyclerView) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.recyclerView = recyclerView;
    }

    /**
     * The three buttons are looked up first and the RecyclerView last, and id always tracks the
     * current lookup. For example, if the second button is missing, the message carries its ID and
     * the third button and the list are never searched.
     */
    @NonNull
    public static RecyclerButtonsBinding bind(@NonNull View view) {
        int id;
        id = 2131363217;
        final AppCompatButton btn_set_file = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btn_set_file != null) {
            id = 2131363218;
            final AppCompatButton btn_set_default = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btn_set_default != null) {
                id = 2131363219;
                final AppCompatButton btn_reset_default = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (btn_reset_default != null) {
                    id = 2131363220;
                    final RecyclerView rv_settings_list = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rv_settings_list != null) {
                        // The locals are passed by position: btn_set_file, btn_set_default and
                        // btn_reset_default become firstButton, secondButton and thirdButton. Keep
                        // this order in step with the lookups above.
                        return new RecyclerButtonsBinding((LinearLayout) view, btn_set_file, btn_set_default, btn_reset_default, rv_settings_list);
                    }
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToParent false still lets viewGroup supply layout parameters. The view
     * is added afterwards only if requested, and before bind runs, so a bind failure leaves it
     * attached to viewGroup.
     */
    @NonNull
    public static RecyclerButtonsBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558478, viewGroup, false);
        if (attachToParent) viewGroup.addView(inflate);
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
