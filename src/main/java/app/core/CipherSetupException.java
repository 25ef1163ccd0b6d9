package app.core;

/**
 * A cipher that could not be set up for protected data.
 */
public class CipherSetupException extends Exception {
    public CipherSetupException(String message) {
        super(message);
    }

    public CipherSetupException(String message, Throwable cause) {
        super(message, cause);
    }

    public CipherSetupException(Throwable cause) {
        super(cause);
    }
}
