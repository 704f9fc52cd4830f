/*
 * Wraps a small ConstraintLayout with two guidelines and two text labels. inflate builds the
 * layout and hands its root to bind, which looks up the four children by id in order and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evsatec.soundtest.R;

public final class TwoLabelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  private TwoLabelBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView labelFirst,
      @NonNull AppCompatTextView labelSecond) {
    this.rootView = rootView;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }

  @NonNull
  public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root. Attaching
    // it afterwards, when requested, leaves bind working on the same root.
    View root = inflater.inflate(R.layout.merge_two_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // The guideline lookups come first, so a layout missing both a guideline and a label reports
      // the guideline id.
      id = R.id.label_first;
      AppCompatTextView labelFirst = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      AppCompatTextView labelSecond = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children were found; a root
      // of another type throws ClassCastException rather than the missing-view error.
      return new TwoLabelBinding((ConstraintLayout) rootView, guidelineMiddle, guidelineEnd,
          labelFirst, labelSecond);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
