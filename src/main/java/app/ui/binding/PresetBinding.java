/*
 * Binds the preset layout's LinearLayout root to six typed children: two plain buttons, a text
 * field, two switches and a titled button. inflate creates the tree and passes its root to bind.
 * bind resolves the children by ID in sequence and either returns a fully populated object or
 * throws with the name of the first missing ID.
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
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and the fields are final, so bind and inflate are the only ways to
 * obtain an instance.
 */
public final class PresetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton presetButton;

  @NonNull
  public final CustomEditTextCompat nameInput;

  @NonNull
  public final CustomSwitchCompat firstSwitch;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final CustomSwitchCompat secondSwitch;

  /**
   * This one is the titled button type, unlike presetButton and resetButton.
   */
  @NonNull
  public final CustomButtonWithTitleCompat saveButton;

  /**
   * Arguments are stored in the same order as the parameters; the two switches share a type, so
   * swapping them compiles but flips the fields.
   */
  private PresetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton presetButton,
      @NonNull CustomEditTextCompat nameInput, @NonNull CustomSwitchCompat firstSwitch,
      @NonNull AppCompatButton resetButton, @NonNull CustomSwitchCompat secondSwitch,
      @NonNull CustomButtonWithTitleCompat saveButton) {
    this.rootView = rootView;
    this.presetButton = presetButton;
    this.nameInput = nameInput;
    this.firstSwitch = firstSwitch;
    this.resetButton = resetButton;
    this.secondSwitch = secondSwitch;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false, inflate returns the layout root instead of the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.preset, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetBinding bind(@NonNull View rootView) {
    // The ID being resolved is kept outside the block so the exception code can read it after a
    // break.
    int id;
    // Breaks from any failed lookup skip the return and land on the exception code below.
    missingId: {
      id = R.id.preset_button;
      AppCompatButton presetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (presetButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      CustomEditTextCompat nameInput = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.first_switch;
      CustomSwitchCompat firstSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.reset_button;
      AppCompatButton resetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.second_switch;
      CustomSwitchCompat secondSwitch = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButtonWithTitleCompat saveButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PresetBinding((LinearLayout) rootView, presetButton, nameInput, firstSwitch,
          resetButton, secondSwitch, saveButton);
    }
    // For example, if second_switch is missing, id holds R.id.second_switch when the break
    // happens, and that name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
