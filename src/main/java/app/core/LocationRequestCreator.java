/*
 * Rebuilds LocationRequest objects from a parcel by handing the parcel to LocationRequest's parcel
 * constructor, and makes arrays for parcelled batches.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a LocationRequest back from a parcel.
 */
final class LocationRequestCreator implements Parcelable.Creator<LocationRequest> {
    @Override
    public final LocationRequest createFromParcel(Parcel parcel) {
        return new LocationRequest(parcel);
    }

    @Override
    public final LocationRequest[] newArray(int size) {
        return new LocationRequest[size];
    }
}
