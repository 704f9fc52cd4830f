/*
 * Relays ad lifecycle events to a delegate FullScreenContentCallback that can be replaced at any
 * time through setDelegate. Every relay and the setter take the same lock, so setDelegate waits
 * until a relay in progress has finished, and an event that arrives while no delegate is set is
 * dropped. The delegate runs while the lock is held, so a delegate that blocks also holds up
 * setDelegate and every other event.
 */
package ads.client;

import ads.FullScreenContentCallback;
import ads.ResponseAdError;

public abstract class ForwardingAdListener extends FullScreenContentCallback {
    private FullScreenContentCallback delegate;
    private final Object lock = new Object();

    @Override
    public final void onAdLoaded() {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(ResponseAdError adError) {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdFailedToLoad(adError);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdOpened();
            }
        }
    }

    @Override
    public void onAdClosed() {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdClosed();
            }
        }
    }

    @Override
    public final void onAdClicked() {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdClicked();
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this.lock) {
            FullScreenContentCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdImpression();
            }
        }
    }

    public final void setDelegate(FullScreenContentCallback delegate) {
        synchronized (this.lock) {
            this.delegate = delegate;
        }
    }
}
