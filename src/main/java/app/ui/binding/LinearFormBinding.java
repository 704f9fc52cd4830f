/*
 * Binds a LinearLayout-rooted form of eight children: two plain buttons, a titled custom button,
 * three custom edit texts and two custom spinners. inflate creates the view tree and passes its
 * root to bind. bind resolves the children one by one into locals and then builds the instance
 * through the private constructor. Because every lookup must succeed before construction, no
 * instance exists with a null field.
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
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;

import androidx.viewbinding.ViewBindings;

public final class LinearFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CustomButtonWithTitleCompat titledButton;

  @NonNull
  public final CustomEditTextCompat firstEditText;

  @NonNull
  public final CustomSpinnerCompat firstSpinner;

  @NonNull
  public final CustomEditTextCompat secondEditText;

  @NonNull
  public final CustomSpinnerCompat secondSpinner;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final CustomEditTextCompat thirdEditText;

  private LinearFormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button,
      @NonNull CustomButtonWithTitleCompat titledButton,
      @NonNull CustomEditTextCompat firstEditText, @NonNull CustomSpinnerCompat firstSpinner,
      @NonNull CustomEditTextCompat secondEditText, @NonNull CustomSpinnerCompat secondSpinner,
      @NonNull AppCompatButton secondButton, @NonNull CustomEditTextCompat thirdEditText) {
    this.rootView = rootView;
    this.button = button;
    this.titledButton = titledButton;
    this.firstEditText = firstEditText;
    this.firstSpinner = firstSpinner;
    this.secondEditText = secondEditText;
    this.secondSpinner = secondSpinner;
    this.secondButton = secondButton;
    this.thirdEditText = thirdEditText;
  }

  /**
   * Gives back the root that was cast in bind. Callers add it to the hierarchy themselves when
   * inflate was called with attachToParent false.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout params fit it, but attaching happens separately below.
    // Attaching inside inflate would make it return the parent instead of the inflated root that
    // bind needs.
    View root = inflater.inflate(2131558510, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // A layout missing several ids reports only the earliest in field order. For example, with
      // both spinners absent, only firstSpinner's id is named.
      id = 2131362941;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362943;
      // The lookup is generic, so the declared type of the local sets the cast. A view of another
      // class under this id fails with ClassCastException, not with the missing-view error.
      CustomButtonWithTitleCompat titledButton = ViewBindings.findChildViewById(rootView, id);
      if (titledButton == null) {
        break missingId;
      }

      id = 2131362944;
      CustomEditTextCompat firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = 2131362947;
      CustomSpinnerCompat firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = 2131362948;
      CustomEditTextCompat secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = 2131362949;
      CustomSpinnerCompat secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = 2131362950;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362951;
      CustomEditTextCompat thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      return new LinearFormBinding((LinearLayout) rootView, button, titledButton, firstEditText,
          firstSpinner, secondEditText, secondSpinner, secondButton, thirdEditText);
    }
    // id is assigned before each lookup, so after a break it names the lookup that returned null.
    // getResourceName turns that int into the resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
