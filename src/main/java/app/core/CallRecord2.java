/*
 * A parcelable call-log entry that adds a direction, a peer and a duration to TrackedItem's
 * fields. CallRecordCreator rebuilds it from a Parcel through the Parcel constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class CallRecord2 extends TrackedItem implements CallRecordData {
   public static final Parcelable.Creator<CallRecord2> CREATOR;
   private CallDirection direction;
   private RoomDetails peer;
   private long duration;


   @Override
   public final CallDirection getDirection() {
      return this.direction;
   }

   @Override
   public final void setDirection(CallDirection direction) {
      this.direction = direction;
   }

   @Override
   public final RoomDetails getPeer() {
      return this.peer;
   }

   @Override
   public final void setPeer(Room peer) {
      this.peer = peer;
   }

   @Override
   public final void setDuration(long duration) {
      this.duration = duration;
   }

   /**
    * Must read in the same order writeToParcel writes: the superclass fields first, then the
    * direction code, the duration and the peer.
    */
   public CallRecord2(Parcel parcel) {
      super(parcel);
      this.direction = CallDirection.fromCode(parcel.readInt());
      this.duration = parcel.readLong();
      this.peer = (RoomDetails)parcel.readParcelable(RoomDetails.class.getClassLoader());
   }

   /**
    * Leaves direction and peer null and duration 0, and passes null as TrackedItem's fourth
    * argument.
    */
   public CallRecord2(long id, String name, long time) {
      super(id, name, time, null);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      // A null direction is written as -1, which fromCode turns into UNKNOWN. After a round trip
      // through a Parcel, the direction is therefore UNKNOWN rather than null.
      parcel.writeInt(this.direction == null ? -1 : this.direction.code);
      parcel.writeLong(this.duration);
      parcel.writeParcelable(this.peer, flags);
   }

   static {
      CallRecordCreator creator = new CallRecordCreator();
      CREATOR = creator;
   }
}
