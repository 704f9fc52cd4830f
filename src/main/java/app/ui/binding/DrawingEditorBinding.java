/*
 * Binds a settings form under a LinearLayout root. The form holds a nested header, a switch, three
 * spinners, one plain and four decimal edit texts, three plain buttons and four title buttons.
 * inflate creates the form and passes its root to bind. bind looks up each view by ID in field
 * order, binds the header through SwitchesEditSpinnerBinding, and builds the binding only once
 * every lookup has succeeded. A missing view ends bind with an exception instead of a binding.
 * Otherwise callers reach the views through the public fields and getRoot.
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
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root plus seventeen views of the settings form. All fields are final and set once by
 * the private constructor, so a binding never changes which views it points at.
 */
public final class DrawingEditorBinding {
  /**
   * The form's root, returned by getRoot; bind succeeds only when the view it is given is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the header; its own views are reached through its fields, not directly from
   * here.
   */
  @NonNull
  public final SwitchesEditSpinnerBinding headerBinding;

  @NonNull
  public final CustomSwitchCompat enabledSwitch;

  @NonNull
  public final CustomSpinnerCompat modeSpinner;

  @NonNull
  public final CustomEditTextCompat nameEditText;

  @NonNull
  public final AppCompatButton browseButton;

  @NonNull
  public final CustomEditTextCompatDecimal amountEditText;

  @NonNull
  public final AppCompatButton resetButton;

  /**
   * The four title buttons share one type, so only the ID each was found under decides which field
   * it fills.
   */
  @NonNull
  public final CustomButtonWithTitleCompat leftTitleButton;

  @NonNull
  public final CustomButtonWithTitleCompat rightTitleButton;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final CustomSpinnerCompat presetSpinner;

  @NonNull
  public final CustomButtonWithTitleCompat topTitleButton;

  @NonNull
  public final CustomButtonWithTitleCompat bottomTitleButton;

  @NonNull
  public final CustomEditTextCompatDecimal gainEditText;

  @NonNull
  public final CustomSpinnerCompat channelSpinner;

  @NonNull
  public final CustomEditTextCompatDecimal rateEditText;

  @NonNull
  public final CustomEditTextCompatDecimal depthEditText;

