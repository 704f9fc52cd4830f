/*
 * Passes Dd0 callbacks to the owner's tracker, replacing each time argument with the milliseconds
 * between that value and now.
 */
package app.ads;

import com.google.android.gms.internal.ads.Dd0;

import java.util.Objects;

final class EventForwarder implements Dd0 {
    final AdManager owner;

    EventForwarder(AdManager owner){
        // Fails at construction with NullPointerException rather than at the first callback.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void a(int errorCode, long duration, String errorMsg){
        // Example: a value taken 250 ms ago reaches the tracker as 250, with the code and message
        // unchanged.
        AdManager.getTracker(owner).e(errorCode, System.currentTimeMillis() - duration, errorMsg);
    }

    @Override
    public final void b(int state, long duration){
        AdManager.getTracker(owner).d(state, System.currentTimeMillis() - duration);
    }

}
