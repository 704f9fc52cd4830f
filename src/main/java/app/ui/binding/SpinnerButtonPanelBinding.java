/*
 * Holds the views of a panel made of a nested header form, several buttons and a spinner. It can
 * be built two ways: inflate creates the layout from its resource and then calls bind, or bind is
 * called on an existing view tree. bind looks up each child in a fixed order and binds the header
 * through SwitchesEditSpinnerBinding.bind. It throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

public final class SpinnerButtonPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, so the header's views are reached through it rather than through
   * fields here.
   */
  @NonNull
  public final SwitchesEditSpinnerBinding headerBinding;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final CustomButtonWithTitleCompat firstTitleButton;

  @NonNull
  public final CustomButtonWithTitleCompat secondTitleButton;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final CustomSpinnerCompat modeSpinner;

  private SpinnerButtonPanelBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchesEditSpinnerBinding headerBinding, @NonNull AppCompatButton primaryButton,
      @NonNull CustomButtonWithTitleCompat firstTitleButton,
      @NonNull CustomButtonWithTitleCompat secondTitleButton,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatButton cancelButton,
      @NonNull CustomSpinnerCompat modeSpinner) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.primaryButton = primaryButton;
    this.firstTitleButton = firstTitleButton;
    this.secondTitleButton = secondTitleButton;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.modeSpinner = modeSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false, so parent only supplies layout
   * parameters. Attaching is done afterwards by addView, so parent may be null only when
   * attachToParent is false; otherwise addView throws NullPointerException. bind runs after
   * addView, so if a view is missing the exception comes with the root already added to parent.
   */
  @NonNull
  public static SpinnerButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558474, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerButtonPanelBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. A failed lookup breaks out to the shared message code after this
    // block, which reports that id.
    missingId: {
      id = 2131361970;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // This is called only after the null check, so the nested bind always gets a real view. Any
      // exception it throws passes through uncaught.
      SwitchesEditSpinnerBinding binding_headerBinding = SwitchesEditSpinnerBinding.bind(headerBinding);

      id = 2131362142;
      AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362143;
      CustomButtonWithTitleCompat firstTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleButton == null) {
        break missingId;
      }

      id = 2131362144;
      CustomButtonWithTitleCompat secondTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondTitleButton == null) {
        break missingId;
      }

      id = 2131362145;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362146;
      AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362147;
      CustomSpinnerCompat modeSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SpinnerButtonPanelBinding((LinearLayout) rootView, binding_headerBinding,
          primaryButton, firstTitleButton, secondTitleButton, actionButton, cancelButton,
          modeSpinner);
    }
    // The message carries the resource name of the first id that was not found, in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
