/*
 * Parcelable creator that rebuilds u631.u141d objects from a Parcel and allocates typed arrays of
 * them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.u631;

final class EmojiKeyboardPagerStateCreator implements Parcelable.ClassLoaderCreator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The one-argument form passes a null class loader to the same constructor the
        // two-argument form uses.
        return new u631.u141d(parcel, null);
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return new u631.u141d(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new u631.u141d[size];
    }
}
