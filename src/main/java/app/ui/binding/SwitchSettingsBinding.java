/*
 * Wraps a ConstraintLayout root in an object holding typed references to twenty-four of its
 * children. Only bind is offered, so the caller inflates the layout first. bind looks up each view
 * by id in a fixed order, covering guidelines, a constraint Group, platform Switch and custom
 * switch widgets, text and edit fields, a divider, a button, a container and a sprite sheet
 * animation view. When all are found they pass in the same order to the private constructor; the
 * first lookup that returns null ends the search, and bind throws NullPointerException naming that
 * id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.SpriteSheetAnimationView;

public final class SwitchSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are View subclasses in the hierarchy even though they draw nothing, which is why
   * bind can find them by id like any other child.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Group e;

  @NonNull
  public final Switch f;

  @NonNull
  public final CustomSwitchCompat g;

  @NonNull
  public final AppCompatTextView labelPrimary;

  @NonNull
  public final View divider;

  @NonNull
  public final Switch j;

  @NonNull
  public final AppCompatTextView labelSecondary;

  @NonNull
  public final CustomEditTextCompat l;

  @NonNull
  public final AppCompatEditText m;

  @NonNull
  public final AppCompatEditText n;

  @NonNull
  public final AppCompatTextView labelThird;

  @NonNull
  public final AppCompatEditText p;

  @NonNull
  public final AppCompatTextView labelFourth;

  @NonNull
  public final AppCompatTextView labelFifth;

  @NonNull
  public final Switch s;

  @NonNull
  public final AppCompatTextView t;

  @NonNull
  public final AppCompatTextView labelSeventh;

  @NonNull
  public final AppCompatButton v;

  @NonNull
  public final LinearLayout w;

  @NonNull
  public final CustomSwitchCompat x;

  @NonNull
  public final SpriteSheetAnimationView spriteSheetAnimation;

  /**
   * Each argument is stored under a field by position. Many neighbouring parameters share a type,
   * so bind must pass them in exactly this order; a swap would compile and silently cross-wire two
   * views.
   */
  private SwitchSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineEnd,
      @NonNull Group settingsGroup, @NonNull Switch switchPrimary,
      @NonNull CustomSwitchCompat customSwitchPrimary, @NonNull AppCompatTextView labelPrimary,
      @NonNull View divider, @NonNull Switch switchSecondary,
      @NonNull AppCompatTextView labelSecondary, @NonNull CustomEditTextCompat customEditText,
      @NonNull AppCompatEditText editTextFirst, @NonNull AppCompatEditText editTextSecond,
      @NonNull AppCompatTextView labelThird, @NonNull AppCompatEditText editTextThird,
      @NonNull AppCompatTextView labelFourth, @NonNull AppCompatTextView labelFifth,
      @NonNull Switch switchTertiary, @NonNull AppCompatTextView labelSixth,
      @NonNull AppCompatTextView labelSeventh, @NonNull AppCompatButton button,
      @NonNull LinearLayout layoutContainer, @NonNull CustomSwitchCompat customSwitchSecondary,
      @NonNull SpriteSheetAnimationView spriteSheetAnimation) {
    // @NonNull here is an annotation only and adds no runtime check; the null tests in bind are
    // what guarantee every field is set.
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.e = settingsGroup;
    this.f = switchPrimary;
    this.g = customSwitchPrimary;
    this.labelPrimary = labelPrimary;
    this.divider = divider;
    this.j = switchSecondary;
    this.labelSecondary = labelSecondary;
    this.l = customEditText;
    this.m = editTextFirst;
    this.n = editTextSecond;
    this.labelThird = labelThird;
    this.p = editTextThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.s = switchTertiary;
    this.t = labelSixth;
    this.labelSeventh = labelSeventh;
    this.v = button;
    this.w = layoutContainer;
    this.x = customSwitchSecondary;
    this.spriteSheetAnimation = spriteSheetAnimation;
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // A constraint Group is a helper View placed in the hierarchy, so it resolves by id like the
      // widgets around it.
      id = R.id.settings_group;
      Group settingsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (settingsGroup == null) {
        break missingId;
      }

      // Platform Switch and the custom switch are distinct types. If the layout swaps which widget
      // carries which id, the cast throws ClassCastException instead of the missing-view error.
      id = R.id.switch_primary;
      Switch switchPrimary = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchPrimary == null) {
        break missingId;
      }

      id = R.id.custom_switch_primary;
      CustomSwitchCompat customSwitchPrimary = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (customSwitchPrimary == null) {
        break missingId;
      }

      id = R.id.label_primary;
      AppCompatTextView labelPrimary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is made here: a missing divider still breaks out, but a divider of any widget type
      // passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switch_secondary;
      Switch switchSecondary = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchSecondary == null) {
        break missingId;
      }

      id = R.id.label_secondary;
      AppCompatTextView labelSecondary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      // The custom edit field is cast to its own class, so a plain edit text under this id would
      // fail the cast rather than bind.
      id = R.id.custom_edit_text;
      CustomEditTextCompat customEditText = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (customEditText == null) {
        break missingId;
      }

      id = R.id.edit_text_first;
      AppCompatEditText editTextFirst = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFirst == null) {
        break missingId;
      }

      id = R.id.edit_text_second;
      AppCompatEditText editTextSecond = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSecond == null) {
        break missingId;
      }

      id = R.id.label_third;
      AppCompatTextView labelThird = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.edit_text_third;
      AppCompatEditText editTextThird = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextThird == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      AppCompatTextView labelFourth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      AppCompatTextView labelFifth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.switch_tertiary;
      Switch switchTertiary = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchTertiary == null) {
        break missingId;
      }

      id = R.id.label_sixth;
      AppCompatTextView labelSixth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.label_seventh;
      AppCompatTextView labelSeventh = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      // The order of these checks sets which id is reported: a layout lacking both the button and
      // the animation view names button, since it is tested earlier.
      id = R.id.button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.custom_switch_secondary;
      CustomSwitchCompat customSwitchSecondary = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (customSwitchSecondary == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-four views exist with the expected
      // types, and only the root cast below can still fail.
      id = R.id.sprite_sheet_animation;
      SpriteSheetAnimationView spriteSheetAnimation = (SpriteSheetAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (spriteSheetAnimation == null) {
        break missingId;
      }

      // Arguments follow the lookup order and the constructor's parameter list; the root cast to
      // ConstraintLayout comes only after every child is found.
      return new SwitchSettingsBinding((ConstraintLayout) rootView, guidelineStart,
          guidelineMiddle, guidelineEnd, settingsGroup, switchPrimary, customSwitchPrimary,
          labelPrimary, divider, switchSecondary, labelSecondary, customEditText, editTextFirst,
          editTextSecond, labelThird, editTextThird, labelFourth, labelFifth, switchTertiary,
          labelSixth, labelSeventh, button, layoutContainer, customSwitchSecondary,
          spriteSheetAnimation);
    }
    // Example: if every view through label_fifth resolves but switch_tertiary does not, id holds
    // R.id.switch_tertiary, and getResourceName yields its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
