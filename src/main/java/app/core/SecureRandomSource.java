/*
 * RandomSource backed by one SecureRandom; byte, seed and algorithm calls go straight to it.
 */
package app.core;

import java.security.SecureRandom;

final class SecureRandomSource implements RandomSource {
    private SecureRandomSourceFactory factory;
    private SecureRandom random;

    SecureRandomSource(SecureRandomSourceFactory factory, SecureRandom random) {
        this.factory = factory;
        this.random = random;
    }

    @Override
    public final void reseed() {
        // Seed bytes come from a separate SecureRandom, and setSeed adds 20 of them to the wrapped
        // generator's seed rather than replacing it.
        SecureRandom seeder = new SecureRandom();
        seeder.nextBytes(new byte[256]);
        this.random.setSeed(seeder.generateSeed(20));
    }

    @Override
    public final byte[] nextBytes(byte[] buffer) {
        // Fills the caller's buffer in place and returns that same array.
        this.random.nextBytes(buffer);
        return buffer;
    }

    @Override
    public final String getAlgorithm() {
        return this.random.getAlgorithm();
    }

    @Override
    public final byte[] generateSeed(int numBytes) {
        return this.random.generateSeed(numBytes);
    }
}
