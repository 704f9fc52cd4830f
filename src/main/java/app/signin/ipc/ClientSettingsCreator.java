/*
 * Reads a Coin from a Parcel: a header gives the end of the block, each field header is decoded
 * for its id, the matching int, long or string is read, and unknown ids are skipped. After the
 * loop ensureAtEnd checks that end, and the nine values go to the Coin constructor in field-id
 * order.
 */
package app.signin.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int scopeCount = 0;
        int apiFilterCount = 0;
        int clientId = 0;
        long ts = 0L;
        long what = 0L;
        int identityHash = 0;
        // start is the end position of the block, not its beginning; the loop condition and
        // ensureAtEnd both compare against it.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        // Field 9 defaults to -1 rather than 0, so a parcel without it gives -1 as the last
        // constructor argument, while every other missing field gives 0 or null.
        int previousScopeType = -1;
        String timeString = null;
        String timeString2 = null;
        while(parcel.dataPosition() < start) {
            int value = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(value)) {
                case 1:
                    scopeCount = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    apiFilterCount = SafeParcelReader.readInt(parcel, value);
                    break;
                case 3:
                    clientId = SafeParcelReader.readInt(parcel, value);
                    break;
                case 4:
                    ts = SafeParcelReader.readLong(parcel, value);
                    break;
                case 5:
                    what = SafeParcelReader.readLong(parcel, value);
                    break;
                case 6:
                    timeString = SafeParcelReader.createString(parcel, value);
                    break;
                case 7:
                    timeString2 = SafeParcelReader.createString(parcel, value);
                    break;
                case 8:
                    identityHash = SafeParcelReader.readInt(parcel, value);
                    break;
                case 9:
                    previousScopeType = SafeParcelReader.readInt(parcel, value);
                    break;
                default:
                    // Unknown ids are skipped by their header, so extra fields do not stop the
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }

        }

        SafeParcelReader.ensureAtEnd(parcel, start);
        return new Coin(scopeCount, apiFilterCount, clientId, ts, what, timeString, timeString2, identityHash, previousScopeType);
    }

    @Override
    public final Object[] newArray(int size) {
        // Serves the Parcelable.Creator contract for typed arrays of Coin.
        return new Coin[size];
    }
}
