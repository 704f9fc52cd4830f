/*
 * Builds a ConnectionConfig from a Parcel by walking its tagged fields up to the end position from
 * validateObjectHeader, reading an int, two booleans and two more ints by id, and skipping any
 * other id. Absent fields keep the defaults set at the top, so an empty block gives zero and false
 * for all five.
 */
package app.signin.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Default field values.
        int order = 0;
        boolean immediate = false;
        boolean permanent = false;
        int instance = 0;
        int costCenter = 0;

        // start marks where the block ends; the loop stops there and ensureAtEnd checks the final
        // position against it.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < start) {
            int value = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(value)) {
                case 1:
                    order = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    immediate = SafeParcelReader.readBoolean(parcel, value);
                    break;
                case 3:
                    permanent = SafeParcelReader.readBoolean(parcel, value);
                    break;
                case 4:
                    instance = SafeParcelReader.readInt(parcel, value);
                    break;
                case 5:
                    costCenter = SafeParcelReader.readInt(parcel, value);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, start);
        // Constructor arguments follow field ids 1 to 5 in order.
        return new ConnectionConfig(order, immediate, permanent, instance, costCenter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionConfig[size];
    }
}
