/*
 * Declares an encryption call that takes a whole byte array at once. It also declares a holder and
 * a factory that build such an operation from an algorithm name and a ServerKeyReference.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface EncipherOperation {
    byte[] doFinal(byte[] input) throws BadPaddingException, IllegalBlockSizeException, CryptoException;

    interface FactoryHolder {
        EncipherOperationFactory getFactory();
    }

    interface EncipherOperationFactory {
        EncipherOperation create(String algorithm, ServerKeyReference referenceKeyProvider) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, CryptoException2;
    }
}
