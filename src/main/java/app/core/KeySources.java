/*
 * Pairs a key store adapter with an RSA key algorithm; PublicKeySource2 reads usage from
 * keyMaterial and certificates from keyStore.
 */
package app.core;

public final class KeySources {
    KeyStoreAdapter keyStore;
    RsaKeyAlgorithm keyMaterial;

    public KeySources(KeyStoreAdapter keyStore, RsaKeyAlgorithm rsaKeyAlgorithm) {
        this.keyStore = keyStore;
        this.keyMaterial = rsaKeyAlgorithm;
    }
}
