/*
 * Rebuilds AccountSettings from a Parcel through its package-visible (Parcel, byte) constructor
 * and allocates typed arrays for unmarshalling.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/
final class AccountSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AccountSettings(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountSettings[size];
    }
}
