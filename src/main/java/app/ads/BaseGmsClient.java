/*
 * Abstract GmsClient base whose constructor forwards the context, looper, client id and both
 * callbacks to GmsClient, with null as the final argument.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;

import app.signin.ipc.GmsClient;

public abstract class BaseGmsClient extends GmsClient {

    protected BaseGmsClient(Context context, Looper looper, int clientId, GmsClient.ConnectionCallbacks connectionCallbacks, GmsClient.ConnectionFailedListener connectionFailedListener, String accountName){
        super(context, looper, clientId, connectionCallbacks, connectionFailedListener, null);
    }

}
