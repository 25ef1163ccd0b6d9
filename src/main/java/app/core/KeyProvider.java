/*
 * Exposes a Key. PrivateKeyLoader loads a KeyWithParams for a key algorithm name and a
 * ServerKeyReference, as CipherOperationSource does before decrypting.
 */
package app.core;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

public interface KeyProvider {

	Key getKey();

	public static interface PrivateKeyLoader {
		KeyWithParams loadKey(String algorithm, ServerKeyReference keyReference) throws NoSuchAlgorithmException, UnrecoverableKeyException, CryptoException, CryptoException2;
	}

}
