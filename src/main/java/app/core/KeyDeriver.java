/*
 * Describes a key deriver that reports its name, key length, iteration count and salt, and derives
 * a Pbkdf2Key from encoded certificate bytes or a password.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public interface KeyDeriver {
    String getName();

    int getKeyLength();

    Pbkdf2Key deriveKey(byte[] certEncoded) throws InvalidKeySpecException;

    Pbkdf2Key deriveKey(char[] password) throws InvalidKeySpecException;

    int getIterations();

    byte[] getSalt();

    interface SignatureProvider {
        KeyDerivationSource createSigner(KdfAlgorithm.Pbkdf2Algorithm pbkdf2Algorithm) throws NoSuchAlgorithmException;

        Pbkdf2Builder createMacFactory();
    }

    interface KeyDerivationOp {
        Pbkdf2KeyDerivation createKey() throws CryptoException;
    }

    interface Pbkdf2Factory {
        /**
         * BlobDecryptInputStream calls this with the key-mode suite, salt, iteration count and key
         * length read from a blob header.
         */
        Pbkdf2KeyDerivation createPbkdf2(String signKeyMode, byte[] salt, int iterations, int keyLength) throws NoSuchAlgorithmException;
    }

}
