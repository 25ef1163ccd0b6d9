/*
 * Checked exception for authentication headers missing a scheme or a required value.
 */
package app.core;

public final class MalformedHeaderException extends Exception {
   public MalformedHeaderException(String message) {
      super(message);
   }
}
