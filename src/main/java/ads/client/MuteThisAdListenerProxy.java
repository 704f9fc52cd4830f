/*
 * Client side of MuteThisAdListener: onAdMuted gives U0 code 1 and an empty parcel from G0 and
 * reads no reply.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.Eb;

public final class MuteThisAdListenerProxy extends Eb implements MuteThisAdListener {
    MuteThisAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void onAdMuted() {
        U0(1, G0());
    }
}
