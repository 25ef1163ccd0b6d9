/*
 * Builds a decrypt-or-sign operation for a JCE-style transformation string, using a key handle
 * loaded through the builder's privateKeySource. create splits the transformation and loads the
 * key handle first. It then rejects EC signing keys and accepts only
 * RSA/ECB/OAEPWithSHA1andMGF1Padding. Finally it returns an RsaSignerOrDecryptor bound to the
 * key's usage. PrivateKeySourceBuilder.getFactory throws if privateKeySource is unset, so any
 * CipherBuilder it returns has a key source.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.NoSuchPaddingException;

final class CipherBuilder implements EncipherOperation.EncipherOperationFactory {
    final PrivateKeySourceBuilder source;

    CipherBuilder(PrivateKeySourceBuilder source) {
        this.source = source;
    }

    @Override
    public final EncipherOperation create(String transformation,
                                       ServerKeyReference key) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, CryptoException2 {
        //
        // According to JCE API for Cipher, standard of transformation string is:
        //   algorithm
        //   OR
        //   algorithm/mode/padding
        //
        String[] transformArgs = transformation.split("/", 3);
        // The split limit of 3 keeps anything after the second slash inside padding; a bare "RSA"
        // leaves mode and padding empty, and the empty mode then fails the ECB check.
        String algorithm = transformArgs[0];
        String mode = "";
        String padding = "";
        if (transformArgs.length > 1) {
            mode = transformArgs[1];
        }
        if (transformArgs.length > 2) {
            padding = transformArgs[2];
        }

        // A key that is not a KeyHandle, null included, cannot report its usage and is refused.
        Key privateKey = source.privateKeySource.loadKey(algorithm, key).getKey();
        if (privateKey == null || !(privateKey instanceof PrivateKeyWrapper.KeyHandle)) {
            throw new InvalidKeyException("The private key source provides non-OnCryptor key handler");
        }
        // The handle's usage later decides whether doFinal signs or decrypts.
        KeyInfo.KeyUsage decryptMode = ((PrivateKeyWrapper.KeyHandle) privateKey).usage;
        // Usage is checked before the transformation, so an EC key with a wrong transformation
        // reports the key error first; RSA_SIGN and RSA_ENCRYPTION both pass.
        if (decryptMode == KeyInfo.KeyUsage.EC_SIGN) {
            throw new InvalidKeyException("This private key " + decryptMode
                    + " does not support decryption by OnCryptor yet");
        }
        // Algorithm name is case-insensitive
        if (!algorithm.equalsIgnoreCase("RSA")) {
            throw new NoSuchAlgorithmException("Algorithm(" + algorithm + ") is not supported by OnCryptor");
        }
        if (!mode.equalsIgnoreCase("ECB")) {
            throw new NoSuchAlgorithmException("Mode (" + mode + ") is not supported by OnCryptor");
        }
        if (!padding.equalsIgnoreCase("OAEPWithSHA1andMGF1Padding")) {
            throw new NoSuchPaddingException("Padding(" + padding
                    + ") is not supported by OnCryptor");
        }

        // All checks passed, so the operation only needs the builder, for the key store, and the
        // usage.
        return new RsaSignerOrDecryptor(this, decryptMode);
    }
}
