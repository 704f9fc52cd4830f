/*
 * One-method callback interface, onAdMuted, usable across binder as an IInterface.
 */
package ads.client;

import android.os.IInterface;

public interface MuteThisAdListener extends IInterface {
    void onAdMuted();
}
