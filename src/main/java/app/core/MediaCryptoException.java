package app.core;

/**
 * A media page that could not be decrypted.
 */
public class MediaCryptoException extends Exception {
    public MediaCryptoException(String message) {
        super(message);
    }

    public MediaCryptoException(String message, Throwable cause) {
        super(message, cause);
    }

    public MediaCryptoException(Throwable cause) {
        super(cause);
    }
}
