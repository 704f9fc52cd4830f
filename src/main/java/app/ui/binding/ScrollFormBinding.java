/*
 * Binds a form whose root is a ScrollView to fourteen members: eight direct widgets and six nested
 * bindings for included sections. For each nested section, bind finds the section's root view by
 * ID here, then delegates to that section's own bind to resolve the widgets inside it. inflate
 * builds the tree and passes its root to bind. Lookups run in a fixed order, and the first missing
 * direct view or section root makes bind throw. A section whose inner widgets are missing throws
 * from its own bind instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once by the private constructor; bind and inflate are the only sources
 * of instances.
 */
public final class ScrollFormBinding {
  /**
   * Unlike the other bindings, this root is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButtonCompat testButton;

  @NonNull
  public final CustomButtonWithTitleCompat titleButton;

  /**
   * Nested binding for the section_one include; its own fields reach the widgets inside that
   * section.
   */
  @NonNull
  public final SpinnerRowBinding sectionOne;

  @NonNull
  public final CustomSpinnerCompat spinnerOne;

  @NonNull
  public final SingleSpinnerBinding sectionTwo;

  @NonNull
  public final CustomEditTextCompat textInput;

  @NonNull
  public final SingleTitleButtonBinding sectionThree;

  /**
   * Holds the binding for the section_four include; the constructor receives it as sectionFour.
   */
  @NonNull
  public final TitleButtonPairBinding positionSection;

  @NonNull
  public final CustomButtonCompat actionButton;

  @NonNull
  public final CustomButtonCompat secondActionButton;

  @NonNull
  public final SingleSpinnerPanelBinding sectionFive;

  @NonNull
  public final EnvelopeBinding sectionSix;

  @NonNull
  public final CustomSpinnerCompat spinnerTwo;

  @NonNull
  public final CustomSwitchCompat toggle;

  /**
   * Fields take arguments in parameter order; several share types (the three CustomButtonCompat
   * buttons, the two CustomSpinnerCompat spinners), so reordering those parameters compiles but
   * swaps widgets.
   */
  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull CustomButtonCompat testButton,
      @NonNull CustomButtonWithTitleCompat titleButton, @NonNull SpinnerRowBinding sectionOne,
      @NonNull CustomSpinnerCompat spinnerOne, @NonNull SingleSpinnerBinding sectionTwo,
      @NonNull CustomEditTextCompat textInput, @NonNull SingleTitleButtonBinding sectionThree,
      @NonNull TitleButtonPairBinding sectionFour, @NonNull CustomButtonCompat actionButton,
      @NonNull CustomButtonCompat secondActionButton, @NonNull SingleSpinnerPanelBinding sectionFive,
      @NonNull EnvelopeBinding sectionSix, @NonNull CustomSpinnerCompat spinnerTwo,
      @NonNull CustomSwitchCompat toggle) {
    this.rootView = rootView;
    this.testButton = testButton;
    this.titleButton = titleButton;
    this.sectionOne = sectionOne;
    this.spinnerOne = spinnerOne;
    this.sectionTwo = sectionTwo;
    this.textInput = textInput;
    this.sectionThree = sectionThree;
    this.positionSection = sectionFour;
    this.actionButton = actionButton;
    this.secondActionButton = secondActionButton;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.spinnerTwo = spinnerTwo;
    this.toggle = toggle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the ScrollView root, which bind casts and wraps.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so a break out of the block reports the right view.
    int id;
    // A null result from any lookup breaks out; the nested bind calls inside can also throw on
    // their own, and those exceptions pass straight through this method.
    missingId: {
      id = R.id.test_button;
      CustomButtonCompat testButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.title_button;
      CustomButtonWithTitleCompat titleButton = (CustomButtonWithTitleCompat) ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      id = R.id.section_one;
      // The section root is kept as a plain View, because its concrete type is checked by the
      // nested bind.
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // If a widget inside the section is missing, SpinnerRowBinding.bind throws, naming an inner
      // ID such as row_value_input rather than section_one.
      SpinnerRowBinding sectionOneBinding = SpinnerRowBinding.bind(sectionOne);

      id = R.id.spinner_one;
      CustomSpinnerCompat spinnerOne = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      SingleSpinnerBinding sectionTwoBinding = SingleSpinnerBinding.bind(sectionTwo);

      id = R.id.text_input;
      CustomEditTextCompat textInput = (CustomEditTextCompat) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.section_three;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      // The section root must be a LinearLayout, since SingleTitleButtonBinding.bind casts it.
      SingleTitleButtonBinding sectionThreeBinding = SingleTitleButtonBinding.bind(sectionThree);

      id = R.id.section_four;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      TitleButtonPairBinding sectionFourBinding = TitleButtonPairBinding.bind(sectionFour);

      id = R.id.action_button;
      CustomButtonCompat actionButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.second_action_button;
      CustomButtonCompat secondActionButton = (CustomButtonCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }

      id = R.id.section_five;
      View sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }
      SingleSpinnerPanelBinding sectionFiveBinding = SingleSpinnerPanelBinding.bind(sectionFive);

      id = R.id.section_six;
      View sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }
      // EnvelopeBinding has no inflate, so this call on the already inflated section_six root is
      // how its eleven widgets get bound.
      EnvelopeBinding sectionSixBinding = EnvelopeBinding.bind(sectionSix);

      id = R.id.spinner_two;
      CustomSpinnerCompat spinnerTwo = (CustomSpinnerCompat) ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = R.id.toggle;
      CustomSwitchCompat toggle = (CustomSwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root passed to bind must be a ScrollView, or this cast throws ClassCastException.
      return new ScrollFormBinding((ScrollView) rootView, testButton, titleButton, sectionOneBinding,
          spinnerOne, sectionTwoBinding, textInput, sectionThreeBinding, sectionFourBinding,
          actionButton, secondActionButton, sectionFiveBinding, sectionSixBinding, spinnerTwo,
          toggle);
    }
    // For example, if every section binds but toggle is absent, id holds R.id.toggle, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
