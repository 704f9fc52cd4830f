/*
 * Receiving side of the click listener: W6 handles only code 1, calling onAdClicked and writing an
 * empty success reply, and returns false for any other code.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.Fb;

public abstract class AdClickListenerStub extends Fb implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    protected final boolean W6(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        onAdClicked();
        reply.writeNoException();
        return true;
    }
}
