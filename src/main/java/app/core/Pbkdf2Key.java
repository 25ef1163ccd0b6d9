/*
 * Wraps a PBKDF2-derived secret key so that it reports the underlying HMAC name rather than the
 * derivation name.
 */
package app.core;

import javax.crypto.SecretKey;

public final class Pbkdf2Key extends SecretKeyWrapper {
    private Pbkdf2KeyDerivation deriver;

    Pbkdf2Key(Pbkdf2KeyDerivation deriver, SecretKey key) {
        super(key);
        this.deriver = deriver;
    }

    @Override
    public final String getAlgorithm() {
        String algorithm = super.getAlgorithm();
        if (algorithm.startsWith("PBKDF2With")) {
            // "PBKDF2With" is 10 characters, so "PBKDF2WithHmacSHA256" becomes "HmacSHA256"; names
            // without the prefix are returned unchanged.
            return algorithm.substring(10);
        }
        return algorithm;
    }
}
