/*
 * Hands out RandomSource objects, each wrapping its own newly created SecureRandom and a reference
 * back to this factory.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import app.core.RandomSource.RandomSourceProvider;
import app.core.RandomAlgorithm.Sha1PrngAlgorithm;

final class SecureRandomSourceFactory implements RandomSourceProvider {
    private Sha1PrngAlgorithm factory;
    private SeedSource seedSource;

    SecureRandomSourceFactory(SeedSource seedSource, Sha1PrngAlgorithm factory) {
        this.seedSource = seedSource;
        this.factory = factory;
    }

    @Override
    public final RandomSource getRandomSource() {
        SecureRandom random;
        try {
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            // A new generator on every call means sources never share generator state, so
            // reseeding one does not affect another.
            random = new SecureRandom();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Cannot re-create secure random", e);
        }
        return new SecureRandomSource(this, random);
    }
}
