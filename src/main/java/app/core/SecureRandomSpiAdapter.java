/*
 * Forwards SecureRandom engine calls to a RandomSource. The engine methods cannot throw checked
 * exceptions, so each CryptoException is rethrown as a CryptoRuntimeException, the same type that
 * DecipherStream and EncipherStream unwrap.
 */
package app.core;

import java.security.SecureRandomSpi;

final class SecureRandomSpiAdapter extends SecureRandomSpi {

    private RandomSource source;


    SecureRandomSpiAdapter(RandomSource source) {
        this.source = source;
    }


    // The supplied seed is ignored; the source reseeds itself
    protected final void engineSetSeed(byte[] seed) {
        try {
            this.source.reseed();
        } catch (CryptoException e) {
            throw new CryptoRuntimeException(e);
        }
    }


    protected final void engineNextBytes(byte[] bytes) {
        try {
            this.source.nextBytes(bytes);
        } catch (CryptoException e) {
            throw new CryptoRuntimeException(e);
        }
    }


    /**
     * The seed's length and contents come from the source unchanged.
     */
    protected final byte[] engineGenerateSeed(int numBytes) {
        try {
            return this.source.generateSeed(numBytes);
        } catch (CryptoException e) {
            throw new CryptoRuntimeException(e);
        }
    }
}
