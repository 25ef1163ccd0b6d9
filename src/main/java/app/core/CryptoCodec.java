/*
 * Contracts for a codec that transforms byte arrays under a key described by getKeyInfo. Nested
 * factories build encryption parameters, secret keys from an AsymmetricSpec, and cipher-based
 * signers from a server key reference.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface CryptoCodec {


    byte[] transform(byte[] data) throws CryptoException;


    PublicKeyEntry getKeyInfo();

    String getAlgorithm();


    interface CodecFactory {


        RsaEncryptionBase createKeyParams(RandomSource.RandomSourceProvider randomSourceFactory);


        RsaWrapSource createSecretKey(AsymmetricSpec spec) throws NoSuchAlgorithmException, NoSuchPaddingException;
    }


    interface SignerFactory {


        CipherEncryptor createSigner(ServerKeyReference keyReference) throws InvalidKeyException, NoSuchAlgorithmException, CryptoException, CryptoException2;
    }

}
