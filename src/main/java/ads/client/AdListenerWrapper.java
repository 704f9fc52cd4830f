/*
 * Adapts AdListenerBase callbacks to a FullScreenAdCallback: each of the five overrides forwards
 * to the method of the same name when a listener was given, and does nothing when it is null. The
 * failure path takes the error out of the AdResponseParcel with getError before passing it on.
 */
package ads.client;

import ads.FullScreenAdCallback;

public final class AdListenerWrapper extends AdListenerBase {
    /**
     * May be null; the constructor accepts null and every override checks for it before calling.
     */
    private final FullScreenAdCallback listener;

    public AdListenerWrapper(FullScreenAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdResponseParcel parcel) {
        FullScreenAdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToShowFullScreenContent(parcel.getError());
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        FullScreenAdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        FullScreenAdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdShowedFullScreenContent();
        }
    }

    @Override
    public final void onAdImpressionFullScreen() {
        FullScreenAdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdImpressionFullScreen();
        }
    }

    @Override
    public final void onAdPaid() {
        FullScreenAdCallback listener = this.listener;
        if (listener != null) {
            listener.onAdPaid();
        }
    }
}
