/*
 * Checked exception for re-enrollment failures, holding the HTTP status (0 for local checks) and,
 * when throttled, a throttle-until value.
 */
package app.core;

public final class ThrottledException extends Exception {
   public int statusCode;
   /**
    * Stays 0 unless the three-argument constructor is used; SsoClient passes throttled_until times
    * 1000.
    */
   public long throttledUntil;

   public ThrottledException(int statusCode, String message) {
      super(message);
      this.statusCode = statusCode;
   }

   public ThrottledException(int statusCode, String message, long throttledUntil) {
      super(message);
      this.throttledUntil = throttledUntil;
      this.statusCode = statusCode;
   }
}
