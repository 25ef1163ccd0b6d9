/*
 * Parcelable.Creator that rebuilds TimedContentImpl objects from a Parcel and allocates
 * TimedContentImpl arrays of the requested length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TimedContentCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new TimedContentImpl(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new TimedContentImpl[n];
    }
}
