/*
 * Client side of MuteReason: getTitle and getReason each get a reply from H0, with codes 1 and 2,
 * read one string from it and recycle the reply before returning.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Eb;

public final class MuteReasonProxy extends Eb implements MuteReason {
    MuteReasonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getTitle() {
        Parcel reply = H0(1, G0());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final String getReason() {
        Parcel reply = H0(2, G0());
        String string = reply.readString();
        reply.recycle();
        return string;
    }
}
