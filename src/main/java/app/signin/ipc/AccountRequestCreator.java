/*
 * Rebuilds an AccountRequest from a Parcel by reading tagged fields inside a header-bounded block,
 * dispatching on each field id and skipping ids it does not know. Absent fields keep their
 * defaults of 0 or null.
 */
package app.signin.ipc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int sessionFlags = 0;
        int accountAccessor = 0;
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        // version holds the end position returned by validateObjectHeader; the loop reads field
        // headers until the parcel position reaches it, and ensureAtEnd checks against the same
        // position.
        int version = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < version) {
            int value = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(value)) {
                case 1:
                    // Field 1 is what writeToParcel stores as version; it lands in sessionFlags
                    // here and, as the first constructor argument, becomes the request's version,
                    // while field 3 goes through accountAccessor into sessionFlags.
                    sessionFlags = SafeParcelReader.readInt(parcel, value);
                    break;
                case 2:
                    account = (Account)SafeParcelReader.createParcelable(parcel, value, Account.CREATOR);
                    break;
                case 3:
                    accountAccessor = SafeParcelReader.readInt(parcel, value);
                    break;
                case 4:
                    signInAccount = (GoogleSignInAccount)SafeParcelReader.createParcelable(parcel, value, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Skipping by header lets a parcel carrying extra field ids still be read.
                    SafeParcelReader.skipUnknownField(parcel, value);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, version);
        return new AccountRequest(sessionFlags, account, accountAccessor, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRequest[size];
    }
}
