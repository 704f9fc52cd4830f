/*
 * Writes fields into a Parcel, each led by an int holding the field id in its low 16 bits and a
 * size in its high 16 bits. Fixed-size values carry their byte size in that tag. Variable-size
 * values use a 0xFFFF marker followed by a length int that is back-patched once the payload is
 * written. Null values are skipped, or written as a zero-size tag when writeNullAsZeroLength is
 * set. beginHeader and endHeader bracket a whole block in the same way.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Serializes values into a {@link Parcel}.
 */
public abstract class ParcelWriter {
	/**
	 * Starts a size-prefixed header block.
	 */
	public static int beginHeader(Parcel dest) {
		// The returned position must be passed to endHeader after all fields are written, so the
		// block length can be filled in.
		return reserveSize(dest, 20293);
	}

	/**
	 * Closes a header block that was started with {@link #beginHeader(Parcel)}.
	 */
	public static void endHeader(Parcel dest, int start) {
		// fillSize overwrites the int just before start, so start must come from beginHeader on
		// this same parcel.
		fillSize(dest, start);
	}

	/**
	 * Booleans take a full 4-byte int, 1 or 0.
	 */
	public static void writeBoolean(Parcel dest, int fieldId, boolean value) {
		writeTag(dest, fieldId, 4);
		dest.writeInt(value ? 1 : 0);
	}

