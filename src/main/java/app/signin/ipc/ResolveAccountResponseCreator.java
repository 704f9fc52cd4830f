/*
 * Reads a ResolveAccountResponse back from a Parcel: it walks the tagged fields up to the block
 * end from validateObjectHeader, decodes an int, a binder, a ConnectionResult and two booleans by
 * id, and skips unknown ids. Absent fields keep 0, null or false, so a parcel without field 3
 * yields a null connection result.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import common.ConnectionResult;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        int version = 0;
        IBinder accessorBinder = null;
        ConnectionResult connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;

        // start is the block's end position; the loop and ensureAtEnd both use it as the limit.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < start) {
            int value = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(value)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    accessorBinder = SafeParcelReader.readIBinder(parcel, value);
                    break;
                case 3:
                    connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, value, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefaultAccount = SafeParcelReader.readBoolean(parcel, value);
                    break;
                case 5:
                    fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, value);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, start);
        // Argument order follows the constructor, which matches field ids 1 to 5.
        return new ResolveAccountResponse(version, accessorBinder, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
