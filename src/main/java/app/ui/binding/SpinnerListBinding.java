/*
 * Gives typed handles to nine children of a ConstraintLayout-rooted layout: four buttons, a custom
 * spinner with a button, a plain custom spinner, two custom edit texts and a RecyclerView. inflate
 * makes the view tree and calls bind. bind resolves the children in field order into locals and
 * passes them, with the root cast to ConstraintLayout, to the private constructor. getRoot hands
 * back that root so callers can place the tree themselves when it was not attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompatWithButton;

import androidx.viewbinding.ViewBindings;

public final class SpinnerListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CustomSpinnerCompatWithButton spinnerWithButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final AppCompatButton fourthButton;

  @NonNull
  public final CustomEditTextCompat firstEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomEditTextCompat secondEditText;

  @NonNull
  public final CustomSpinnerCompat spinner;

  private SpinnerListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull CustomSpinnerCompatWithButton spinnerWithButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull AppCompatButton fourthButton, @NonNull CustomEditTextCompat firstEditText,
      @NonNull RecyclerView recyclerView, @NonNull CustomEditTextCompat secondEditText,
      @NonNull CustomSpinnerCompat spinner) {
    this.rootView = rootView;
    this.button = button;
    this.spinnerWithButton = spinnerWithButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.firstEditText = firstEditText;
    this.recyclerView = recyclerView;
    this.secondEditText = secondEditText;
    this.spinner = spinner;
  }

  /**
   * Returns the same root object that bind received, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root. When attachToParent is
    // true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(2131558514, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = 2131362222;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362223;
      // The lookup returns the first matching descendant in child order. If an id is repeated in
      // nested layouts, whichever copy is found first gets bound.
      CustomSpinnerCompatWithButton spinnerWithButton = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWithButton == null) {
        break missingId;
      }

      id = 2131362224;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362225;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362226;
      AppCompatButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131362227;
      CustomEditTextCompat firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = 2131362228;
      // Only the lookup happens here; bind sets no adapter or layout manager on the RecyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362229;
      CustomEditTextCompat secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = 2131362230;
      CustomSpinnerCompat spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The four buttons and the two edit
      // texts share types, so a swap would compile yet bind the wrong view.
      return new SpinnerListBinding((ConstraintLayout) rootView, button, spinnerWithButton,
          secondButton, thirdButton, fourthButton, firstEditText, recyclerView, secondEditText,
          spinner);
    }
    // After a break, id holds the failed lookup. With spinner missing it is 2131362230, and
    // getResourceName converts it into the name given in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
