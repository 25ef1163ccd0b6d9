/*
 * Serves private keys and public key entries out of a java.security.KeyStore, mapping each
 * ServerKeyReference to an alias through keyHandlers. loadKey fetches the key with the password
 * together with the alias's certificate chain. createKeySource fetches the alias's certificate and
 * its public key. Both compare the key's algorithm with the requested one, ignoring case, and skip
 * that comparison when algorithm is null. destroy hands the password to a DestroyableList, and
 * every later load throws IllegalStateException.
 */
package app.core;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public final class KeyStoreSource implements
        KeyProvider.PrivateKeyLoader, PublicKeySource.PublicKeySourceFactory, Destroyable {
    private KeyStore keyStore;
    private char[] password;
    private char[] passwordCopy;
    private boolean destroyed;
    /**
     * Public and replaceable; getName turns a key reference into the key store alias, starting as
     * an AlgorithmNameResolver.
     */
    public NameProvider keyHandlers;

    /**
     * Create public and private key handlers source from Java key store implementation.
     *
     * @param keyStore a Java standard key store instance
     * @param password to access key in the key store
     */
    public KeyStoreSource(KeyStore keyStore, char[] password) {
        this.keyStore = keyStore;
        this.password = password;
        // Both fields hold the very array the caller passed; the constructor makes no copy.
        this.passwordCopy = password;
        this.destroyed = false;
        this.keyHandlers = new AlgorithmNameResolver();
    }

    @Override
    public final void destroy() throws DestroyFailedException {
        // A second destroy call returns at once, so the password is handed over for destruction
        // only once.
        if (isDestroyed()) {
            return; // One-time destroy rule
        }
        // Clear all stored secrets
        DestroyableList clearList = new DestroyableList();
        if (password != null) {
            clearList.add(new DestroyableChars(password));
        }
        if (passwordCopy != null) {
            clearList.add(new DestroyableChars(passwordCopy));
        }
        clearList.destroy();
        destroyed = true;
    }

    @Override
    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Checks run in order: a KeyStoreException, such as from an uninitialised store, becomes
     * CryptoException; a missing certificate or public key becomes CryptoException2; a mismatched
     * algorithm becomes NoSuchAlgorithmException, where "rsa" still matches "RSA".
     */
    private Certificate getCertificate(String alias, String algorithm) throws NoSuchAlgorithmException, CryptoException, CryptoException2 {
        Certificate certificate;
        try {
            certificate = keyStore.getCertificate(alias);
        } catch (KeyStoreException kse) {
            throw new CryptoException(kse);
        }
        if (certificate == null) {
            throw new CryptoException2("Key alias " + alias + " - certificate not found");
        }
        Key key = certificate.getPublicKey();
        if (key == null) {
            throw new CryptoException2("Key alias " + alias + " - public key not found");
        }
        if (algorithm != null && !key.getAlgorithm().equalsIgnoreCase(algorithm)) {
            throw new NoSuchAlgorithmException("Key's algorithm(" + key.getAlgorithm() +
                    ") is not what requested(" + algorithm + ")");
        }
        return certificate;
    }

    @Override
    public final KeyWithParams loadKey(String algorithm, ServerKeyReference keyRef) throws NoSuchAlgorithmException, UnrecoverableKeyException, CryptoException, CryptoException2 {
        if (isDestroyed()) {
            throw new IllegalStateException("Source has already been destroyed");
        }
        // The private key and chain are looked up first, then converted into the KeyWithParams
        // callers expect.
        return loadPrivateKey(algorithm, keyRef).toKeyEntry();
    }

    @Override
    public final PublicKeyEntry createKeySource(String algorithm,
                                                ServerKeyReference keyRef) throws NoSuchAlgorithmException, CryptoException, CryptoException2 {
        if (isDestroyed()) {
            throw new IllegalStateException("Source has already been destroyed");
        }

        // keyRef already has this type, so the check fails only for null, which is reported as
        // IllegalArgumentException.
        if (!(keyRef instanceof ServerKeyReference)) {
            throw new IllegalArgumentException("Unsupported key identifier - " + keyRef);
        }
        ServerKeyReference targetKey = (ServerKeyReference) keyRef;
        // A null algorithm accepts whatever key type the alias's certificate holds.
        Certificate cert = getCertificate(keyHandlers.getName(targetKey), algorithm);
        return new PublicKeyEntry(cert.getPublicKey(), cert, targetKey);
    }

    private KeyCertificateEntry loadPrivateKey(String algorithm, ServerKeyReference keyRef) throws NoSuchAlgorithmException, UnrecoverableKeyException, CryptoException, CryptoException2 {
        if (isDestroyed()) {
            throw new IllegalStateException("Source has already been destroyed");
        }

        if (!(keyRef instanceof ServerKeyReference)) {
            throw new IllegalArgumentException("Unsupported key identifier - " + keyRef);
        }
        ServerKeyReference targetKey = (ServerKeyReference) keyRef;
        String alias = keyHandlers.getName(targetKey);

        Key key;
        try {
            // An UnrecoverableKeyException, for example from a wrong password, passes straight to
            // the caller.
            key = keyStore.getKey(alias, passwordCopy);
        } catch (KeyStoreException kse) {
            throw new CryptoException(kse);
        }
        // KeyStore.getKey returns null when the alias is absent or names no key entry.
        if (key == null) {
            throw new CryptoException2("Key alias " + alias + " not found");
        }
        if (algorithm != null && !key.getAlgorithm().equalsIgnoreCase(algorithm)) {
            throw new NoSuchAlgorithmException("Key's algorithm(" + key.getAlgorithm() +
                    ") is not what requested(" + algorithm + ")");
        }
        Certificate[] certChain;
        try {
            // getCertificateChain returns null when the alias holds no chain, and that null goes
            // into the entry unchanged.
            certChain = keyStore.getCertificateChain(alias);
        } catch (KeyStoreException kse) {
            throw new CryptoException(kse);
        }
        return new KeyCertificateEntry(key, certChain, targetKey);
    }
}
