/*
 * Gives typed access to the views of the settings_serial_form layout, whose root is a
 * LinearLayout. inflate builds that layout from R.layout.settings_serial_form, optionally adds it
 * to a parent, and passes the root to bind. bind first binds the included section into a
 * SwitchesEditSpinnerBinding. It then resolves eleven more views by R.id constant through nested
 * null checks; each failed check records its own id before control reaches one shared throw. Only
 * a full set of non-null views reaches the private constructor, so every public field of a
 * returned instance is set.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

/**
 * Typed holder for the views of the settings_serial_form layout, built only through bind or
 * inflate. The included section is held as its own SwitchesEditSpinnerBinding.
 */
public final class SettingsSerialFormBinding {
    /**
     * The view passed to bind, after the LinearLayout cast; private, so the only access is
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * A child binding rather than a view; the included layout's views are reached through it.
     */
    public final SwitchesEditSpinnerBinding include;

    /**
     * save is a plain AppCompatButton like setupUpdate and setupUpload; the three are told apart
     * only by the R.id used for each in bind.
     */
    public final AppCompatButton save;

    public final CustomButtonWithTitleCompat setupHardware;

    public final CustomButtonWithTitleCompat setupLabel;

    public final CustomSwitchCompat setupSwitch;

    public final CustomEditTextCompat setupText;

    public final AppCompatButton setupUpdate;

    public final AppCompatButton setupUpload;

    public final CustomSpinnerCompat spinnerConnection;

    public final CustomEditTextCompatDecimal tableColor;

    public final CustomEditTextCompatDecimal tableCount;

    /**
     * Shares the CustomSwitchCompat type with setupSwitch, so which field gets which view is fixed
     * only by the ids looked up in bind.
     */
    public final CustomSwitchCompat tableSwitch3d;

    /**
     * Only bind calls this, after each view has passed a null check and the include has been
     * bound. All fields are final and set once.
     */
    private SettingsSerialFormBinding(LinearLayout rootView, SwitchesEditSpinnerBinding include, AppCompatButton save, CustomButtonWithTitleCompat setupHardware, CustomButtonWithTitleCompat setupLabel, CustomSwitchCompat setupSwitch, CustomEditTextCompat setupText, AppCompatButton setupUpdate, AppCompatButton setupUpload, CustomSpinnerCompat spinnerConnection, CustomEditTextCompatDecimal tableColor, CustomEditTextCompatDecimal tableCount, CustomSwitchCompat tableSwitch3d) {
        this.rootView = rootView;
        this.include = include;
        this.save = save;
        this.setupHardware = setupHardware;
        this.setupLabel = setupLabel;
        this.setupSwitch = setupSwitch;
        this.setupText = setupText;
        this.setupUpdate = setupUpdate;
        this.setupUpload = setupUpload;
        this.spinnerConnection = spinnerConnection;
        this.tableColor = tableColor;
        this.tableCount = tableCount;
        this.tableSwitch3d = tableSwitch3d;
    }

