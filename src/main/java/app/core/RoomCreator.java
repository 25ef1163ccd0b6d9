/*
 * Raw Parcelable.Creator behind Room.CREATOR that rebuilds rooms from a Parcel and allocates Room
 * arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Room(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Room[size];
    }
}
