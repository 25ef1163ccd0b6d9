/*
 * Signals a failed transfer with a status code: the given HTTP code, or 500 when it wraps another
 * exception.
 */
package app.core;

public final class TransferException extends Exception {
    private int statusCode;

    public TransferException(final int statusCode, final String message) {
        super(message);
        this.statusCode = 0;
        this.statusCode = statusCode;
    }

    public TransferException(final Exception ex) {
        super(ex);
        this.statusCode = 500;
    }
}
