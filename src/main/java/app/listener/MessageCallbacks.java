package app.listener;

/**
 * Told by ConsentManager once consent has been gathered and ads may be requested.
 */
public interface MessageCallbacks {
    void onConsentReady();
}
