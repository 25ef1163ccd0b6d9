/*
 * Parcelable creator that rebuilds a SharedFile from a Parcel and allocates SharedFile arrays of
 * the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class SharedFileCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new SharedFile(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SharedFile[size];
   }
}
