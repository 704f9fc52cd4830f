// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here).
// No consent server answers here: the update reports that no consent is required; the form
// that loads has nothing to ask and is dismissed at once.
package com.google.android.ump;

public class FormError {
    /**
     * There is no getErrorCode here, unlike the UMP SDK's FormError.
     */
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
