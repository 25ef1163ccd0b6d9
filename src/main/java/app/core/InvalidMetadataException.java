package app.core;

/**
 * Stored key metadata that is too short or malformed to be used.
 */
public final class InvalidMetadataException extends Exception {

    public InvalidMetadataException(String message) {
        super(message);
    }
}
