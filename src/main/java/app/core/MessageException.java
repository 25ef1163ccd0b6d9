/*
 * A DataException that carries only the given message, which it passes straight to the superclass.
 */
package app.core;

public final class MessageException extends DataException {
  public MessageException(String message) {
    super(message);
  }
}
