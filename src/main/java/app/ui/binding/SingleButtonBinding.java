/*
 * Wraps a ConstraintLayout-rooted layout that has one required button. inflate builds the view
 * tree and passes its root to bind, which finds the button by id and returns an instance holding
 * both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SingleButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  private SingleButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the root. A given parent only supplies layout
    // params, unless attachToParent asks for addView.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    // The required child is looked up; a missing id is reported.
    int id;
    missingId: {
      id = 2131361988;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even though
      // the button was found.
      return new SingleButtonBinding((ConstraintLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
