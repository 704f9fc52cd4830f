/*
 * Parcelable value holding a width, a height and an ad unit id, written as fields 1, 2 and 3, the
 * ids AdSizeParcelCreator reads them back by.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.parcel.ParcelWriter;

public final class AdSizeParcel extends ParcelableBase {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new AdSizeParcelCreator();
    private final int width, height;
    private final String adUnitId;

    public AdSizeParcel(int width, int height, String adUnitId) {
        this.width = width;
        this.height = height;
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned by beginHeader is handed back to endHeader after all three fields are
        // written, so any new field belongs between those two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.width);
        ParcelWriter.writeInt(parcel, 2, this.height);
        ParcelWriter.writeString(parcel, 3, this.adUnitId, false);
        ParcelWriter.endHeader(parcel, beginHeader);
    }

    public final int getHeight() {
        return this.height;
    }
}
