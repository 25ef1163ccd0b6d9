/*
 * Produces a handle for the device key instead of real key material. loadKey reads the usage from
 * keyStore and returns a KeyHandle that carries the requested algorithm and that usage, paired
 * with the reference. A null usage means no key is present and raises CryptoException2.
 */
package app.core;

public final class PrivateKeySource implements KeyProvider.PrivateKeyLoader {
    private PrivateKeyWrapper keyWrapper;
    private RsaKeyType keyStore;

    public PrivateKeySource(PrivateKeyWrapper keyWrapper, RsaKeyType keyStore) {
        this.keyWrapper = keyWrapper;
        this.keyStore = keyStore;
    }

    @Override
    public final KeyWithParams loadKey(String algorithm, ServerKeyReference keyRef) throws CryptoException2 {
        // keyRef already has this type, so only null fails here.
        if (!(keyRef instanceof ServerKeyReference)) {
            throw new IllegalArgumentException("OnCryptor private key handler source supports only SpecificKeyIdentifier instance");
        }
        ServerKeyReference targetKey = (ServerKeyReference) keyRef;
        KeyInfo.KeyUsage usage = keyStore.getUsage();
        if (usage == null) {
            throw new CryptoException2("Key not found - " + keyRef);
        }
        // The handle stores the requested algorithm name as given; CipherBuilder checks the
        // transformation separately.
        return new KeyWithParams(new PrivateKeyWrapper.KeyHandle(algorithm, usage), targetKey);
    }
}
