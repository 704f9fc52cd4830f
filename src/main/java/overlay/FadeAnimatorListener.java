package overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Objects;

/** AnimatorListener that temporarily disables the close button while the animation runs. */
final class FadeAnimatorListener extends AnimatorListenerAdapter {
    /** CloseButtonLayout that will receive the FadeAnimatorListener. */
    final CloseButtonLayout owner;

    /**
     * Construct a FadeAnimatorListener.
     *
     * @param closeButtonLayout the CloseButtonLayout that will receive the FadeAnimatorListener
     */
    FadeAnimatorListener(final CloseButtonLayout closeButtonLayout) {
        // Fails at construction instead of at the first animation callback.
        owner = Objects.requireNonNull(closeButtonLayout);
    }

    /**
     * Convenience method that sets the enabled status for the layout and the close button
     * simultaneously.
     */
    private final void setButtonsEnabled(boolean enabled) {
        // The layout also handles clicks, so both it and the button are toggled. Otherwise a tap
        // could still close during the fade.
        owner.setEnabled(enabled);
        CloseButtonLayout.getCloseButton(owner).setEnabled(enabled);
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        // Re-enabling here too keeps the button usable when setCloseButtonVisible cancels the
        // fade.
        setButtonsEnabled(true);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        setButtonsEnabled(true);
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        setButtonsEnabled(false);
    }
}
