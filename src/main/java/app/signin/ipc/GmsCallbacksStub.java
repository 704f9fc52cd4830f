/*
 * Receives incoming binder calls under the IGmsCallbacks descriptor and turns each of three
 * transaction codes into a call on the matching abstract callback. Arguments are read in the exact
 * order the sender wrote them, and a subclass supplies the callback bodies.
 */
package app.signin.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binder.stub.BinderStub;
import binder.stub.ParcelUtils;

public abstract class GmsCallbacksStub extends BinderStub implements GmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch(code) {
            // Each case reads all of its arguments, calls enforceNoDataAvail, and only then
            // invokes the callback.
            case 1: {
                int statusCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle bundle = (Bundle)ParcelUtils.createTypedObject(data, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onPostInitComplete(statusCode, binder, bundle);
                break;
            }
            case 2: {
                int statusCode = data.readInt();
                Bundle bundle = (Bundle)ParcelUtils.createTypedObject(data, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onAccountValidationComplete(statusCode, bundle);
                break;
            }
            case 3: {
                int statusCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                ServiceInfo info = (ServiceInfo)ParcelUtils.createTypedObject(data, ServiceInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onPostInitCompleteWithConnectionInfo(statusCode, binder, info);
                break;
            }
            default:
                // Unrecognised codes return false without writing to reply.
                return false;
        }

        // Handled codes get a no-exception marker in reply, so the sender's readException sees
        // success.
        reply.writeNoException();
        return true;
    }
}
