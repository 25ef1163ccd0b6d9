/*
 * Raw Parcelable.Creator that rebuilds a Document through its Parcel constructor and allocates
 * Document arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Document(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Document[size];
    }
}
