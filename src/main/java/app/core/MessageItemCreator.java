/*
 * Android Parcelable.Creator that rebuilds MessageItem objects through their Parcel constructor
 * and allocates MessageItem arrays of the requested length.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new MessageItem(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new MessageItem[n];
    }
}
