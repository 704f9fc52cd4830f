/*
 * Sends getService calls to a remote IGmsServiceBroker binder as transaction 46, writing the
 * interface token, the callbacks binder and the request in that order.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.Parcel;

final class ServiceBrokerProxy implements ServiceBroker {
    ServiceBrokerProxy(IBinder binder) {
        this.remoteBinder = binder;
    }

    private final IBinder remoteBinder;

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }

    @Override
    public final void getService(GmsCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callbacks object is sent as a null binder.
                data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                // The int before the request tells the remote side whether a body follows: 1 and
                // then the body, or 0 alone.
                if (request != null) {
                    data.writeInt(1);
                    ServiceRequestWriter.write(request, data, 0);
                } else {
                    data.writeInt(0);
                }

                IBinder service = this.remoteBinder;
                service.transact(46, data, reply, 0);
                // readException rethrows any exception the remote side reported in the reply.
                reply.readException();
            } finally {
                // Both parcels are recycled whether the transaction succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure escapes unchanged; sneakyRethrow never returns, and its RuntimeException
            // return type only lets this line be written as a throw.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
