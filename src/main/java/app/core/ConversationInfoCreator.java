/*
 * Raw Parcelable.Creator that rebuilds a ConversationInfo through its Parcel constructor and
 * allocates ConversationInfo arrays.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ConversationInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ConversationInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConversationInfo[size];
    }
}
