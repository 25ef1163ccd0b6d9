/*
 * Raw Parcelable creator that rebuilds a Tag from a Parcel and sizes Tag arrays for unparceling.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel aParcel)
    {
        return new Tag(aParcel);
    }

    public final Object[] newArray(int aSize)
    {
        return new Tag[aSize];
    }
}
