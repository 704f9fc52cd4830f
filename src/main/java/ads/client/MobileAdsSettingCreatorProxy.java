/*
 * Client side of the settings-manager creator: createMobileAdsSettingManager writes the wrapper
 * and a fixed integer into a parcel from G0, gets a reply from H0 with code 1, reads a strong
 * binder from it and recycles the reply before returning that binder.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Eb;
import com.google.android.gms.internal.ads.Gb;

import wrapper.ObjectWrapper;

public final class MobileAdsSettingCreatorProxy extends Eb implements IInterface {
    MobileAdsSettingCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }

    public final IBinder createMobileAdsSettingManager(ObjectWrapper objectWrapper, int i) {
        Parcel data = G0();
        Gb.g(data, objectWrapper);
        data.writeInt(252530000);
        Parcel reply = H0(1, data);
        IBinder strongBinder = reply.readStrongBinder();
        reply.recycle();
        return strongBinder;
    }
}
