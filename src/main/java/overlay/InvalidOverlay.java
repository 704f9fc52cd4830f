package overlay;

import ads.logging.AdLog;

import android.app.Activity;
import android.os.Bundle;

/** Overlay implementation that is used for invalid or unsupported input parameters. */
public final class InvalidOverlay extends OverlayBase {
    /**
     * Construct an InvalidOverlay.
     *
     * @param activity Activity that is starting up the overlay
     */
    public InvalidOverlay(final Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Skips the base onCreate, so no overlay setup runs before the activity finishes.
        AdLog.error(
                "AdOverlayParcel is null or does not contain valid overlay type.");
        // State is set before finish() so it is already updated when teardown runs.
        state = 4;
        activity.finish();
    }
}
