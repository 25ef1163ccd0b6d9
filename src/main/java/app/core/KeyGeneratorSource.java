/*
 * Returns a new SecretKeyWrapper from the already initialised generator on each getSecretKey call.
 * A CryptoRuntimeException raised during generation is unwrapped and rethrown as its
 * CryptoException cause.
 */
package app.core;

import javax.crypto.KeyGenerator;

public final class KeyGeneratorSource implements SecretKeyProvider {
    private KeyGeneratorBuilder builder;
    private KeyGenerator generator;

    KeyGeneratorSource(KeyGeneratorBuilder builder, KeyGenerator generator) {
        this.builder = builder;
        this.generator = generator;
    }

    @Override
    public final SecretKeyWrapper getSecretKey() throws CryptoException {
        try {
            return new SecretKeyWrapper(generator.generateKey());
        } catch (CryptoRuntimeException c) {
            throw (CryptoException) c.getCause();
        }
    }
}
