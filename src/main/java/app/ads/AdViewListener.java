/*
 * Callback contract with two lifecycle signals and one signal that hands over an attached View.
 */
package app.ads;

import android.view.View;

public interface AdViewListener {
    void onStart();
    void onStop();
    void onViewAttached(View view);
}
