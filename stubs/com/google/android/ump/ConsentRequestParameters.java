// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here).
// No consent server answers here: the update reports that no consent is required; the form
// that loads has nothing to ask and is dismissed at once.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        // The settings are never read here; the UMP SDK applies them to its consent update.
        this.consentDebugSettings = consentDebugSettings;
    }

    public static class Builder {
        private ConsentDebugSettings consentDebugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings);
        }
    }
}
