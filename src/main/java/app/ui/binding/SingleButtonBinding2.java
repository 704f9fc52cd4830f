/*
 * Wraps a LinearLayout holding one button. bind finds the button by id below the given root and
 * throws a NullPointerException naming that id if it is absent; otherwise it returns a binding
 * whose getRoot gives back the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;

public final class SingleButtonBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  private SingleButtonBinding2(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleButtonBinding2 bind(@NonNull View rootView) {
    int id = 2131362892;
    AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a LinearLayout, even after the
    // button was found.
    return new SingleButtonBinding2((LinearLayout) rootView, actionButton);
  }
}
