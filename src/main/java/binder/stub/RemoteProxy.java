package binder.stub;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Helper for remote binders to manage transactions with remote binder interface
 * Logically these keep track of the remote binder they are talking to
 */
public abstract class RemoteProxy
        implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    // helper creating a new parcel containing the interface token
    protected final Parcel newRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        // The token lets the receiving stub verify the interface before it reads any arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Helper to transact the given request parcel and read exceptions from responses
     */
    protected final Parcel transactForReply(int code, Parcel request) throws RemoteException {
        // The caller owns the returned response and must recycle it; it is recycled here only when
        // a runtime exception escapes.
        final Parcel response = Parcel.obtain();
        try {
            binder.transact(code, request, response, 0);
            // Rethrows any exception the remote side wrote into the reply before results are read.
            response.readException();
            return response;
        } catch (RuntimeException e) {
            // release the response parcel when a runtime exception is thrown interacting with it
            response.recycle();
            throw e;
        } finally {
            // release the request parcel regardless if an exception is thrown making the transaction
            request.recycle();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
