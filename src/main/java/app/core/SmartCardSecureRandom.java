/*
 * SecureRandom engine that routes every random request through the shared SmartCardManager;
 * seeding is ignored.
 */
package app.core;

import java.security.SecureRandomSpi;

public final class SmartCardSecureRandom extends SecureRandomSpi {
    @Override
    protected final void engineSetSeed(byte[] seed) {
    }

    /**
     * Seeds come from the same card path as random bytes.
     */
    @Override
    protected final byte[] engineGenerateSeed(int numBytes) {
        byte[] seed = new byte[numBytes];
        engineNextBytes(seed);
        return seed;
    }

    @Override
    protected final void engineNextBytes(byte[] bytes) {
        // A null or empty buffer returns without touching the card.
        if (bytes != null && bytes.length != 0) {
            SmartCardManager smartCardManager = SmartCardManager.INSTANCE;
            if (smartCardManager != null) {
                // CryptoException3 is rethrown as SecurityException because engine methods declare
                // no checked exceptions.
                try {
                    smartCardManager.setData(bytes);
                } catch (CryptoException3 e) {
                    throw new SecurityException(e);
                }
            } else {
                throw new SecurityException("SmartCardManager is not initialized");
            }
        }
    }
}
