/*
 * Declares destroyable decryption-side operations: one wraps a CipherDataStream in a
 * DecipherStream, and nested factories build decryption sources from an IV or decryptors from a
 * cipher mode name and IV.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.security.auth.Destroyable;

public interface KeyOperationsProvider extends Destroyable {
    /**
     * The CipherDataStream passed in checks each chunk's MAC before handing out its bytes.
     */
    DecipherStream createSignatureVerifier(BlobDecryptInputStream.CipherDataStream cipherDataStream);

    interface KeyCreator {
        DecryptionSourceBase.DecryptionSource createKey(byte[] ivBytes);
    }

    interface CipherCreator extends Destroyable {
        DecryptionSourceBase.DecryptionSource.Decryptor createCipher(String cipherMode, byte[] ivBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;
    }

}
