/*
 * Adapts a ClientCallbacks to GmsClient.ConnectionCallbacks by passing connected and suspended
 * events to it unchanged, with the same bundle and cause.
 */
package app.signin.ipc;

import android.os.Bundle;

import client.ClientCallbacks;

final class ConnectionCallbacksForwarder implements GmsClient.ConnectionCallbacks {
    final ClientCallbacks delegate;

    ConnectionCallbacksForwarder(ClientCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.delegate.onConnected(bundle);
    }
}
