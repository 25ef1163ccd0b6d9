package app.core;

/**
 * A server key reference that names no usable key.
 */
public class KeyReferenceException extends Exception {
    public KeyReferenceException(String message) {
        super(message);
    }

    public KeyReferenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyReferenceException(Throwable cause) {
        super(cause);
    }
}
