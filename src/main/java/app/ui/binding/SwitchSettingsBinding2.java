/*
 * Binds an already inflated layout rooted at a ConstraintLayout to typed references for its
 * switches, text inputs, labels, a spinner, a constraint group and two guidelines. There is no
 * inflate method, so callers must inflate the layout themselves and pass its root to bind. bind
 * looks up each child by id in a fixed order and throws with the resource name of the first one it
 * cannot find. When all are present it passes them to the private constructor, and the object then
 * only exposes those final references and the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

/**
 * View binding for a {@link ConstraintLayout} with switches, inputs, labels and a spinner.
 */
public final class SwitchSettingsBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSwitchCompat d;

  @NonNull
  public final AppCompatEditText e;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatEditText g;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final Switch j;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final Switch l;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final Switch n;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final Switch p;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final Group r;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final CustomSpinnerCompat i;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null. Each
   * parameter is stored in the field declared at the same position, in declaration order.
   */
  private SwitchSettingsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CustomSwitchCompat switch0, @NonNull AppCompatEditText input1,
      @NonNull AppCompatTextView label1, @NonNull AppCompatEditText input2,
      @NonNull AppCompatTextView label2, @NonNull Switch switch3,
      @NonNull AppCompatTextView label3, @NonNull Switch switch4,
      @NonNull AppCompatTextView label4, @NonNull Switch switch5,
      @NonNull AppCompatTextView label5, @NonNull Switch switch6,
      @NonNull AppCompatTextView label6, @NonNull Group group,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull CustomSpinnerCompat spinner1) {
    this.rootView = rootView;
    this.d = switch0;
    this.e = input1;
    this.label1 = label1;
    this.g = input2;
    this.label2 = label2;
    this.j = switch3;
    this.label3 = label3;
    this.l = switch4;
    this.label4 = label4;
    this.n = switch5;
    this.label5 = label5;
    this.p = switch6;
    this.label6 = label6;
    this.r = group;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.i = spinner1;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * The caller supplies the inflated root; bind succeeds only if all seventeen child ids resolve
   * under it.
   */
  @NonNull
  public static SwitchSettingsBinding2 bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    // Each lookup first writes its id into id, so when a lookup returns null and breaks out, id
    // still holds that view's id. For instance, if both guidelines and the first switch are found
    // but the first text input is not, id is 2131362303 at the break.
    missingId: {
      id = 2131361999;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = 2131362272;
      // The cast assumes the layout declares this id as a CustomSwitchCompat; another class throws
      // ClassCastException instead of reaching the missing-id path.
      CustomSwitchCompat switch0 = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switch0 == null) {
        break missingId;
      }

      id = 2131362303;
      AppCompatEditText input1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = 2131362304;
      AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362305;
      AppCompatEditText input2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = 2131362306;
      AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131362309;
      CustomSpinnerCompat spinner1 = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = 2131362339;
      // Cast to the platform Switch, not CustomSwitchCompat, so the layout must declare this id
      // and the three that follow with a class compatible with android.widget.Switch.
      Switch switch3 = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = 2131362340;
      AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131362341;
      Switch switch4 = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = 2131362342;
      AppCompatTextView label4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131362343;
      Switch switch5 = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = 2131362344;
      AppCompatTextView label5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131362345;
      Switch switch6 = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      id = 2131362346;
      AppCompatTextView label6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131362356;
      // The lookup and null check treat the constraint Group as a required child like any widget.
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a ConstraintLayout or this cast
      // throws, and the arguments follow the constructor's parameter order rather than the lookup
      // order.
      return new SwitchSettingsBinding2((ConstraintLayout) rootView, switch0, input1, label1,
          input2, label2, switch3, label3, switch4, label4, switch5, label5, switch6, label6, group,
          guidelineStart, guidelineEnd, spinner1);
    }
    // Turns the id left by the failed step into its resource name, and the exception is thrown as
    // NullPointerException, which is what callers must catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
