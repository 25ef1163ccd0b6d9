/*
 * Checked exception with the four usual constructor forms; TokenException can carry one as its
 * cause.
 */
package app.core;

public final class CryptoException3 extends Exception {
    public CryptoException3() {
        super();
    }

    public CryptoException3(String detailMessage) {
        super(detailMessage);
    }

    public CryptoException3(String detailMessage, Exception cause) {
        super(detailMessage, cause);
    }

    public CryptoException3(Exception cause) {
        super(cause);
    }
}
