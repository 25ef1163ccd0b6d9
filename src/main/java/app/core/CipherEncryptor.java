/*
 * Wraps an already initialised Cipher so transform encrypts the whole input in one doFinal call.
 * getAlgorithm rebuilds the transformation name from the stored parameters, and getKeyInfo returns
 * the public key entry given at construction.
 */
package app.core;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Cipher encryption executor, for encryption operation only.
 */
public final class CipherEncryptor implements CryptoCodec {
    private RsaWrapSource parameters;
    private Cipher cipher;
    private PublicKeyEntry handler;

    CipherEncryptor(RsaWrapSource parameters,
                    Cipher cipher,
                    PublicKeyEntry handler) {
        this.parameters = parameters;
        this.cipher = cipher;
        this.handler = handler;
    }

    @Override
    public final byte[] transform(byte[] plain) throws CryptoException {
        // A CryptoRuntimeException from inside the cipher is unwrapped to its CryptoException
        // cause; padding and block-size errors become IllegalStateException because encryption is
        // not expected to raise them.
        try {
            return cipher.doFinal(plain);
        } catch (CryptoRuntimeException cre) {
            throw (CryptoException) cre.getCause();
        } catch (BadPaddingException | IllegalBlockSizeException bpe) {
            throw new IllegalStateException("Cipher in encrypt mode should not throw BadPaddingException or IllegalBlockSizeException", bpe);
        }
    }

    @Override
    public final String getAlgorithm() {
        return RsaEncryptionBase.toTransformation(parameters.spec);
    }

    @Override
    public final PublicKeyEntry getKeyInfo() {
        return handler;
    }
}
