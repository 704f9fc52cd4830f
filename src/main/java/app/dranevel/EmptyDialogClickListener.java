/*
 * Click listener whose onClick does nothing, used as the info dialog's OK handler. It holds the
 * fragment it was created with.
 */
package app.dranevel;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(DraneVelFragment draneVelFragment) {
        fragment = draneVelFragment;
    }

    final DraneVelFragment fragment;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
