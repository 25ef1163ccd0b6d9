package app.core;

/**
 * The media cipher could not encrypt or decrypt.
 */
public class CryptoEngineException extends Exception {
    public CryptoEngineException(String message) {
        super(message);
    }

    public CryptoEngineException(String message, Throwable cause) {
        super(message, cause);
    }

    public CryptoEngineException(Throwable cause) {
        super(cause);
    }
}
