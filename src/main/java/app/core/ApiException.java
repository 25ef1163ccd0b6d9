/*
 * Checked exception carrying a numeric error code; its message reads as the code, a dash, then the
 * text, e.g. "404 - Not Found".
 */
package app.core;

public final class ApiException extends Exception {
   public int errorCode;
   private String errorMessage;

   public ApiException(int errorCode, String errorMessage) {
      super(errorCode + " - " + errorMessage);
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }
}
