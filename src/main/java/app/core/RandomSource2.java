/*
 * Random source backed by the device key store. nextBytes fills the caller's array with device
 * bytes and returns that same array. generateSeed returns a new array of the requested size. A
 * reply of the wrong length or a TokenException becomes CryptoException. reseed does nothing.
 */
package app.core;

final class RandomSource2 implements RandomSource {
    private KeyStoreRandomSourceProvider factory;

    RandomSource2(KeyStoreRandomSourceProvider factory) {
        this.factory = factory;
    }

    @Override
    public final byte[] nextBytes(byte[] data) throws CryptoException {
        try {
            // The request size is the array length; a zero-length array asks for zero bytes.
            byte[] bytes = factory.keyStore.getRandomBytes(data.length);
            // For a 16-byte array exactly 16 bytes must come back; any other count is rejected
            // before copying, so the array keeps its old contents.
            if (bytes.length != data.length) {
                throw new CryptoException("OnCryptor returns randomized output with incorrect length");
            }
            System.arraycopy(bytes, 0, data, 0, data.length);
            return data;
        } catch (TokenException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public final void reseed() {
    }

    @Override
    public final byte[] generateSeed(int numBytes) throws CryptoException {
        try {
            // A negative numBytes is passed to the device as is; the length check then compares
            // against it.
            byte[] bytes = factory.keyStore.getRandomBytes(numBytes);
            if (bytes.length != numBytes) {
                throw new CryptoException("OnCryptor returns randomized output with incorrect length");
            }
            return bytes;
        } catch (TokenException e) {
            throw new CryptoException(e);
        }
    }

    @Override
    public final String getAlgorithm() {
        // The algorithm name comes from rngFactory, not from the device.
        return factory.rngFactory.getAlgorithm();
    }
}