  /**
   * Several parameters share a type, such as the four decimal edit texts and three spinners. A
   * reordering here or in bind's call would still compile and would wire the wrong view to a
   * field.
   */
  private DrawingEditorBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchesEditSpinnerBinding headerBinding,
      @NonNull CustomSwitchCompat enabledSwitch, @NonNull CustomSpinnerCompat modeSpinner,
      @NonNull CustomEditTextCompat nameEditText, @NonNull AppCompatButton browseButton,
      @NonNull CustomEditTextCompatDecimal amountEditText, @NonNull AppCompatButton resetButton,
      @NonNull CustomButtonWithTitleCompat leftTitleButton,
      @NonNull CustomButtonWithTitleCompat rightTitleButton, @NonNull AppCompatButton applyButton,
      @NonNull CustomSpinnerCompat presetSpinner,
      @NonNull CustomButtonWithTitleCompat topTitleButton,
      @NonNull CustomButtonWithTitleCompat bottomTitleButton,
      @NonNull CustomEditTextCompatDecimal gainEditText,
      @NonNull CustomSpinnerCompat channelSpinner,
      @NonNull CustomEditTextCompatDecimal rateEditText,
      @NonNull CustomEditTextCompatDecimal depthEditText) {
    // Plain assignment in parameter order with no checks here, since bind has already turned any
    // missing view into an exception.
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.enabledSwitch = enabledSwitch;
    this.modeSpinner = modeSpinner;
    this.nameEditText = nameEditText;
    this.browseButton = browseButton;
    this.amountEditText = amountEditText;
    this.resetButton = resetButton;
    this.leftTitleButton = leftTitleButton;
    this.rightTitleButton = rightTitleButton;
    this.applyButton = applyButton;
    this.presetSpinner = presetSpinner;
    this.topTitleButton = topTitleButton;
    this.bottomTitleButton = bottomTitleButton;
    this.gainEditText = gainEditText;
    this.channelSpinner = channelSpinner;
    this.rateEditText = rateEditText;
    this.depthEditText = depthEditText;
  }

  /**
   * Returns the same LinearLayout every time: the one cast and stored by bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same contract as the other inflate methods: parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static DrawingEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this form's own root, which bind casts to
    // LinearLayout; attaching here would return the parent instead.
    View root = inflater.inflate(2131558475, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing view with a NullPointerException naming its resource, rather
   * than returning a binding with null fields.
   */
  @NonNull
  public static DrawingEditorBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block straight to the throw after it, so
    // later lookups are skipped and the return is never reached.
    missingId: {
      // The same header resource as in SpinnerButtonPanelBinding, bound through the same nested
      // binding class.
      id = 2131361970;
      // Only the header's presence is checked here. Any exception that
      // SwitchesEditSpinnerBinding.bind throws ends this method before the switch is looked up.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Bound only after the null check, so the nested bind never receives a null view.
      SwitchesEditSpinnerBinding binding_headerBinding = SwitchesEditSpinnerBinding.bind(headerBinding);

      id = 2131362073;
      // Each cast throws ClassCastException if the view under that ID has another type. That
      // failure is not caught and does not become the missing-view message.
      CustomSwitchCompat enabledSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = 2131362148;
      CustomSpinnerCompat modeSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (modeSpinner == null) {
        break missingId;
      }

      // The name field is the only plain CustomEditTextCompat; the four number fields use the
      // decimal variant.
      id = 2131362149;
      CustomEditTextCompat nameEditText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = 2131362150;
      AppCompatButton browseButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (browseButton == null) {
        break missingId;
      }

      id = 2131362151;
      CustomEditTextCompatDecimal amountEditText = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = 2131362152;
      AppCompatButton resetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // A missing left title button leaves id at 2131362153, and the error names that resource.
      // rightTitleButton and every later view are then never looked up.
      id = 2131362153;
      CustomButtonWithTitleCompat leftTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (leftTitleButton == null) {
        break missingId;
      }

      id = 2131362154;
      CustomButtonWithTitleCompat rightTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (rightTitleButton == null) {
        break missingId;
      }

      // applyButton, like browseButton and resetButton, is a plain AppCompatButton, a different
      // type from the four title buttons.
      id = 2131362155;
      AppCompatButton applyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = 2131362156;
      CustomSpinnerCompat presetSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (presetSpinner == null) {
        break missingId;
      }

      // topTitleButton and bottomTitleButton come after presetSpinner, so a missing preset spinner
      // also stops both of them from being looked up.
      id = 2131362157;
      CustomButtonWithTitleCompat topTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (topTitleButton == null) {
        break missingId;
      }

      id = 2131362158;
      CustomButtonWithTitleCompat bottomTitleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleButton == null) {
        break missingId;
      }

      id = 2131362159;
      CustomEditTextCompatDecimal gainEditText = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (gainEditText == null) {
        break missingId;
      }

      // channelSpinner is looked up between gain and rate. Reordering these lookups changes which
      // view is reported when several are absent, but not the binding that is built.
      id = 2131362160;
      CustomSpinnerCompat channelSpinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (channelSpinner == null) {
        break missingId;
      }

      id = 2131362161;
      CustomEditTextCompatDecimal rateEditText = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (rateEditText == null) {
        break missingId;
      }

      // depthEditText is the last lookup, so its absence is the only failure reported after every
      // other view has been found.
      id = 2131362162;
      CustomEditTextCompatDecimal depthEditText = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (depthEditText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new DrawingEditorBinding((LinearLayout) rootView, binding_headerBinding, enabledSwitch,
          modeSpinner, nameEditText, browseButton, amountEditText, resetButton, leftTitleButton,
          rightTitleButton, applyButton, presetSpinner, topTitleButton, bottomTitleButton,
          gainEditText, channelSpinner, rateEditText, depthEditText);
    }
    // id still holds the value set before the failed lookup. For example, if resetButton is
    // absent, the message carries the resource name for 2131362152.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource's full name as returned by getResourceName, so it shows
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
