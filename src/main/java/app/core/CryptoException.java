/*
 * Checked exception for failures in this package's crypto steps, optionally carrying a message and
 * an underlying cause.
 */
package app.core;

public final class CryptoException extends Exception {
	public CryptoException(String message, Exception cause) {
		super(message, cause);
	}

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(Exception e) {
		super(e);
	}

}
