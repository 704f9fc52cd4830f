/*
 * Binds the range layout's root and its six children: two decimal fields, a plain text field, two
 * titled buttons and an apply button. inflate builds the tree from the layout and passes its root
 * to bind. bind resolves each child by ID in order and either builds the object with all fields
 * set or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder; the private constructor and final fields mean only bind and inflate produce
 * instances.
 */
public final class DecimalRangeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextCompatDecimal startValue;

  /**
   * Unlike startValue and endValue, this field is the non-decimal text widget type.
   */
  @NonNull
  public final CustomEditTextCompat label;

  @NonNull
  public final CustomEditTextCompatDecimal endValue;

  @NonNull
  public final CustomButtonWithTitleCompat leftButton;

  @NonNull
  public final CustomButtonWithTitleCompat rightButton;

  @NonNull
  public final AppCompatButton applyButton;

  /**
   * Parameters map to fields one-to-one in order, and the two decimal fields and the two titled
   * buttons share types, so swapping arguments would still compile.
   */
  private DecimalRangeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextCompatDecimal startValue, @NonNull CustomEditTextCompat label,
      @NonNull CustomEditTextCompatDecimal endValue,
      @NonNull CustomButtonWithTitleCompat leftButton,
      @NonNull CustomButtonWithTitleCompat rightButton, @NonNull AppCompatButton applyButton) {
    this.rootView = rootView;
    this.startValue = startValue;
    this.label = label;
    this.endValue = endValue;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.applyButton = applyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecimalRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.decimal_range, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecimalRangeBinding bind(@NonNull View rootView) {
    // Tracks which ID is being resolved, so the error path after the block can report it.
    int id;
    // A null lookup breaks here to the exception code; the return inside is reached only if all
    // six lookups succeed.
    missingId: {
      id = R.id.start_value;
      CustomEditTextCompatDecimal startValue = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (startValue == null) {
        break missingId;
      }

      id = R.id.label;
      CustomEditTextCompat label = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.end_value;
      CustomEditTextCompatDecimal endValue = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = R.id.left_button;
      CustomButtonWithTitleCompat leftButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      CustomButtonWithTitleCompat rightButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatButton applyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new DecimalRangeBinding((LinearLayout) rootView, startValue, label, endValue,
          leftButton, rightButton, applyButton);
    }
    // For example, if apply_button is missing, the first five lookups pass, id ends as
    // R.id.apply_button, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
