/*
 * Base for listener tasks that turn a status code and extras into a client state change and a
 * failure report; subclasses decide whether a zero status can be resolved and how a failure is
 * recorded.
 */
package app.signin.ipc;

import android.app.PendingIntent;
import android.os.Bundle;

import common.ConnectionResult;

abstract class StatusTask extends ListenerTask {
    final GmsClient client;
    public final int statusCode;
    public final Bundle extras;

    protected StatusTask(GmsClient client, int statusCode, Bundle extras) {
        // ListenerTask receives Boolean.TRUE as its value.
        super(client, Boolean.TRUE);
        this.client = client;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    protected abstract void setFailure(ConnectionResult failResult);

    protected abstract boolean hasResolution();

    @Override
    protected final void deliverResult(Object result) {
        Boolean success = (Boolean)result;
        PendingIntent resolution = null;
        // Status 0 with a resolution does nothing here; without one, the client is set to state 1
        // and a ConnectionResult with code 8 and no intent is reported.
        if (this.statusCode == 0) {
            if (!this.hasResolution()) {
                GmsClient.setConnectState(client, 1, null);
                this.setFailure(new ConnectionResult(8, (PendingIntent)null));
            }
        } else {
            // Any non-zero status sets state 1 and reports that same status, with the
            // PendingIntent stored under "pendingIntent" in extras when extras exist, else null.
            GmsClient.setConnectState(client, 1, null);
            Bundle extras = this.extras;
            if (extras != null) {
                resolution = (PendingIntent) extras.getParcelable("pendingIntent");
            }

            this.setFailure(new ConnectionResult(this.statusCode, resolution));
        }

    }

    @Override
    protected final void onFinished() {

    }
}
