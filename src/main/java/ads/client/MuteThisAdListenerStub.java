/*
 * Base for MuteThisAdListener implementations, with an asInterface helper: a null binder gives
 * null, an object in this process that implements the interface is returned directly, and any
 * other binder is wrapped in a MuteThisAdListenerProxy.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.Fb;

public abstract class MuteThisAdListenerStub extends Fb implements MuteThisAdListener {
    public static MuteThisAdListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
        return localInterface instanceof MuteThisAdListener ? (MuteThisAdListener) localInterface : new MuteThisAdListenerProxy(binder);
    }

    protected MuteThisAdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }
}
