/*
 * Implements AdListener by handing U0 a parcel from G0 and a fixed code per method, 1 through 9. C
 * writes its int into the parcel and A adds the response parcel through Gb.e before the call,
 * while the other methods pass the parcel with nothing added.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Eb;
import com.google.android.gms.internal.ads.Gb;

public final class AdListenerProxy extends Eb implements AdListener {
    AdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void e() {
        U0(1, G0());
    }

    @Override
    public final void C(int i) {
        Parcel data = G0();
        data.writeInt(i);
        U0(2, data);
    }

    @Override
    public final void g() {
        U0(3, G0());
    }

    @Override
    public final void h() {
        U0(4, G0());
    }

    @Override
    public final void i() {
        U0(5, G0());
    }

    @Override
    public final void b() {
        U0(6, G0());
    }

    @Override
    public final void f() {
        U0(7, G0());
    }

    @Override
    public final void A(AdResponseParcel adResponseParcel) {
        Parcel data = G0();
        Gb.e(data, adResponseParcel);
        U0(8, data);
    }

    @Override
    public final void j() {
        U0(9, G0());
    }
}
