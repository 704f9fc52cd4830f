/*
 * Reads an AdSizeParcel back from a parcel, looping over field headers until the data position
 * reaches the end value from z, taking field 1 as width, 2 as height and 3 as the ad unit id.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdSizeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        // A field that never appears keeps its default, 0 for the sizes and null for the id; if an
        // id repeats, the later value wins.
        String adUnitId = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            int fieldId = SafeParcelReader.m(header);
            if (fieldId == 1) {
                width = SafeParcelReader.u(parcel, header);
            } else if (fieldId == 2) {
                height = SafeParcelReader.u(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.y(parcel, header);
            } else {
                adUnitId = SafeParcelReader.g(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new AdSizeParcel(width, height, adUnitId);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdSizeParcel[i];
    }
}
