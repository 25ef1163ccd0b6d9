/*
 * Rebuilds CodecPriority objects from a Parcel through the CodecPriority Parcel constructor, and
 * allocates typed arrays of them for Android's Parcelable machinery.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class CodecPriorityCreator implements Parcelable.Creator<CodecPriority>
{
    @Override
    public final CodecPriority createFromParcel(Parcel source)
    {
        return new CodecPriority(source);
    }

    @Override
    public final CodecPriority[] newArray(int size)
    {
        return new CodecPriority[size];
    }
}
