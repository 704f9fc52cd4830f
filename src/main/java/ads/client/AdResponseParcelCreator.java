/*
 * Rebuilds an AdResponseParcel from a parcel by reading tagged fields until the data position
 * reaches the end offset returned by SafeParcelReader.z. Field 1 is an int, fields 2 and 3 are
 * strings, field 4 is a nested AdResponseParcel read with its own CREATOR, and field 5 is a
 * binder; any other id is passed to y.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdResponseParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        // Any field id that never appears keeps its default here, 0 for the int and null for the
        // rest, and an id that repeats keeps the value read last.
        int intValue = 0;
        String firstString = null;
        String secondString = null;
        AdResponseParcel adResponseParcel = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            int fieldId = SafeParcelReader.m(header);
            if (fieldId == 1) {
                intValue = SafeParcelReader.u(parcel, header);
            } else if (fieldId == 2) {
                firstString = SafeParcelReader.g(parcel, header);
            } else if (fieldId == 3) {
                secondString = SafeParcelReader.g(parcel, header);
            } else if (fieldId == 4) {
                adResponseParcel = (AdResponseParcel) SafeParcelReader.f(parcel, header, AdResponseParcel.CREATOR);
            } else if (fieldId != 5) {
                SafeParcelReader.y(parcel, header);
            } else {
                binder = SafeParcelReader.t(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new AdResponseParcel(intValue, firstString, secondString, adResponseParcel, binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdResponseParcel[i];
    }
}
