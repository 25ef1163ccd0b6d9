/*
 * Unchecked exception thrown by the attachment code, with or without a message string.
 */
package app.core;

public final class AttachmentException extends RuntimeException {
   public AttachmentException() {
   }

   public AttachmentException(String message) {
      super(message);
   }
}
