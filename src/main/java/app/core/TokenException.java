/*
 * Checked failure from the device key store API, optionally wrapping a CryptoException3.
 */
package app.core;

public final class TokenException extends Exception {
    public TokenException() {
        super();
    }

    public TokenException(CryptoException3 e) {
        super(e);
    }
}
