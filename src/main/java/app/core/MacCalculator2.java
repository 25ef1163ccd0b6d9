/*
 * Feeds data into an initialised Mac and returns the tag, with its lifetime tied to the derived
 * Pbkdf2Key. The destroyed state is the key's own, and update and getEncoded throw once the key is
 * destroyed. getKey returns the key derivation, whose salt, iteration count and length describe
 * how the key was made.
 */
package app.core;

import javax.crypto.Mac;
import javax.security.auth.DestroyFailedException;

public final class MacCalculator2 implements CipherEngine {
    private MacCalculatorFactory macFactory;
    private Pbkdf2Key secretKey;
    private Mac mac;
    private KeyDeriver deriver;

    MacCalculator2(MacCalculatorFactory macFactory,
                   Pbkdf2Key secretKey,
                   Mac mac,
                   Pbkdf2KeyDerivation deriver) {
        this.macFactory = macFactory;
        this.secretKey = secretKey;
        this.mac = mac;
        this.deriver = deriver;
    }

    @Override
    public final void destroy() throws DestroyFailedException {
        if (isDestroyed()) {
            return; // One-time destroy rule
        }
        // There is no separate flag: destroying the key is what makes isDestroyed return true.
        secretKey.destroy();
    }

    @Override
    public final boolean isDestroyed() {
        return secretKey.isDestroyed();
    }

    @Override
    public final void update(byte[] data, int offset, int len) {
        if (isDestroyed()) {
            throw new IllegalStateException("MacCalculator has already been destroyed");
        }
        mac.update(data, offset, len);
    }

    @Override
    public final byte[] getEncoded() {
        if (isDestroyed()) {
            throw new IllegalStateException("MacCalculator has already been destroyed");
        }
        // Resets the Mac object for further use, it will continue using same key
        return mac.doFinal();
    }

    @Override
    public final String getAlgorithm() {
        // Unlike update and getEncoded, this still answers after destroy.
        return mac.getAlgorithm();
    }

    @Override
    public final KeyDeriver getKey() {
        return deriver;
    }
}
