/*
 * Adapts a ClientFailureListener to GmsClient.ConnectionFailedListener by handing each failure
 * result to it unchanged.
 */
package app.signin.ipc;

import common.ConnectionResult;
import client.ClientFailureListener;

final class ConnectionFailedForwarder implements GmsClient.ConnectionFailedListener {
    final ClientFailureListener delegate;

    ConnectionFailedForwarder(ClientFailureListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        delegate.onConnectionFailed(result);
    }
}
