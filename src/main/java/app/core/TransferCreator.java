/*
 * Parcelable creator for Transfer: rebuilds one through its Parcel constructor and allocates typed
 * arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class TransferCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Transfer(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Transfer[size];
    }
}
