/*
 * Binds an already inflated ConstraintLayout-rooted layout with eleven children: two Guidelines, a
 * framework Switch, a Group, a plain View, two edit texts and four text views. Each is resolved by
 * id and stored as a public final field. bind is the sole entry point, so the caller inflates the
 * layout and passes its root in. bind looks up the children in field order and constructs the
 * instance only when every one of them was found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class SwitchFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Switch enableSwitch;

  @NonNull
  public final Group group;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText nameEditText;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatEditText valueEditText;

  @NonNull
  public final AppCompatTextView valueLabel;

  @NonNull
  public final AppCompatTextView hintLabel;

  @NonNull
  public final AppCompatTextView statusLabel;

  private SwitchFormBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull Switch enableSwitch, @NonNull Group group,
      @NonNull View divider, @NonNull AppCompatEditText nameEditText,
      @NonNull AppCompatTextView nameLabel, @NonNull AppCompatEditText valueEditText,
      @NonNull AppCompatTextView valueLabel, @NonNull AppCompatTextView hintLabel,
      @NonNull AppCompatTextView statusLabel) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.enableSwitch = enableSwitch;
    this.group = group;
    this.divider = divider;
    this.nameEditText = nameEditText;
    this.nameLabel = nameLabel;
    this.valueEditText = valueEditText;
    this.valueLabel = valueLabel;
    this.hintLabel = hintLabel;
    this.statusLabel = statusLabel;
  }

  @NonNull
  public static SwitchFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = 2131361999;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131362172;
      // The Switch is the framework android.widget type, not an AppCompat one. The found view must
      // be that class or a subclass, or the assignment's cast fails.
      Switch enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = 2131362173;
      // The Group is itself a view with an id, so it is looked up like the others. Binding it does
      // not bind the views it references.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362175;
      // divider is typed as a plain View, so any view class under this id passes. Only its absence
      // can fail.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362176;
      AppCompatEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = 2131362177;
      AppCompatTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = 2131362178;
      AppCompatEditText valueEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      id = 2131362179;
      AppCompatTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = 2131362180;
      AppCompatTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = 2131362275;
      AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // All eleven lookups passed, but the root must also be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new SwitchFormBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          enableSwitch, group, divider, nameEditText, nameLabel, valueEditText, valueLabel,
          hintLabel, statusLabel);
    }
    // Reached only by a break. For example, if statusLabel is absent, id is 2131362275 and
    // getResourceName yields the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
