/*
 * Binds a layout rooted at a ConstraintLayout to typed references for a RecyclerView, seven
 * buttons and two guidelines. inflate inflates the layout, attaches it to the parent only on
 * request and then calls bind. bind looks up each child by id in a fixed order, throws naming the
 * first missing one, and otherwise passes every view to the private constructor. Instances only
 * expose these final references and the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for a {@link ConstraintLayout} with a {@link RecyclerView} and buttons.
 */
public final class RecyclerListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button10;

  @NonNull
  public final AppCompatButton button4;

  @NonNull
  public final AppCompatButton button5;

  @NonNull
  public final AppCompatButton button6;

  @NonNull
  public final AppCompatButton button7;

  @NonNull
  public final AppCompatButton button8;

  @NonNull
  public final AppCompatButton button9;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind, where each argument was checked for null.
   */
  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button10, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button10 = button10;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater does not attach the root, but a non-null parent still supplies its
    // layout params.
    View root = inflater.inflate(2131558470, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the failure path live in bind, so a layout lacking a required child fails
    // here just as in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view that was
    // absent. If both guidelines are found but the first button lookup returns null, id is
    // 2131362097 at the break.
    missingId: {
      id = 2131361999;
      // The cast assumes this id is a Guideline in the layout; a view of another class throws
      // ClassCastException rather than taking the missing-id path.
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = 2131362000;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = 2131362097;
      AppCompatButton button4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131362098;
      AppCompatButton button5 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = 2131362099;
      AppCompatButton button6 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = 2131362100;
      AppCompatButton button7 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = 2131362101;
      AppCompatButton button8 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = 2131362140;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362728;
      AppCompatButton button9 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = 2131362729;
      AppCompatButton button10 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all lookups have passed.
      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above.
      return new RecyclerListBinding((ConstraintLayout) rootView, button10, button4, button5,
          button6, button7, button8, button9, guidelineEnd, guidelineStart, recyclerView);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
