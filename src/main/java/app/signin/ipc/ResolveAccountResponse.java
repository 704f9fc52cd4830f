/*
 * Parcelable result of an account resolution: it holds a version, an optional binder for an
 * account accessor, a ConnectionResult and two flags, writes them as fields 1 to 5, and
 * ResolveAccountResponseCreator reads them back. The binder is kept raw and only turned into an
 * AccountAccessor when getAccountAccessor is called.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.parcel.ParcelWriter;
import common.ConnectionResult;

public final class ResolveAccountResponse extends ParcelableBase {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    final IBinder accessorBinder;
    private final ConnectionResult connectionResult;
    final int version;
    private final boolean fromCrossClientAuth;
    private final boolean saveDefaultAccount;

    ResolveAccountResponse(int version, IBinder accessorBinder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accessorBinder = accessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    /**
     * Equality looks only at the connection result and the accessor obtained from each binder;
     * version and both flags are ignored, so responses differing only in those compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof ResolveAccountResponse)) {
            return false;
        } else {
            ResolveAccountResponse otherAccountInfo = (ResolveAccountResponse)other;
            return this.connectionResult.equals(otherAccountInfo.connectionResult) && ObjectEquality.equal(this.getAccountAccessor(), otherAccountInfo.getAccountAccessor());
        }
    }

    /**
     * Field ids and their values must match the cases in ResolveAccountResponseCreator:
     * saveDefaultAccount is field 4 and fromCrossClientAuth field 5.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, this.version);
        ParcelWriter.writeBinder(out, 2, this.accessorBinder, false);
        ParcelWriter.writeParcelable(out, 3, this.connectionResult, flags, false);
        ParcelWriter.writeBoolean(out, 4, this.saveDefaultAccount);
        ParcelWriter.writeBoolean(out, 5, this.fromCrossClientAuth);
        ParcelWriter.endHeader(out, start);
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    /**
     * Returns null when no binder was sent; otherwise the binder goes through
     * AccountAccessor.Stub.asInterface on each call.
     */
    public final AccountAccessor getAccountAccessor() {
        IBinder binder = this.accessorBinder;
        return binder == null ? null : AccountAccessor.Stub.asInterface(binder);
    }
}
