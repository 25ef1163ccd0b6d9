/*
 * Checked IOException subtype raised when a protected blob cannot be parsed or decrypted; it can
 * carry a message, a cause, or a wrapped LookupException.
 */
package app.core;

import java.io.IOException;

public final class BlobException extends IOException {
    public BlobException() {
    }

    public BlobException(String message) {
        super(message);
    }

    public BlobException(String str, Exception cause) {
        super(str, cause);
    }

    public BlobException(LookupException e) {
        super(e);
    }
}
