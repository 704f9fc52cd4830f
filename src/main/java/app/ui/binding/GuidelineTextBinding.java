/*
 * Wraps a ConstraintLayout-rooted layout holding a button, two Guidelines and a text view, and
 * exposes each as a final field. inflate builds the view tree from a layout resource and delegates
 * to bind. bind resolves the four children by id in the same order as the fields and fails on the
 * first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class GuidelineTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView label;

  private GuidelineTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.label = label;
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent still shapes the root's layout params. With true,
    // addView is called on parent, which must then be non-null.
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = 2131361988;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131361999;
      // Guidelines count as required children too. If one is absent, binding stops here and the
      // button already found is discarded.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131363148;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new GuidelineTextBinding((ConstraintLayout) rootView, button, startGuideline,
          endGuideline, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
