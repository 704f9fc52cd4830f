/*
 * Converts a binder into an IGoogleCertificatesApi: a null binder gives null, a local object
 * registered under the interface descriptor and implementing the interface is returned directly,
 * and any other binder is wrapped in a GoogleCertificatesProxy.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.IInterface;

import binder.stub.BinderStub;

public abstract class GoogleCertificatesStub extends BinderStub implements IGoogleCertificatesApi {
    public static IGoogleCertificatesApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
            return (IGoogleCertificatesApi) (iInterface instanceof IGoogleCertificatesApi ? (IGoogleCertificatesApi)iInterface : new GoogleCertificatesProxy(binder));
        }
    }

    protected GoogleCertificatesStub() {
        // The base is given a null descriptor.
        super((String)null);
    }
}
