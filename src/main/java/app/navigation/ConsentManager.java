package app.navigation;

import android.app.Activity;
import android.util.Log;

import app.audio.EnemyStrings;
import app.listener.MessageCallbacks;

import java.util.List;

import s6.f_2;

/**
 * onConsentReady is reached only along the success path; error paths only log.
 */
public class ConsentManager {
    private s6.c_2 consentInformation;
    private s6.b_2 consentForm;

    private void loadConsentForm(Activity activity, final MessageCallbacks MessageCallbacks) {
        f_2.b(activity.getApplicationContext(), consentForm -> {
            this.consentForm = consentForm;
            // status 2: the form must be shown before continuing
            if (consentInformation.b() == 2) {
                consentForm.a(activity, formError -> finishConsent(MessageCallbacks));
            } else {
                finishConsent(MessageCallbacks);
            }
        }, loadError -> Log.e("MainActivity", "Consent form error: " + loadError.a()));
    }

    /**
     * onConsentReady fires only when e() returns true; otherwise the callback is never called.
     */
    private void finishConsent(MessageCallbacks MessageCallbacks) {
        if (consentInformation.e()) {
            MessageCallbacks.onConsentReady();
        }
    }

    public void requestConsent(Activity activity, final MessageCallbacks MessageCallbacks) {
        gatherConsent(activity, MessageCallbacks, false);
    }

    /**
     * Each call replaces consentInformation. With reset true, a() is called before the new
     * request; requestConsent always passes false.
     */
    public void gatherConsent(Activity activity, final MessageCallbacks MessageCallbacks, boolean reset) {

        s6.a_2.a_3 debugSettingsBuilder = new s6.a_2.a_3(activity.getApplicationContext());
        // Every hash in EnemyStrings.knownHashes goes to the builder.
        for (String hash : (List<String>) EnemyStrings.knownHashes) {
            debugSettingsBuilder.a(hash);
        }
        s6.a_2 debugSettings = debugSettingsBuilder.b();

        s6.d_2 params = new s6.d_2.a_2()
                .b(debugSettings)
                .a();

        consentInformation = f_2.a(activity.getApplicationContext());

        if (reset) {
            consentInformation.a();
        }

        consentInformation.d(activity, params, () -> {
            if (consentInformation.c()) {
                loadConsentForm(activity, MessageCallbacks);
            }
        }, lvl -> Log.e("MainActivity", "Consent form error: " + lvl.a()));
    }
}
