/*
 * Binds a ConstraintLayout-rooted layout with two Guidelines, a spinner and a text view. inflate
 * creates the views and calls bind. bind resolves the four children by id in field order and
 * builds the instance only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class SpinnerFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final AppCompatTextView label;

  private SpinnerFormBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull AppCompatSpinner spinner,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.spinner = spinner;
    this.label = label;
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The two Guideline ids are the same values that GuidelineTextBinding and SwitchFormBinding
      // look up, so those layouts share these ids for their guides.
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

      id = 2131363035;
      // A view under this id that is not an AppCompatSpinner fails the assignment with
      // ClassCastException, not with the missing-view exception.
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131363149;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SpinnerFormBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          spinner, label);
    }
    // Only a break gets here. For example, a missing label leaves id at 2131363149, whose resource
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
