/*
 * The Parcelable creator behind SortableRecord.CREATOR; it rebuilds records from a Parcel and
 * allocates typed arrays of them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class SortableRecordCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new SortableRecord(parcel);
	}
	@Override
	public final Object[] newArray(int size) {
		return new SortableRecord[size];
	}
}
