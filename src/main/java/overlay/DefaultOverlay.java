package overlay;

import android.app.Activity;

/** Overlay implementation that provides default handling */
public final class DefaultOverlay extends OverlayBase {
    /**
     * Construct a DefaultOverlay.
     *
     * @param activity Activity that is starting up the overlay
     */
    public DefaultOverlay(final Activity activity) {
        // Adds nothing to OverlayBase. All lifecycle handling is inherited.
        super(activity);
    }
}
