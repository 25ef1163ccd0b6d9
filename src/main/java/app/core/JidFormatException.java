/*
 * Checked exception raised when a JID is null or fails the JID pattern.
 */
package app.core;

public final class JidFormatException extends Exception {
   public JidFormatException() {
   }

   public JidFormatException(String message) {
      super(message);
   }
}
