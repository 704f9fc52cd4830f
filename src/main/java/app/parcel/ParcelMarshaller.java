package app.parcel;

import android.os.Parcel;

public abstract class ParcelMarshaller {
	/**
	 * Serializes a {@link Marshallable} into a byte array.
	 *
	 * @param marshallable object to marshall
	 * @return marshalled bytes
	 */
	public static byte[] marshall(Marshallable marshallable) {
		Parcel p = Parcel.obtain();
		marshallable.writeToParcel(p, 0);

		// The bytes are taken before recycle, since a recycled parcel must not be used again.
		byte[] result = p.marshall();
		p.recycle();

		return result;
	}
}
