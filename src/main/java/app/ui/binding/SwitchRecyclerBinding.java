/*
 * Holds direct references to the children of a LinearLayout-rooted layout: three
 * CustomButtonCompat buttons, a CustomTextViewCompatTitle, a RecyclerView and a
 * CustomSwitchCompat. inflate creates the layout from its resource id, attaches it to a parent if
 * asked, and passes the root to bind. bind looks up each child by id in a fixed sequence and
 * builds the binding only if all six are present. A failed lookup ends in a NullPointerException
 * that names the missing view, so callers get either a complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomTextViewCompatTitle;

public final class SwitchRecyclerBinding {
    public final CustomButtonCompat firstButton;
    public final CustomButtonCompat secondButton;
    public final RecyclerView recyclerView;
    /**
     * The root is private and read through getRoot, while each child is a public final field set
     * once in the constructor.
     */
    private final LinearLayout rootView;
    public final CustomSwitchCompat switchView;
    public final CustomButtonCompat thirdButton;
    public final CustomTextViewCompatTitle titleView;

    /**
     * The parameter order differs from the field declaration order, and bind must pass arguments
     * in this order: root, first button, second button, title, list, third button, switch.
     */
    private SwitchRecyclerBinding(LinearLayout linearLayout, CustomButtonCompat customButtonCompat, CustomButtonCompat customButtonCompat2, CustomTextViewCompatTitle customTextViewCompatTitle, RecyclerView recyclerView2, CustomButtonCompat customButtonCompat3, CustomSwitchCompat customSwitchCompat) {
        this.rootView = linearLayout;
        this.firstButton = customButtonCompat;
        this.secondButton = customButtonCompat2;
        this.titleView = customTextViewCompatTitle;
        this.recyclerView = recyclerView2;
        this.thirdButton = customButtonCompat3;
        this.switchView = customSwitchCompat;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    // Looks up every required child view; the id of the first missing one is reported by resource name.
    public static SwitchRecyclerBinding bind(View view) {
        // Lookups run in ascending id order, and id is overwritten before each one; if the title
        // view is missing, for instance, id is 2131361962 when control reaches the throw.
        int id = 2131361960;
        CustomButtonCompat customButtonCompat = (CustomButtonCompat) ViewBindings.findChildViewById(view, 2131361960);
        if (customButtonCompat != null) {
            id = 2131361961;
            CustomButtonCompat customButtonCompat2 = (CustomButtonCompat) ViewBindings.findChildViewById(view, 2131361961);
            if (customButtonCompat2 != null) {
                id = 2131361962;
                CustomTextViewCompatTitle customTextViewCompatTitle = (CustomTextViewCompatTitle) ViewBindings.findChildViewById(view, 2131361962);
                if (customTextViewCompatTitle != null) {
                    id = 2131361963;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, 2131361963);
                    if (recyclerView2 != null) {
                        id = 2131361964;
                        CustomButtonCompat customButtonCompat3 = (CustomButtonCompat) ViewBindings.findChildViewById(view, 2131361964);
                        if (customButtonCompat3 != null) {
                            id = 2131361965;
                            CustomSwitchCompat customSwitchCompat = (CustomSwitchCompat) ViewBindings.findChildViewById(view, 2131361965);
                            if (customSwitchCompat != null) {
                                // The root is cast only after every child is found, so a root that
                                // is not a LinearLayout throws ClassCastException here.
                                return new SwitchRecyclerBinding((LinearLayout) view, customButtonCompat, customButtonCompat2, customTextViewCompatTitle, recyclerView2, customButtonCompat3, customSwitchCompat);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name rather than the raw number, and it is built only on
        // failure, so a successful bind never reads Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SwitchRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes the call return the inflated root, which is what bind expects; if
        // viewGroup is non-null, it still provides layout params.
        View inflate = layoutInflater.inflate(2131558502, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so if binding fails, the inflated view stays attached to
        // viewGroup.
        return bind(inflate);
    }
}
