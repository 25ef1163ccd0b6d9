/*
 * Abstract base whose subclasses supply KeyGenerator instances by algorithm name. createKeyFactory
 * hands this factory to a KeyGeneratorBuilder, which reads randomFactory when it initialises
 * generators, so that field must be assigned first.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

public abstract class KeyGeneratorFactory implements SecretKeyProvider.KeyFactoryProvider {
    /**
     * Source of pseudo-random bits
     */
    public RandomSource.RandomSourceProvider randomFactory;

    public abstract KeyGenerator getKeyGenerator(String algorithm)
            throws NoSuchAlgorithmException;

    @Override
    public final KeyGeneratorBuilder createKeyFactory(KeyMarker.DefaultKeyMarker randomSource) {
        return new KeyGeneratorBuilder(this, randomSource);
    }
}
