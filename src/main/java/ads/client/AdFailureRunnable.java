/*
 * Runnable that reports a load failure to the listener held by its owner's holder, passing 1 to
 * that listener's C method and logging a RemoteException rather than letting it escape.
 */
package ads.client;

import android.os.RemoteException;

import java.util.Objects;

import logging.Log2;

final class AdFailureRunnable implements Runnable {
    final AdCallbackOwner owner;

    AdFailureRunnable(AdCallbackOwner owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdListenerHolder holder = this.owner.holder;
        if (AdListenerHolder.getListener(holder) != null) {
            try {
                AdListenerHolder.getListener(holder).C(1);
            } catch (RemoteException e) {
                Log2.log("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
