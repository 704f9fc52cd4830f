/*
 * Binds a layout of text rows, with a divider, two labels, a value and a unit text under a
 * LinearLayout root. inflate creates the layout and calls bind. bind looks up each child in order,
 * stops at the first absent id and throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class TextRowsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView leftLabelText;

  @NonNull
  public final AppCompatTextView rightLabelText;

  /**
   * Points to the same object as rootView, because bind assigns it from the root rather than from
   * a lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  private TextRowsBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatTextView leftLabelText, @NonNull AppCompatTextView rightLabelText,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.leftLabelText = leftLabelText;
    this.rightLabelText = rightLabelText;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only supplies layout parameters. addView
    // then attaches it when asked, which throws NullPointerException if parent is null and
    // attachToParent is true.
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362630;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362631;
      AppCompatTextView leftLabelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabelText == null) {
        break missingId;
      }

      id = 2131362632;
      AppCompatTextView rightLabelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabelText == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as contentLayout, so it can never be
      // missing. The cast throws ClassCastException before the remaining lookups if the root is
      // not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131362634;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362635;
      AppCompatTextView unitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new TextRowsBinding((LinearLayout) rootView, dividerView, leftLabelText, rightLabelText,
          contentLayout, valueText, unitText);
    }
    // id still holds the id of the failed lookup, because each break happens straight after that
    // id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
