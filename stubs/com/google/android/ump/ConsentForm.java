// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here).
// No consent server answers here: the update reports that no consent is required; the form
// that loads has nothing to ask and is dismissed at once.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);
}
