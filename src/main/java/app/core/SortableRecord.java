/*
 * A Parcelable record holding a jid, name, created time, value and updated time. It sorts with the
 * most recently updated record first; updated 200 comes before updated 100.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SortableRecord implements Parcelable, Comparable {

	@Override
	public final int compareTo(Object another) {
		
		SortableRecord another2 = (SortableRecord)another;
		
		// Comparing with explicit checks rather than subtracting the longs avoids overflow and
		// truncation to int.
		if(another2.updated > this.updated)
			return 1;
		
		if(another2.updated < this.updated)
			return -1;
		
		return 0;
	}

	public static final Parcelable.Creator<SortableRecord> CREATOR = new SortableRecordCreator();
	@Override
	public final int describeContents() {
		return 0;
	}
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The write order must match the read order in the Parcel constructor; changing one
		// without the other mixes up the fields on unparcelling.
		parcel.writeString(this.jid);
		parcel.writeString(this.name);
		parcel.writeLong(this.created);
		parcel.writeString(this.value);
		parcel.writeLong(this.updated);
	}
	
	public SortableRecord() {
	}
	
	protected SortableRecord(Parcel parcel) {
		this.jid = parcel.readString();
		this.name = parcel.readString();
		this.created = parcel.readLong();
		this.value = parcel.readString();
		this.updated = parcel.readLong();
	}
	
	public String jid;
	public String name;
	public long created;
	public String value;
	public long updated;
}
