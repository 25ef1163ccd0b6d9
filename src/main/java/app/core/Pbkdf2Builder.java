/*
 * Looks up a SecretKeyFactory for the named algorithm through the provider, failing with
 * NoSuchAlgorithmException before any derivation object exists. It then bundles that factory with
 * salt, iteration count and key length in bytes into a Pbkdf2KeyDerivation.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKeyFactory;

public final class Pbkdf2Builder implements KeyDeriver.Pbkdf2Factory {
    private KeyDerivationBase provider;

    public Pbkdf2Builder(KeyDerivationBase provider) {
        this.provider = provider;
    }

    @Override
    public final Pbkdf2KeyDerivation createPbkdf2(String algorithm, byte[] salt, int iterations, int keyLength) throws NoSuchAlgorithmException {
        SecretKeyFactory keyFactory = provider.getKeyFactory(algorithm);
        return new Pbkdf2KeyDerivation(provider, salt, iterations, keyLength, keyFactory, algorithm);
    }
}
