/*
 * Holds the key store adapter used for signing and decryption, plus a privateKeySource that must
 * be assigned before getFactory. Each getFactory call returns a new CipherBuilder that reads both
 * fields through this builder.
 */
package app.core;

public final class PrivateKeySourceBuilder implements EncipherOperation.FactoryHolder {
    public PrivateKeySource privateKeySource;
    KeyStoreAdapter keyStore;

    public PrivateKeySourceBuilder(KeyStoreAdapter keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public final EncipherOperation.EncipherOperationFactory getFactory() {
        if (privateKeySource == null) {
            throw new IllegalStateException("Requires private key source");
        }
        return new CipherBuilder(this);
    }
}
