/*
 * Supplies symmetric Cipher instances from the provider registered as "SC". It also builds key and
 * IV objects from raw bytes, as spongycastle's TBSSecretKeySpec and TBSIvParameterSpec.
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

public final class TbsCipherFactory extends EncryptionSourceBase {

    public final Cipher getCipher(SymmetricSpec.AesCbcPkcs5Spec spec) throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            // The upcast makes this call resolve against toTransformation's SymmetricSpec
            // parameter.
            return Cipher.getInstance(toTransformation((SymmetricSpec) spec), "SC");
        } catch (NoSuchProviderException e) {
            // A missing provider becomes IllegalStateException; padding and algorithm errors stay
            // checked.
            throw new IllegalStateException(e);
        }
    }

    public final SecretKey createSecretKey(byte[] keyBytes, String algorithm) {
        return new TBSSecretKeySpec(keyBytes, algorithm);
    }

    public final AlgorithmParameterSpec createIv(byte[] iv) {
        return new TBSIvParameterSpec(iv);
    }
}
