/*
 * Builds Cipher instances for an AsymmetricSpec from the provider registered as "SC", turning the
 * spec into a transformation string with toTransformation.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class SpongyKeyedCipherFactory extends RsaEncryptionBase {

    public final Cipher getCipher(AsymmetricSpec spec) throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            return Cipher.getInstance(toTransformation(spec), "SC");
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
