/*
 * A Parcelable holder of a string list, a timestamp and a count. The no-argument constructor
 * starts with an empty list and zeros.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringBundle implements Parcelable {

	public static final Parcelable.Creator<StringBundle> CREATOR = new StringBundleCreator();
	@Override
	public final int describeContents() {
		return 0;
	}
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The order here must match the Parcel constructor: list, then timestamp, then count.
		parcel.writeStringList(this.strings);
		parcel.writeLong(this.timestamp);
		parcel.writeInt(this.count);
	}
	
	public StringBundle() {
		this.strings = new ArrayList<>();
		this.timestamp = 0;
		this.count = 0;
	}
	
	protected StringBundle(Parcel parcel) {
		// createStringArrayList returns null if a null list was written, so strings can be null
		// after unparcelling.
		this.strings = parcel.createStringArrayList();
		this.timestamp = parcel.readLong();
		this.count = parcel.readInt();
	}
	
	public ArrayList<String> strings;
	public long timestamp;
	public int count;
}