    /**
     * Returns the view passed to bind, cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The include is bound first, so a failure inside SwitchesEditSpinnerBinding.bind propagates
     * from there, before any other id here is checked. For the rest, only the first missing id in
     * lookup order is reported.
     */
    public static SettingsSerialFormBinding bind(View view) {
        // id of the view looked up last; reported when that view is missing
        int id = R.id.include;
        // Kept as a plain View because it is only passed on to SwitchesEditSpinnerBinding.bind,
        // which does its own lookups inside it.
        View includeView = ViewBindings.findChildViewById(view, id);
        // If the include container is missing, control skips the whole chain and the throw reports
        // R.id.include, which is still id's initial value.
        if (includeView != null) {
            // The result is not null-checked here. Any failure to bind the included views comes
            // from SwitchesEditSpinnerBinding.bind itself.
            SwitchesEditSpinnerBinding include = SwitchesEditSpinnerBinding.bind(includeView);
            // Each later view uses its own local id variable. id is written only in the else
            // branch that handles that view's failure, so at the throw it names the view whose
            // lookup returned null.
            int saveId = R.id.save;
            // findChildViewById yields null for an absent id; a present view of another class
            // throws ClassCastException here instead of reaching the null check.
            AppCompatButton save = (AppCompatButton) ViewBindings.findChildViewById(view, saveId);
            if (save != null) {
                int setupHardwareId = R.id.setup_hardware;
                CustomButtonWithTitleCompat setupHardware = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(view, setupHardwareId);
                if (setupHardware != null) {
                    // Like setupHardware this is a CustomButtonWithTitleCompat, so the cast cannot
                    // tell the two apart; only the id does.
                    int setupLabelId = R.id.setup_label;
                    CustomButtonWithTitleCompat setupLabel = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(view, setupLabelId);
                    if (setupLabel != null) {
                        int setupSwitchId = R.id.setup_switch;
                        CustomSwitchCompat setupSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(view, setupSwitchId);
                        if (setupSwitch != null) {
                            int setupTextId = R.id.setup_text;
                            CustomEditTextCompat setupText = (CustomEditTextCompat) ViewBindings.findChildViewById(view, setupTextId);
                            if (setupText != null) {
                                int setupUpdateId = R.id.setup_update;
                                AppCompatButton setupUpdate = (AppCompatButton) ViewBindings.findChildViewById(view, setupUpdateId);
                                if (setupUpdate != null) {
                                    int setupUploadId = R.id.setup_upload;
                                    AppCompatButton setupUpload = (AppCompatButton) ViewBindings.findChildViewById(view, setupUploadId);
                                    if (setupUpload != null) {
                                        int spinnerConnectionId = R.id.spinner_connection;
                                        CustomSpinnerCompat spinnerConnection = (CustomSpinnerCompat) ViewBindings.findChildViewById(view, spinnerConnectionId);
                                        if (spinnerConnection != null) {
                                            int tableColorId = R.id.table_color;
                                            // tableColor and tableCount share the
                                            // CustomEditTextCompatDecimal type. Swapping their ids
                                            // in the layout would still pass both casts.
                                            CustomEditTextCompatDecimal tableColor = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(view, tableColorId);
                                            // The two CustomEditTextCompatDecimal fields are
                                            // checked separately, so a layout holding only one of
                                            // them reports whichever id is absent.
                                            if (tableColor != null) {
                                                int tableCountId = R.id.table_count;
                                                CustomEditTextCompatDecimal tableCount = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(view, tableCountId);
                                                if (tableCount != null) {
                                                    int tableSwitch3dId = R.id.table_switch_3d;
                                                    CustomSwitchCompat tableSwitch3d = (CustomSwitchCompat) ViewBindings.findChildViewById(view, tableSwitch3dId);
                                                    if (tableSwitch3d != null) {
                                                        // The root cast runs last, so a non-LinearLayout
                                                        // root fails with ClassCastException only after
                                                        // every child was found.
                                                        return new SettingsSerialFormBinding((LinearLayout) view, include, save, setupHardware, setupLabel, setupSwitch, setupText, setupUpdate, setupUpload, spinnerConnection, tableColor, tableCount, tableSwitch3d);
                                                    }
                                                    // Reached only when tableSwitch3d is null, because
                                                    // the non-null branch returns.
                                                    id = tableSwitch3dId;
                                                } else {
                                                    // Each else sits under the check it answers, so the
                                                    // nesting pairs every id with its own lookup;
                                                    // reordering lookups means moving the matching else
                                                    // as well.
                                                    id = tableCountId;
                                                }
                                            } else {
                                                id = tableColorId;
                                            }
                                        } else {
                                            id = spinnerConnectionId;
                                        }
                                    } else {
                                        id = setupUploadId;
                                    }
                                } else {
                                    id = setupUpdateId;
                                }
                            } else {
                                id = setupTextId;
                            }
                        } else {
                            id = setupSwitchId;
                        }
                    } else {
                        id = setupLabelId;
                    }
                } else {
                    id = setupHardwareId;
                }
            } else {
                // The outermost else: save was missing even though the include was found and
                // bound.
                id = saveId;
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, which
        // would replace this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * viewGroup must be non-null when attachToRoot is true, since addView is called on it.
     */
    public static SettingsSerialFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflates settings_serial_form without attaching, so the returned view is the layout root
        // that bind expects. A non-null viewGroup still supplies the layout params.
        View root = layoutInflater.inflate(R.layout.settings_serial_form, viewGroup, false);
        // The root is added before bind runs. A bind failure therefore leaves it attached to
        // viewGroup.
        if (attachToRoot) {
            // addView is called only in this branch, so a null viewGroup is accepted when
            // attachToRoot is false.
            viewGroup.addView(root);
        }
        // Any exception from bind, including one thrown by SwitchesEditSpinnerBinding.bind,
        // propagates out of inflate unchanged.
        return bind(root);
    }
}
