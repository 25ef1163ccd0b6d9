/*
 * A checked exception for cryptographic failures. It can carry a message, a wrapped cause, or both
 * when an algorithm is unavailable.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

public final class CryptoException4 extends Exception {
    public CryptoException4(String str) {
        super(str);
    }

    public CryptoException4(Exception exception) {
        super(exception);
    }

    public CryptoException4(String str, NoSuchAlgorithmException noSuchAlgorithmException) {
        super(str, noSuchAlgorithmException);
    }
}
