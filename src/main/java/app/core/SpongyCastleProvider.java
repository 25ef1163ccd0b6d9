/*
 * Supplies ciphers, secret keys and IV specs from the Spongy Castle "SC" provider and its own spec
 * classes.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.spongycastle.crypto.spec.TBSIvParameterSpec;
import org.spongycastle.crypto.spec.TBSSecretKeySpec;

/**
 * Cipher source backed by the Spongy Castle ("SC") provider.
 */
public final class SpongyCastleProvider extends DecryptionSourceBase {
    @Override
    public final Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            // Algorithm and padding errors reach the caller as checked exceptions.
            return Cipher.getInstance(transformation, "SC");
        } catch (NoSuchProviderException e) {
            // A missing "SC" provider is a setup problem rather than a per-call one, so it becomes
            // an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final SecretKey createSecretKey(byte[] key, String algorithm) {
        return new TBSSecretKeySpec(key, algorithm);
    }

    @Override
    public final AlgorithmParameterSpec createIv(byte[] iv) {
        return new TBSIvParameterSpec(iv);
    }
}
