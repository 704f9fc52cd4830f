/*
 * Pending operation that, when executed, starts the stored intent for a result from the stored
 * activity with the stored request code; with a null intent execute does nothing.
 */
package app.signin.ipc;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultOp extends PendingOperation {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    StartActivityForResultOp(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
