/*
 * Parcelable creator for TrackedItem: rebuilds one through its Parcel constructor and allocates
 * typed arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TrackedItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TrackedItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TrackedItem[size];
    }
}
