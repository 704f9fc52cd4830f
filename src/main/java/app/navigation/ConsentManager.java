/*
 * Runs the User Messaging Platform consent flow and, once the consent state allows ads, asks the
 * caller to load its banner ad. gatherConsent builds request parameters that carry test device
 * hashes, refreshes the consent information, and then either loads a consent form or goes straight
 * to finishConsent. loadConsentForm shows the form only when the status calls for it, and it also
 * ends in finishConsent. Every asynchronous callback reads the shared consentInformation field, so
 * the most recent gatherConsent call decides which instance they all see.
 */
package app.navigation;

import android.app.Activity;
import android.util.Log;

import app.audio.EnemyStrings;
import app.listener.MessageCallbacks;

import java.util.List;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * loadBannerAd is reached only along the success path; error paths only log.
 */
public class ConsentManager {
    /**
     * Set by gatherConsent before any callback can read it. loadConsentForm and finishConsent
     * dereference it, so they depend on gatherConsent having run first.
     */
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    private void loadConsentForm(Activity activity, final MessageCallbacks MessageCallbacks) {
        UserMessagingPlatform.loadConsentForm(activity.getApplicationContext(), consentForm -> {
            // The lambda parameter shadows this field, so this assignment is the only thing that
            // keeps the loaded form.
            this.consentForm = consentForm;
            // status 2: the form must be shown before continuing
            if (consentInformation.getConsentStatus() == 2) {
                // finishConsent runs when the form closes, whether or not formError is set, so
                // loading ads still depends only on canRequestAds.
                consentForm.show(activity, formError -> finishConsent(MessageCallbacks));
            } else {
                finishConsent(MessageCallbacks);
            }
        }, loadError -> Log.e("MainActivity", "Consent form error: " + loadError.getMessage()));
    }

    /**
     * loadBannerAd fires only when canRequestAds() returns true; otherwise the callback is never called.
     */
    private void finishConsent(MessageCallbacks MessageCallbacks) {
        if (consentInformation.canRequestAds()) {
            MessageCallbacks.loadBannerAd();
        }
    }

    public void requestConsent(Activity activity, final MessageCallbacks MessageCallbacks) {
        gatherConsent(activity, MessageCallbacks, false);
    }

    /**
     * Each call replaces consentInformation. With reset true, reset() is called before the new
     * request; requestConsent always passes false.
     */
    public void gatherConsent(Activity activity, final MessageCallbacks MessageCallbacks, boolean reset) {

        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(activity.getApplicationContext());
        // Each hash is registered as a test device in the debug settings. The raw List cast
        // assumes knownHashes holds strings.
        for (String hash : (List<String>) EnemyStrings.knownHashes) {
            debugSettingsBuilder.addTestDeviceHashedId(hash);
        }
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());

        if (reset) {
            consentInformation.reset();
        }

        // The success callback runs later and reads the field again, not a local copy.
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            if (consentInformation.isConsentFormAvailable()) {
                loadConsentForm(activity, MessageCallbacks);
            } else {
                finishConsent(MessageCallbacks);
            }
        }, lvl -> Log.e("MainActivity", "Consent form error: " + lvl.getMessage()));
    }
}
