/*
 * Extends CallRecord2 with a label and start and end times, each stored as given without checks.
 * It is Parcelable: writeToParcel appends label, start and end after the superclass data, and the
 * Parcel constructor reads them back in that same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimedContentImpl extends CallRecord2 implements TimedContent
{
    /**
     * Assigned in the static block at the end of the class, which runs when the class is
     * initialised and so before any instance is read from a parcel.
     */
    public static final Parcelable.Creator<TimedContentImpl> CREATOR;
    private String label;
    private long startTime;
    private long endTime;

    public TimedContentImpl(final Parcel parcel) {
        super(parcel);
        this.label = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
    }

    /**
     * Leaves label null and both times 0 until the setters run.
     */
    public TimedContentImpl(final long n, final String s, final long n2) {
        super(n, s, n2);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public final void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The superclass writes first, matching the super(parcel) read in the constructor;
        // reordering the three writes below would misread every field after it.
        super.writeToParcel(parcel, n);
        parcel.writeString(this.label);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }

    static {
        CREATOR = new TimedContentCreator();
    }
}
