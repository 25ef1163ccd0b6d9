/*
 * Checked exception that carries only a message; SignerFactory.createSigner may throw it.
 */
package app.core;

public final class CryptoException2 extends Exception {

    public CryptoException2(String message) {
        super(message);
    }
}
