/*
 * Raw Parcelable.Creator behind MessageBase.CREATOR that rebuilds a MessageBase from a Parcel and
 * allocates MessageBase arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageBaseCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel source) {
        return new MessageBase(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessageBase[size];
    }
}
