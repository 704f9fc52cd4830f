/*
 * Wraps a ConstraintLayout root in an object with typed references to thirty-eight of its child
 * views. Only bind is offered, so the caller inflates the layout and passes its root in. bind
 * looks up each child by id in a fixed order and casts it to its class; the children are
 * guidelines, buttons, edit fields with labels, a decimal field, a spinner, two linear layouts, a
 * card and a sprite sheet preview view. When all are found they go in the same order to the
 * private constructor; the first lookup returning null stops the search, and bind throws
 * NullPointerException naming that id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.SpriteSheetPreviewView;

public final class SpritePreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under sprite_guideline_start, while the middle and end guidelines use the plain
   * guideline_middle and guideline_end ids; the layout must define exactly these names.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatButton e;

  @NonNull
  public final AppCompatButton f;

  @NonNull
  public final AppCompatEditText g;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatEditText i;

  @NonNull
  public final AppCompatTextView labelSecond;

  @NonNull
  public final AppCompatEditText k;

  @NonNull
  public final AppCompatTextView l;

  @NonNull
  public final AppCompatEditText m;

  @NonNull
  public final AppCompatTextView n;

  @NonNull
  public final CustomEditTextCompatDecimal o;

  @NonNull
  public final CustomSpinnerCompat p;

  @NonNull
  public final AppCompatEditText q;

  @NonNull
  public final AppCompatTextView labelFifth;

  @NonNull
  public final AppCompatEditText s;

  @NonNull
  public final AppCompatTextView labelSixth;

  @NonNull
  public final AppCompatEditText u;

  @NonNull
  public final AppCompatTextView labelSeventh;

  @NonNull
  public final AppCompatButton w;

  @NonNull
  public final AppCompatButton x;

  @NonNull
  public final AppCompatButton y;

  @NonNull
  public final AppCompatButton z;

  @NonNull
  public final AppCompatButton A;

  @NonNull
  public final AppCompatButton B;

  @NonNull
  public final AppCompatButton C;

  @NonNull
  public final AppCompatButton D;

  /**
   * Bound as LinearLayout, so the layout element with this id must be that class or a subclass for
   * the cast in bind to pass.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final CardView F;

  @NonNull
  public final AppCompatTextView labelEighth;

  @NonNull
  public final SpriteSheetPreviewView H;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final AppCompatButton J;

  @NonNull
  public final AppCompatButton K;

  @NonNull
  public final AppCompatTextView L;

  @NonNull
  public final AppCompatButton M;

  /**
   * Takes thirty-eight views in the order bind finds them. Many parameters share a type, so the
   * argument list in bind must match this list exactly; a misplaced button or label would still
   * compile and would cross-wire two fields.
   */
  private SpritePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatButton buttonFirst,
      @NonNull AppCompatButton buttonSecond, @NonNull AppCompatEditText editTextFirst,
      @NonNull AppCompatTextView labelFirst, @NonNull AppCompatEditText editTextSecond,
      @NonNull AppCompatTextView labelSecond, @NonNull AppCompatEditText editTextThird,
      @NonNull AppCompatTextView labelThird, @NonNull AppCompatEditText editTextFourth,
      @NonNull AppCompatTextView labelFourth,
      @NonNull CustomEditTextCompatDecimal decimalEditText, @NonNull CustomSpinnerCompat spinner,
      @NonNull AppCompatEditText editTextFifth, @NonNull AppCompatTextView labelFifth,
      @NonNull AppCompatEditText editTextSixth, @NonNull AppCompatTextView labelSixth,
      @NonNull AppCompatEditText editTextSeventh, @NonNull AppCompatTextView labelSeventh,
      @NonNull AppCompatButton buttonThird, @NonNull AppCompatButton buttonFourth,
      @NonNull AppCompatButton buttonFifth, @NonNull AppCompatButton buttonSixth,
      @NonNull AppCompatButton buttonSeventh, @NonNull AppCompatButton buttonEighth,
      @NonNull AppCompatButton buttonNinth, @NonNull AppCompatButton buttonTenth,
      @NonNull LinearLayout layoutFirst, @NonNull CardView cardView,
      @NonNull AppCompatTextView labelEighth, @NonNull SpriteSheetPreviewView spritePreview,
      @NonNull LinearLayout layoutSecond, @NonNull AppCompatButton buttonEleventh,
      @NonNull AppCompatButton buttonTwelfth, @NonNull AppCompatTextView labelNinth,
      @NonNull AppCompatButton buttonThirteenth) {
    // @NonNull is only an annotation and adds no runtime check. The non-null guarantee comes from
    // bind, which calls this constructor only after every lookup has returned a view.
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.e = buttonFirst;
    this.f = buttonSecond;
    this.g = editTextFirst;
    this.labelFirst = labelFirst;
    this.i = editTextSecond;
    this.labelSecond = labelSecond;
    this.k = editTextThird;
    this.l = labelThird;
    this.m = editTextFourth;
    this.n = labelFourth;
    this.o = decimalEditText;
    this.p = spinner;
    this.q = editTextFifth;
    this.labelFifth = labelFifth;
    this.s = editTextSixth;
    this.labelSixth = labelSixth;
    this.u = editTextSeventh;
    this.labelSeventh = labelSeventh;
    this.w = buttonThird;
    this.x = buttonFourth;
    this.y = buttonFifth;
    this.z = buttonSixth;
    this.A = buttonSeventh;
    this.B = buttonEighth;
    this.C = buttonNinth;
    this.D = buttonTenth;
    this.layoutFirst = layoutFirst;
    this.F = cardView;
    this.labelEighth = labelEighth;
    this.H = spritePreview;
    this.layoutSecond = layoutSecond;
    this.J = buttonEleventh;
    this.K = buttonTwelfth;
    this.L = labelNinth;
    this.M = buttonThirteenth;
  }

  /**
   * Expects a root already inflated from the matching layout. If the root has no child with
   * sprite_guideline_start, the exception names that id before anything else is checked.
   */
  @NonNull
  public static SpritePreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Guidelines are Views placed in the hierarchy even though they draw nothing, so they
      // resolve by id like the widgets that follow.
      id = R.id.sprite_guideline_start;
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

      // Each cast runs before its null check. A null result passes the cast unchanged, while a
      // view of the wrong class throws ClassCastException here instead of the missing-view error.
      id = R.id.button_first;
      AppCompatButton buttonFirst = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      AppCompatButton buttonSecond = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      // Edit fields and their labels are checked in pairs, first through seventh, with the decimal
      // field and spinner between the fourth and fifth pairs. A missing label is reported only if
      // its edit field was found.
      id = R.id.sprite_edit_text_first;
      AppCompatEditText editTextFirst = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFirst == null) {
        break missingId;
      }

      id = R.id.sprite_label_first;
      AppCompatTextView labelFirst = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.sprite_edit_text_second;
      AppCompatEditText editTextSecond = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSecond == null) {
        break missingId;
      }

      id = R.id.sprite_label_second;
      AppCompatTextView labelSecond = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.sprite_edit_text_third;
      AppCompatEditText editTextThird = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextThird == null) {
        break missingId;
      }

      id = R.id.sprite_label_third;
      AppCompatTextView labelThird = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      // The fourth edit field uses edit_text_fourth without the sprite_ prefix that its label and
      // the first three fields carry, so a rename in the layout has to keep these exact ids.
      id = R.id.edit_text_fourth;
      AppCompatEditText editTextFourth = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFourth == null) {
        break missingId;
      }

      id = R.id.sprite_label_fourth;
      AppCompatTextView labelFourth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      // The custom widget classes are cast to exactly; a plain edit text or spinner placed under
      // these ids fails the cast rather than binding.
      id = R.id.decimal_edit_text;
      CustomEditTextCompatDecimal decimalEditText = (CustomEditTextCompatDecimal) ViewBindings.findChildViewById(rootView, id);
      if (decimalEditText == null) {
        break missingId;
      }

      id = R.id.spinner;
      CustomSpinnerCompat spinner = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // From here on, the edit fields drop the sprite_ prefix while their labels keep it.
      id = R.id.edit_text_fifth;
      AppCompatEditText editTextFifth = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextFifth == null) {
        break missingId;
      }

      id = R.id.sprite_label_fifth;
      AppCompatTextView labelFifth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.edit_text_sixth;
      AppCompatEditText editTextSixth = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSixth == null) {
        break missingId;
      }

      id = R.id.sprite_label_sixth;
      AppCompatTextView labelSixth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.edit_text_seventh;
      AppCompatEditText editTextSeventh = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSeventh == null) {
        break missingId;
      }

      id = R.id.sprite_label_seventh;
      AppCompatTextView labelSeventh = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      // Buttons third through tenth are looked up back to back; only the first absent one is
      // named, even if several are gone.
      id = R.id.button_third;
      AppCompatButton buttonThird = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.button_fourth;
      AppCompatButton buttonFourth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.button_fifth;
      AppCompatButton buttonFifth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      id = R.id.button_sixth;
      AppCompatButton buttonSixth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSixth == null) {
        break missingId;
      }

      id = R.id.button_seventh;
      AppCompatButton buttonSeventh = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSeventh == null) {
        break missingId;
      }

      id = R.id.button_eighth;
      AppCompatButton buttonEighth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEighth == null) {
        break missingId;
      }

      id = R.id.button_ninth;
      AppCompatButton buttonNinth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNinth == null) {
        break missingId;
      }

      id = R.id.button_tenth;
      AppCompatButton buttonTenth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTenth == null) {
        break missingId;
      }

      // The two LinearLayouts are separate lookups, layout_first before the card and layout_second
      // after the preview, so each is reported under its own id.
      id = R.id.layout_first;
      LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      // CardView comes from the androidx cardview library, so the layout must use that class for
      // this cast to succeed.
      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.label_eighth;
      AppCompatTextView labelEighth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEighth == null) {
        break missingId;
      }

      // Looked up like any other child; bind sets nothing on it and only stores the reference.
      id = R.id.sprite_preview;
      SpriteSheetPreviewView spritePreview = (SpriteSheetPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (spritePreview == null) {
        break missingId;
      }

      id = R.id.layout_second;
      LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      // Buttons eleventh to thirteenth surround the ninth label rather than forming one block, so
      // the missing-view message may name label_ninth between them.
      id = R.id.button_eleventh;
      AppCompatButton buttonEleventh = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEleventh == null) {
        break missingId;
      }

      id = R.id.button_twelfth;
      AppCompatButton buttonTwelfth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwelfth == null) {
        break missingId;
      }

      id = R.id.label_ninth;
      AppCompatTextView labelNinth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNinth == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-eight views exist with the expected types.
      id = R.id.button_thirteenth;
      AppCompatButton buttonThirteenth = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThirteenth == null) {
        break missingId;
      }

      // Arguments follow lookup order, which matches the constructor's parameter order. The root
      // is cast to ConstraintLayout only now, so a root of another type throws ClassCastException
      // after every child was found.
      return new SpritePreviewBinding((ConstraintLayout) rootView, guidelineStart, guidelineMiddle,
          guidelineEnd, buttonFirst, buttonSecond, editTextFirst, labelFirst, editTextSecond,
          labelSecond, editTextThird, labelThird, editTextFourth, labelFourth, decimalEditText,
          spinner, editTextFifth, labelFifth, editTextSixth, labelSixth, editTextSeventh,
          labelSeventh, buttonThird, buttonFourth, buttonFifth, buttonSixth, buttonSeventh,
          buttonEighth, buttonNinth, buttonTenth, layoutFirst, cardView, labelEighth, spritePreview,
          layoutSecond, buttonEleventh, buttonTwelfth, labelNinth, buttonThirteenth);
    }
    // Example: if everything up to button_fifth resolves but button_sixth does not, id still holds
    // R.id.button_sixth, and the message ends with that resource's full name as returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
