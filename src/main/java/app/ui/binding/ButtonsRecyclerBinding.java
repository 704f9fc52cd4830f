/*
 * Wraps a layout whose root is a LinearLayout holding five AppCompatButton children and a
 * RecyclerView, and exposes each one as a final field so callers reach them without repeated
 * lookups. inflate builds the layout from its resource id, optionally adds it to a parent, and
 * hands the root to bind. bind resolves each child by id in a fixed order, then either builds the
 * binding through the private constructor or throws. Instances never change after construction,
 * and bind, called directly or through inflate, is the only way to get one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ButtonsRecyclerBinding {
    private final LinearLayout rootView;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final AppCompatButton fourthButton;
    public final AppCompatButton fifthButton;
    public final RecyclerView recyclerView;

    /**
     * Private, so every instance comes from bind, which passes only non-null children.
     */
    private ButtonsRecyclerBinding(LinearLayout rootView, AppCompatButton firstButton, AppCompatButton secondButton, AppCompatButton thirdButton, AppCompatButton fourthButton, AppCompatButton fifthButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the view given to bind, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    // Looks up every required child view; the id of the first missing one is reported by resource name.
    public static ButtonsRecyclerBinding bind(View view) {
        // id is updated before each lookup, so it holds the id of the view that was not found when
        // the null checks fall through; if the third button is missing, for example, id is
        // 2131361931 when the throw is reached.
        int id = 2131361923;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361923);
        if (appCompatButton != null) {
            id = 2131361930;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361930);
            if (appCompatButton2 != null) {
                id = 2131361931;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361931);
                if (appCompatButton3 != null) {
                    id = 2131361936;
                    AppCompatButton appCompatButton4 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361936);
                    if (appCompatButton4 != null) {
                        id = 2131361958;
                        AppCompatButton appCompatButton5 = (AppCompatButton) ViewBindings.findChildViewById(view, 2131361958);
                        if (appCompatButton5 != null) {
                            id = 2131361959;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131361959);
                            if (recyclerView != null) {
                                // The root is cast only after all six children are found, so a
                                // root of the wrong type raises ClassCastException rather than the
                                // missing-view error.
                                return new ButtonsRecyclerBinding((LinearLayout) view, appCompatButton, appCompatButton2, appCompatButton3, appCompatButton4, appCompatButton5, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName can itself throw Resources.NotFoundException if the id is absent from
        // the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonsRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false returns the inflated root rather than the parent, which bind needs; a
        // non-null viewGroup still supplies the root's layout params.
        View inflate = layoutInflater.inflate(2131558494, viewGroup, false);
        // A null viewGroup with attachToParent true fails on addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
