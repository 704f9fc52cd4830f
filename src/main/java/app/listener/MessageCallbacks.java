/*
 * A one-method callback; the implementer starts its banner ad request from it.
 */
package app.listener;

/**
 * Told by ConsentManager when the consent step has finished and ads may be requested.
 */
public interface MessageCallbacks {
    void loadBannerAd();
}
