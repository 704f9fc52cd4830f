/*
 * Callback pair with separate onStart and onStop methods.
 */
package app.listener;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
