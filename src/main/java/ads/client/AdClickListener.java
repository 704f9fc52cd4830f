/*
 * Callback interface with the single method onAdClicked, usable across binder as an IInterface.
 */
package ads.client;

import android.os.IInterface;

public interface AdClickListener extends IInterface {
    void onAdClicked();
}
