/*
 * Declares the direction, peer and duration accessors that a trackable call record offers.
 */
package app.core;

public interface CallRecordData extends TrackableItem {
   void setDirection(CallDirection direction);

   CallDirection getDirection();

   RoomDetails getPeer();

   void setPeer(Room peer);

   void setDuration(long duration);
}
