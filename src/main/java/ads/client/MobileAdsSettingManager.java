/*
 * Contract for the ads settings manager, covering initialization with a wrapped context, app and
 * user identity, callbacks, volume and mute state, plugin info and a debug menu.
 * MobileAdsSettingManagerStub maps each method to a numbered code in its W6; for example start is
 * code 1 and getVersionString is code 9.
 */
package ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.fk;

import java.util.List;

import wrapper.ObjectWrapper;

public interface MobileAdsSettingManager extends IInterface {
    void initialize(ObjectWrapper context, String userAgent);

    void setAppName(String appName);

    void setAppId(String appId);

    void setUserId(String userId);

    void setInitializationCallback(Ml callback);

    List getTestDeviceIds();

    void setAppEventCallback(fk callback);

    void start();

    void setInspectorClosedListener(InspectorClosedListener callback);

    void setAdSettingsParcel(AdRequestParcel parcel);

    void setPluginInfo(String mediator, ObjectWrapper wrapper);

    void setVolumeEnabled(boolean volumeEnabled);

    void setAppVolume(float volume);

    void openDebugMenu();

    float getAppVolume();

    void setAppMuted(boolean muted);

    boolean isAppMuted();

    String getVersionString();
}
