package app.signin.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

/**
 * Binder interface; each call crosses a process boundary and may throw RemoteException.
 */
public interface ServiceVersionInterface extends IInterface {
    int getVersion() throws RemoteException;

    ObjectWrapper getWrappedContext() throws RemoteException;
}
