// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here).
// No consent server answers here: the update reports that no consent form is needed, and no form loads.
package com.google.android.ump;

import android.app.Activity;

/** Never made here: loadConsentForm always fails. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
