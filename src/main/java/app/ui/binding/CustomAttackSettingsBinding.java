/*
 * Binds a panel made of two guidelines, an embedded options form and four buttons under a
 * ConstraintLayout root. inflate creates the panel and passes its root to bind. bind looks up each
 * view in turn, binds the form through OptionsFormBinding, and builds the binding only if every
 * view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ConstraintLayout panel that embeds the options form alongside two guidelines and
 * four buttons.
 */
public final class CustomAttackSettingsBinding {
  /**
   * Returned by getRoot; the public fields give direct access to each child view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * A nested binding rather than a view, so callers reach the form's own views through its fields.
   */
  @NonNull
  public final OptionsFormBinding optionsBinding;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final AppCompatButton fourthButton;

  private CustomAttackSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull OptionsFormBinding optionsBinding, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull AppCompatButton fourthButton) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.optionsBinding = optionsBinding;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAttackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the panel root, which it casts to ConstraintLayout,
    // rather than the parent.
    View root = inflater.inflate(2131558476, parent, false);
    // addView on a null parent throws, so parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAttackSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below and skips
    // every later lookup. Only a full pass reaches the return.
    missingId: {
      // id is updated before each lookup so that, after a break, it still holds the ID that was
      // not found. If the third button is missing, the message names 2131362047.
      id = 2131361999;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The embedded form is kept here as a nested binding instead of a plain View.
      id = 2131362041;
      View optionsBinding = ViewBindings.findChildViewById(rootView, id);
      if (optionsBinding == null) {
        break missingId;
      }
      // OptionsFormBinding.bind casts this view to LinearLayout and looks up its own seventeen
      // views. A failure there surfaces as that class's exception, before any of the four buttons
      // are looked up.
      OptionsFormBinding binding_optionsBinding = OptionsFormBinding.bind(optionsBinding);

      id = 2131362045;
      // A view found under an ID but of another type throws ClassCastException at its cast instead
      // of breaking out.
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362046;
      AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362047;
      AppCompatButton thirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362048;
      AppCompatButton fourthButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, unlike the LinearLayout roots of the other panels.
      return new CustomAttackSettingsBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          binding_optionsBinding, firstButton, secondButton, thirdButton, fourthButton);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to these resources,
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
