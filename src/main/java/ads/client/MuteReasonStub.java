/*
 * Receiving side of MuteReason, together with the asInterface helper that chooses between a local
 * implementation and a MuteReasonProxy.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Fb;

public abstract class MuteReasonStub extends Fb implements MuteReason {
    public MuteReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    /**
     * Returns null for a null binder; if the binder belongs to an object in this process that
     * implements MuteReason, that object is returned as it is, otherwise the binder is wrapped in
     * a MuteReasonProxy.
     */
    public static MuteReason asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        return localInterface instanceof MuteReason ? (MuteReason) localInterface : new MuteReasonProxy(binder);
    }

    @Override
    protected final boolean W6(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 answers with getTitle and code 2 with getReason, the codes MuteReasonProxy uses;
        // any other code returns false.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            String reason = getReason();
            reply.writeNoException();
            reply.writeString(reason);
            return true;
        }
        String title = getTitle();
        reply.writeNoException();
        reply.writeString(title);
        return true;
    }
}
