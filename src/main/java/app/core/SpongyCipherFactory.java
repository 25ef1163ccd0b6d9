/*
 * Gets Cipher instances for a transformation string from the provider registered as "SC".
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class SpongyCipherFactory extends CipherOperationFactory {

    public final Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            return Cipher.getInstance(transformation, "SC");
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
