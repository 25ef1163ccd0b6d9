/*
 * Checked exception carrying a message and a FingerprintError2.
 */
package app.core;

public final class MediaException extends Exception {
    /**
     * Separate from Throwable's cause: super(msg) leaves getCause() returning null.
     */
    public FingerprintError2 cause;

    public MediaException(String msg, FingerprintError2 cause) {
        super(msg);
        this.cause = cause;
    }
}
