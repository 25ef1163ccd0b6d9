/*
 * Base for Mac providers, with two routes to a MacCalculator2. The factory's createCalculator
 * checks that keyDerivation is set and that the HMAC algorithm exists. It then returns a
 * MacCalculatorSource that derives keys from passwords. MacSource instead holds raw key bytes and
 * derives a PBKDF2 key from them on each call, initialising a new Mac with it. Subclasses supply
 * getMac.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Mac;

public abstract class MacCalculatorFactory implements CipherEngine.AlgorithmFactory {
    public KeyDerivationSource keyDerivation;

    public abstract Mac getMac(String algorithm) throws NoSuchAlgorithmException;

    public static final class MacSource implements CipherEngine.KeyTransformerFactory {
        private SpongyMacFactory factory;
        private final byte[] key;
        private final char[] password;
        private boolean destroyed;

        public MacSource(SpongyMacFactory factory, byte[] key) {
            this.factory = factory;
            // The clone keeps later changes to the caller's array out of this source, and destroy
            // zero-fills only this copy.
            this.key = key.clone();
            this.password = null;
            this.destroyed = false;
        }

        @Override
        public final void destroy() {
            if (isDestroyed()) {
                return; // One-time destroy rule
            }
            // Clear all stored secrets
            Arrays.fill(key, (byte) 0);
            // Set after the fill, so from here on createCalculator throws IllegalStateException.
            destroyed = true;
        }

        @Override
        public final boolean isDestroyed() {
            return destroyed;
        }

        @Override
        public final MacCalculator2 createCalculator(String algorithm, Pbkdf2KeyDerivation derivation) throws
                InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
            if (isDestroyed()) {
                throw new IllegalStateException("MacCalculatorSource has already been destroyed");
            }

            // An unknown algorithm fails here, before any key derivation work.
            Mac mac = factory.getMac(algorithm);
            Pbkdf2Key derivedKey;
            if (key != null) {
                derivedKey = derivation.deriveKey(key);
            } else {
                derivedKey = derivation.deriveKey(password);
            }
            // Every call gets a new Mac and a new derived key, so calculators from one source
            // share no state.
            mac.init(derivedKey);
            // The calculator owns the derived key; destroying the calculator destroys that key.
            return new MacCalculator2(factory, derivedKey, mac, derivation);
        }
    }

    @Override
    public final MacCalculatorSource createCalculator(MacAlgorithm.HmacSha384Algorithm keySource) throws NoSuchAlgorithmException {
        if (keyDerivation == null) {
            throw new IllegalStateException("To build MacCalculator.SourceWithPolicy, it needs to key derivation operation source");
        }
        // Check the algorithm is supported
        getMac(keySource.getAlgorithm());
        // The Mac fetched above only proves the algorithm exists and is discarded; the source
        // fetches a new one for each calculator.
        return new MacCalculatorSource(this, keySource);
    }
}