	public static void writeBooleanArray(Parcel dest, int fieldId, boolean[] values, boolean writeNullAsZeroLength) {
		if (values == null) {
			// Without the flag, nothing at all is written for this field; with it, only a tag of
			// size 0 is written.
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		// Non-null arrays are framed by reserveSize and fillSize, so the field records its own
		// payload length.
		int sizePos = reserveSize(dest, fieldId);
		dest.writeBooleanArray(values);
		fillSize(dest, sizePos);
	}

	public static void writeBooleanObject(Parcel dest, int fieldId, Boolean value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		// Same layout as writeBoolean; only the null handling differs.
		writeTag(dest, fieldId, 4);
		dest.writeInt(value ? 1 : 0);
	}

	public static void writeBundle(Parcel dest, int fieldId, Bundle value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeBundle(value);
		fillSize(dest, sizePos);
	}

	public static void writeByteArray(Parcel dest, int fieldId, byte[] value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeByteArray(value);
		fillSize(dest, sizePos);
	}

	public static void writeDoubleObject(Parcel dest, int fieldId, Double value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		// Doubles and longs tag a size of 8, while ints and floats tag 4.
		writeTag(dest, fieldId, 8);
		dest.writeDouble(value);
	}

	public static void writeFloat(Parcel dest, int fieldId, float value) {
		writeTag(dest, fieldId, 4);
		dest.writeFloat(value);
	}

	public static void writeFloatObject(Parcel dest, int fieldId, Float value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		writeTag(dest, fieldId, 4);
		dest.writeFloat(value);
	}

	public static void writeBinder(Parcel dest, int fieldId, IBinder value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeStrongBinder(value);
		fillSize(dest, sizePos);
	}

	public static void writeInt(Parcel dest, int fieldId, int value) {
		writeTag(dest, fieldId, 4);
		dest.writeInt(value);
	}

	public static void writeIntArray(Parcel dest, int fieldId, int[] values, boolean writeNullAsZeroLength) {
		if (values == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeIntArray(values);
		fillSize(dest, sizePos);
	}

	public static void writeIntList(Parcel dest, int fieldId, List list, boolean writeNullAsZeroLength) {
		if (list == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		// The layout is the count followed by one int per element, all inside the size-prefixed
		// block.
		int size = list.size();
		dest.writeInt(size);

		for (int i = 0; i < size; i++) {
			// Each element must be a non-null Integer; anything else fails the cast or unboxing
			// partway through the block.
			dest.writeInt((Integer) list.get(i));
		}

		fillSize(dest, sizePos);
	}

	public static void writeLong(Parcel dest, int fieldId, long value) {
		writeTag(dest, fieldId, 8);
		dest.writeLong(value);
	}

	public static void writeLongObject(Parcel dest, int fieldId, Long value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		writeTag(dest, fieldId, 8);
		dest.writeLong(value);
	}

	public static void writeParcelable(Parcel dest, int fieldId, Parcelable value, int parcelableFlags, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		// The parcelable writes itself between the reserved size and fillSize, so the length
		// covers exactly what writeToParcel emits.
		value.writeToParcel(dest, parcelableFlags);
		fillSize(dest, sizePos);
	}

	public static void writeString(Parcel dest, int fieldId, String value, boolean writeNullAsZeroLength) {
		if (value == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeString(value);
		fillSize(dest, sizePos);
	}

	public static void writeStringArray(Parcel dest, int fieldId, String[] values, boolean writeNullAsZeroLength) {
		if (values == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeStringArray(values);
		fillSize(dest, sizePos);
	}

	public static void writeStringList(Parcel dest, int fieldId, List list, boolean writeNullAsZeroLength) {
		if (list == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		dest.writeStringList(list);
		fillSize(dest, sizePos);
	}

	public static void writeParcelableArray(Parcel dest, int fieldId, Parcelable[] values, int parcelableFlags, boolean writeNullAsZeroLength) {
		if (values == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		int size = values.length;
		// The count is written even for an empty array, giving a block of length 4.
		dest.writeInt(size);

		for (int i = 0; i < size; i++) {
			Parcelable item = values[i];

			// A null item is a single 0 int; any other item gets a length prefix from
			// writeNestedParcelable.
			if (item == null) {
				dest.writeInt(0);
			} else {
				writeNestedParcelable(dest, item, parcelableFlags);
			}
		}

		fillSize(dest, sizePos);
	}

	public static void writeParcelableList(Parcel dest, int fieldId, List list, boolean writeNullAsZeroLength) {
		if (list == null) {
			if (!writeNullAsZeroLength)
				return;
			writeTag(dest, fieldId, 0);
			return;
		}

		int sizePos = reserveSize(dest, fieldId);
		int size = list.size();
		dest.writeInt(size);

		for (int i = 0; i < size; i++) {
			Parcelable item = (Parcelable) list.get(i);

			if (item == null) {
				dest.writeInt(0);
				continue;
			}

			writeNestedParcelable(dest, item, 0);
		}

		fillSize(dest, sizePos);
	}

	// Writes a tag marked as "size follows" plus a size placeholder; returns where the payload starts.
	private static int reserveSize(Parcel parcel, int token) {
		// For example, field 3 gives the tag 0xFFFF0003 followed by a 0 placeholder; the returned
		// position is just past that placeholder.
		parcel.writeInt(token | 0xFFFF0000);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	// Replaces the size placeholder in front of start with the payload length.
	private static void fillSize(Parcel parcel, int start) {
		// With start 100 and the payload ending at 124, it writes 24 at position 96 and returns to
		// 124, so writing continues after the payload.
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	private static void writeTag(Parcel parcel, int token, int size) {
		// fieldId must fit in 16 bits; field 3 with size 4 gives 0x00040003.
		parcel.writeInt(token | (size << 16));
	}

	// Writes the parcelable after a placeholder that is then overwritten with its length.
	private static void writeNestedParcelable(Parcel parcel, Parcelable value, int parcelableFlags) {
		// The 1 placeholder is later overwritten with the payload length, with no tag before it,
		// and the cursor is put back at the end.
		int sizePos = parcel.dataPosition();
		parcel.writeInt(1);
		int marker = parcel.dataPosition();
		value.writeToParcel(parcel, parcelableFlags);
		int end = parcel.dataPosition();
		parcel.setDataPosition(sizePos);
		parcel.writeInt(end - marker);
		parcel.setDataPosition(end);
	}
}
