/*
 * Holds one key store adapter in a public field for shared access.
 */
package app.core;

public final class KeyStoreHolder {
    public KeyStoreAdapter keyStore;

    public KeyStoreHolder(KeyStoreAdapter keyStore) {
        this.keyStore = keyStore;
    }
}
