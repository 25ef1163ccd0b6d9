/*
 * Parcelable.Creator that rebuilds ShareItem objects from a Parcel and allocates ShareItem arrays
 * of the requested length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ShareItem(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ShareItem[n];
    }
}
