/*
 * Recreates CallRecord2 objects from a Parcel and allocates arrays of them, serving as
 * CallRecord2's CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class CallRecordCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      CallRecord2 record = new CallRecord2(parcel);
      return record;
   }

   @Override
   public final Object[] newArray(int size) {
      return new CallRecord2[size];
   }
}
