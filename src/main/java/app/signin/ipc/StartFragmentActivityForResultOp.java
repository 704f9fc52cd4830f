/*
 * Pending operation that, when executed, starts the stored intent for a result through a
 * FragmentHost with the stored request code; with a null intent execute does nothing and the host
 * is not touched.
 */
package app.signin.ipc;

import android.content.Intent;

import client.FragmentHost;

final class StartFragmentActivityForResultOp extends PendingOperation {
    final Intent intent;
    final FragmentHost fragmentHost;
    final int requestCode;

    StartFragmentActivityForResultOp(Intent intent, FragmentHost fragmentHost, int requestCode) {
        this.intent = intent;
        this.fragmentHost = fragmentHost;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            this.fragmentHost.startActivityForResult(intent, this.requestCode);
        }
    }
}
