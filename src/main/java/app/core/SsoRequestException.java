package app.core;

/**
 * An SSO request that could not be made or answered.
 */
public class SsoRequestException extends Exception {
    public SsoRequestException(String message) {
        super(message);
    }

    public SsoRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public SsoRequestException(Throwable cause) {
        super(cause);
    }
}
