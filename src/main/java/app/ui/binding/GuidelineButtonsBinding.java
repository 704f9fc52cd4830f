/*
 * Binds the views of the guideline_buttons layout to typed fields. inflate creates the layout and
 * may attach it; bind then looks up each child by id, casts it and builds the holder. Lookup stops
 * at the first missing id and reports it in a NullPointerException, so a binding exists only when
 * all seven child views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import androidx.viewbinding.ViewBindings;

public final class GuidelineButtonsBinding {
  private final ConstraintLayout rootView;

  /**
   * Despite the names, FirstButton and SecondButton hold Guideline views, and liveTrackingButton
   * below holds a RecyclerView.
   */
  public final Guideline FirstButton;

  public final Guideline SecondButton;

  public final AppCompatButton ThirdButton;

  public final AppCompatButton rerunButton;

  public final AppCompatButton fleetButton;

  public final RecyclerView liveTrackingButton;

  public final AppCompatButton mapsButton;

  private GuidelineButtonsBinding(ConstraintLayout rootView,
      Guideline FirstButton, Guideline SecondButton,
      AppCompatButton ThirdButton, AppCompatButton rerunButton,
      AppCompatButton fleetButton, RecyclerView liveTrackingButton,
      AppCompatButton mapsButton) {
    this.rootView = rootView;
    this.FirstButton = FirstButton;
    this.SecondButton = SecondButton;
    this.ThirdButton = ThirdButton;
    this.rerunButton = rerunButton;
    this.fleetButton = fleetButton;
    this.liveTrackingButton = liveTrackingButton;
    this.mapsButton = mapsButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GuidelineButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view while letting
    // parent supply its layout parameters. Attaching is done separately, so parent must be
    // non-null when attachToParent is true. If bind then throws, the root has already been added
    // to parent.
    View root = inflater.inflate(R.layout.guideline_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuidelineButtonsBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.FirstButton;
      // findChildViewById returns null when no child has the id; a view found under the id but of
      // the wrong type makes the cast throw ClassCastException instead.
      Guideline FirstButton = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (FirstButton == null) {
        break missingId;
      }

      id = R.id.SecondButton;
      Guideline SecondButton = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (SecondButton == null) {
        break missingId;
      }

      id = R.id.ThirdButton;
      AppCompatButton ThirdButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (ThirdButton == null) {
        break missingId;
      }

      id = R.id.rerunButton;
      AppCompatButton rerunButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (rerunButton == null) {
        break missingId;
      }

      // The fleetButton field maps to id fleet_button, and liveTrackingButton and mapsButton below
      // also use underscored ids.
      id = R.id.fleet_button;
      AppCompatButton fleetButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fleetButton == null) {
        break missingId;
      }

      id = R.id.live_tracking_button;
      RecyclerView liveTrackingButton = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (liveTrackingButton == null) {
        break missingId;
      }

      id = R.id.maps_button;
      AppCompatButton mapsButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (mapsButton == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GuidelineButtonsBinding((ConstraintLayout) rootView, FirstButton, SecondButton,
          ThirdButton, rerunButton, fleetButton, liveTrackingButton, mapsButton);
    }
    // Reached only through a break, while id still holds the first lookup that failed; for a
    // missing rerunButton, the message ends with a resource name such as <package>:id/rerunButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
