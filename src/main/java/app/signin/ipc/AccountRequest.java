/*
 * Carries an account, a session flag integer, a sign-in account and a version across a Parcel as
 * numbered fields, and AccountRequestCreator in CREATOR reads them back.
 */
package app.signin.ipc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.ParcelableBase;
import app.parcel.ParcelWriter;

public final class AccountRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    private final Account account;
    private final int sessionFlags;
    final int version;
    private final GoogleSignInAccount signInAccount;

    AccountRequest(int version, Account account, int sessionFlags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionFlags = sessionFlags;
        this.signInAccount = signInAccount;
    }

    /**
     * Callers outside the package always get version 2; the package-private constructor lets the
     * creator restore whatever version was written.
     */
    public AccountRequest(Account account, int sessionFlags, GoogleSignInAccount signInAccount) {
        this(2, account, sessionFlags, signInAccount);

    }

    /**
     * Field ids 1 to 4 must match the cases in AccountRequestCreator, and endHeader takes the
     * start position returned by beginHeader to close the block around them.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int version = this.version;
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, version);
        ParcelWriter.writeParcelable(out, 2, this.account, flags, false);
        ParcelWriter.writeInt(out, 3, this.sessionFlags);
        ParcelWriter.writeParcelable(out, 4, this.signInAccount, flags, false);
        ParcelWriter.endHeader(out, start);
    }
}
