/*
 * Checked exception that carries a FingerprintError alongside its message; the error field is
 * public and can be reassigned.
 */
package app.core;

public final class FingerprintAuthException extends Exception
{
    public FingerprintError error;

    public FingerprintAuthException(String message, FingerprintError fingerprintError)
    {
        super(message);
        error = fingerprintError;
    }
}
