/*
 * Lists call directions, each carrying an int code that CallRecord2 writes to a Parcel and reads
 * back from it.
 */
package app.core;

public enum CallDirection {
   UNKNOWN(-1),
   INCOMING(0),
   OUTGOING(1),
   INCOMING_MISSED(2),
   OUTGOING_CANCELLED(3);

   public int code;


   public final int getCode() {
      return this.code;
   }

   /**
    * Only codes 0 to 3 map to their own constants. Anything else, including UNKNOWN's own -1,
    * yields UNKNOWN, so fromCode(7) returns UNKNOWN.
    */
   public static CallDirection fromCode(int code) {
      CallDirection direction;
      switch(code) {
      case 0:
         direction = INCOMING;
         break;
      case 1:
         direction = OUTGOING;
         break;
      case 2:
         direction = INCOMING_MISSED;
         break;
      case 3:
         direction = OUTGOING_CANCELLED;
         break;
      default:
         direction = UNKNOWN;
      }

      return direction;
   }

   private CallDirection(int code) {
      this.code = code;
   }
}
