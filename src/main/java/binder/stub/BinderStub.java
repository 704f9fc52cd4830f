package binder.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base stub for local binder implementations of a remote interface
 */
public abstract class BinderStub extends Binder
   implements IInterface {
    protected BinderStub(String interfaceDescriptor) {
        // Registers this object so in-process callers get it back from queryLocalInterface without
        // parceling.
        attachInterface(this, interfaceDescriptor);
    }

    /**
     * Handles a transaction; returns false when it is not handled
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flag)
            throws RemoteException {
        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag)
            throws RemoteException {
        // Codes above the user range are system requests, such as interface or dump queries, which
        // Binder answers before the subclass sees them.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // if above the user call range, let Binder handle it first
            if (super.onTransact(code, data, reply, flag)) {
                return true;
            }
        } else {
            // otherwise we enforce we're talking with the correct interface
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flag);
    }
}
