/*
 * Parcelable.Creator that rebuilds ShareInfoImpl objects from a Parcel and allocates ShareInfoImpl
 * arrays of the requested length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ShareInfoImpl(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ShareInfoImpl[n];
    }
}
