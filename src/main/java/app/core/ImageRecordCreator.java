/*
 * Parcelable creator for ImageRecord: rebuilds one through its Parcel constructor and allocates
 * typed arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ImageRecord(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageRecord[size];
    }
}
