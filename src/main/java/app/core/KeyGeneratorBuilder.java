/*
 * Turns a KeyGeneratorFactory into a key source per algorithm. getKeyFactory gets a KeyGenerator
 * by name, initialises it for 256-bit keys with randomness from the factory's randomFactory, and
 * wraps it in a KeyGeneratorSource. randomFactory must be assigned before the call.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

public final class KeyGeneratorBuilder implements SecretKeyProvider.KeyFactorySource {
    private KeyGeneratorFactory factory;
    private KeyMarker.DefaultKeyMarker randomSource;

    KeyGeneratorBuilder(KeyGeneratorFactory factory, KeyMarker.DefaultKeyMarker randomSource) {
        this.factory = factory;
        this.randomSource = randomSource;
    }

    @Override
    public final KeyGeneratorSource getKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        // An unknown algorithm name fails here with NoSuchAlgorithmException, before any
        // initialisation.
        KeyGenerator keyGen = factory.getKeyGenerator(algorithm);
        // 256-bit keys only
        keyGen.init(256, new SecureRandomAdapter(factory.randomFactory.getRandomSource()));
        return new KeyGeneratorSource(this, keyGen);
    }
}
