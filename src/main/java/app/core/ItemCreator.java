/*
 * Rebuilds ChatItemWrapper objects from a Parcel and allocates typed arrays of them for Android's
 * parcel unmarshalling.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ChatItemWrapper(parcel);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ChatItemWrapper[n];
    }
}
