/*
 * Produces password-keyed MAC calculators for one HMAC algorithm. Each createCalculator call asks
 * the factory's keyDerivation for a derivation and derives a key from the password bytes. It then
 * initialises a new Mac with that key and returns a calculator holding key, Mac and derivation.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;

public final class MacCalculatorSource implements CipherEngine.KeyImporter {
    private MacCalculatorFactory factory;
    private MacAlgorithm.HmacSha384Algorithm keySource;

    MacCalculatorSource(MacCalculatorFactory factory, MacAlgorithm.HmacSha384Algorithm keySource) {
        this.factory = factory;
        this.keySource = keySource;
    }

    private MacCalculator2 createMac(Pbkdf2Key key, Pbkdf2KeyDerivation derivation) throws InvalidKeyException {
        Mac mac;
        try {
            mac = factory.getMac(keySource.getAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            // The factory already fetched a Mac for this algorithm when it built this source, so a
            // failure now is reported as a state error.
            throw new IllegalStateException("Fail to create mac instance", e);
        }

        // InvalidKeyException from init reaches the caller, and no calculator is returned.
        mac.init(key);
        return new MacCalculator2(factory, key, mac, derivation);
    }

    @Override
    public final MacCalculator2 createCalculator(byte[] password) throws InvalidKeyException, InvalidKeySpecException, CryptoException {
        Pbkdf2KeyDerivation derivation = factory.keyDerivation.createKey();
        // Generate key and also make MacCalculator instance, with key derivation operations
        return createMac(derivation.deriveKey(password), derivation);
    }
}
