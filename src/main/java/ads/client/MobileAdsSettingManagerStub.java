/*
 * Receiving side of the settings manager: W6 reads each call's arguments from data in the order
 * the sender wrote them, calls the matching abstract MobileAdsSettingManager method and answers in
 * reply. Codes 1 to 18 are handled and any other code returns false. Setters reply with only the
 * success marker, while getters write that marker first and then their value.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Fb;
import com.google.android.gms.internal.ads.Gb;
import com.google.android.gms.internal.ads.Ll;
import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.fk;

import java.util.List;

import wrapper.ObjectWrapper;

public abstract class MobileAdsSettingManagerStub extends Fb implements MobileAdsSettingManager {
    public MobileAdsSettingManagerStub() {
        super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    protected final boolean W6(int code, Parcel data, Parcel reply, int flags) {
        // Declared outside the switch for case 16, where both branches of the null check assign
        // it.
        InspectorClosedListener listener;
        switch (code) {
            case 1:
                start();
                reply.writeNoException();
                return true;
            case 2:
                float readFloat = data.readFloat();
                // Each case that reads arguments calls Gb.d on data after its last read and before
                // invoking the method.
                Gb.d(data);
                setAppVolume(readFloat);
                reply.writeNoException();
                return true;
            case 3:
                String readString = data.readString();
                Gb.d(data);
                setAppName(readString);
                reply.writeNoException();
                return true;
            case 4:
                // The boolean comes from Gb.h rather than a direct Parcel read; case 17 reads its
                // flag the same way.
                boolean muted = Gb.h(data);
                Gb.d(data);
                setAppMuted(muted);
                reply.writeNoException();
                return true;
            case 5:
                // The context arrives as a strong binder turned into an ObjectWrapper by
                // ObjectWrapperStub.asInterface, and it is read before the user agent string.
                ObjectWrapper context = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                String userAgent = data.readString();
                Gb.d(data);
                initialize(context, userAgent);
                reply.writeNoException();
                return true;
            case 6:
                // The string comes before the binder here, the reverse of case 5; reading them in
                // the wrong order would misalign every value that follows.
                String mediator = data.readString();
                ObjectWrapper pluginWrapper = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                Gb.d(data);
                setPluginInfo(mediator, pluginWrapper);
                reply.writeNoException();
                return true;
            case 7:
                float appVolume = getAppVolume();
                // Getters write the success marker before the value, so the caller reads them in
                // that order.
                reply.writeNoException();
                reply.writeFloat(appVolume);
                return true;
            case 8:
                boolean appMuted = isAppMuted();
                reply.writeNoException();
                int ignored = Gb.b;
                // The boolean is sent as an int: 1 when muted, 0 otherwise.
                reply.writeInt(appMuted ? 1 : 0);
                return true;
            case 9:
                String versionString = getVersionString();
                reply.writeNoException();
                reply.writeString(versionString);
                return true;
            case 10:
                String appId = data.readString();
                Gb.d(data);
                setAppId(appId);
                reply.writeNoException();
                return true;
            case 11:
                Ml initializationCallback = Ll.X6(data.readStrongBinder());
                Gb.d(data);
                setInitializationCallback(initializationCallback);
                reply.writeNoException();
                return true;
            case 12:
                fk appEventCallback = ek.X6(data.readStrongBinder());
                Gb.d(data);
                setAppEventCallback(appEventCallback);
                reply.writeNoException();
                return true;
            case 13:
                List testDeviceIds = getTestDeviceIds();
                reply.writeNoException();
                // writeTypedList needs Parcelable elements; a null list is written as a null
                // marker instead of a count.
                reply.writeTypedList(testDeviceIds);
                return true;
            case 14:
                AdRequestParcel adRequestParcel = (AdRequestParcel) Gb.a(data, AdRequestParcel.CREATOR);
                Gb.d(data);
                setAdSettingsParcel(adRequestParcel);
                reply.writeNoException();
                return true;
            case 15:
                openDebugMenu();
                reply.writeNoException();
                return true;
            case 16:
                // The binder is converted inline: a null binder gives a null listener, an object
                // in this process that already implements InspectorClosedListener is used
                // directly, and any other binder is wrapped in an InspectorClosedProxy.
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    listener = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
                    listener = localInterface instanceof InspectorClosedListener ? (InspectorClosedListener) localInterface : new InspectorClosedProxy(binder);
                }
                Gb.d(data);
                setInspectorClosedListener(listener);
                reply.writeNoException();
                return true;
            case 17:
                boolean volumeEnabled = Gb.h(data);
                Gb.d(data);
                setVolumeEnabled(volumeEnabled);
                reply.writeNoException();
                return true;
            case 18:
                String userId = data.readString();
                Gb.d(data);
                setUserId(userId);
                reply.writeNoException();
                return true;
            // Unknown codes return false and leave reply untouched.
            default:
                return false;
        }
    }
}
