package app.core;

/**
 * A key or certificate that cannot be read from the key store.
 */
public class KeyAccessException extends Exception {
    public KeyAccessException(String message) {
        super(message);
    }

    public KeyAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyAccessException(Throwable cause) {
        super(cause);
    }
}
