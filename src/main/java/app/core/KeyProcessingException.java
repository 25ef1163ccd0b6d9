package app.core;

/**
 * A key that cannot be wrapped, unwrapped or converted.
 */
public class KeyProcessingException extends Exception {
    public KeyProcessingException(String message) {
        super(message);
    }

    public KeyProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyProcessingException(Throwable cause) {
        super(cause);
    }
}
