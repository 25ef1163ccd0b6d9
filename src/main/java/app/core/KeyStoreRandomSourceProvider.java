/*
 * Hands out RandomSource2 instances that read random bytes from keyStore and report rngFactory's
 * algorithm name. Each getRandomSource call returns a new instance, but all instances share this
 * provider's fields.
 */
package app.core;

public final class KeyStoreRandomSourceProvider implements RandomSource.RandomSourceProvider {
    private KeyStoreHolder sourceHolder;
    final KeyStoreAdapter keyStore;
    final RandomAlgorithm.Sha1PrngAlgorithm rngFactory;

    public KeyStoreRandomSourceProvider(KeyStoreHolder keyStoreForRand,
                                        KeyStoreAdapter keyStore,
                                        RandomAlgorithm.Sha1PrngAlgorithm sha1PrngAlgorithm) {
        this.sourceHolder = keyStoreForRand;
        this.keyStore = keyStore;
        this.rngFactory = sha1PrngAlgorithm;
    }

    @Override
    public final RandomSource getRandomSource() {
        return new RandomSource2(this);
    }
}
