/*
 * Unchecked wrapper whose only constructor takes a CryptoException, so callers can unwrap it with
 * getCause.
 */
package app.core;

public final class CryptoRuntimeException extends RuntimeException {
	public CryptoRuntimeException(CryptoException e) {
		super(e);
	}
}
