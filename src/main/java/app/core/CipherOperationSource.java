/*
 * Builds decrypting CipherOperations. It asks the owning factory for a Cipher, takes the key
 * algorithm from the transformation, loads the matching key from the factory's keyStoreSource and
 * sets up the cipher in decrypt mode.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import app.core.EncipherOperation.EncipherOperationFactory;

final class CipherOperationSource implements EncipherOperationFactory {
	private CipherOperationFactory factory;

	CipherOperationSource(CipherOperationFactory factory) {
		this.factory = factory;
	}

	public final CipherOperation create(String transformation, ServerKeyReference keyReference) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, CryptoException2 {
		Cipher cipher = this.factory.getCipher(transformation);
		String keyAlgorithm;
		// 47 is the character '/'. For "RSA/ECB/OAEPWithSHA1AndMGF1Padding" the key algorithm
		// becomes "RSA", and a transformation with no slash is used whole.
		if (transformation.indexOf(47) >= 0) {
			keyAlgorithm = transformation.substring(0, transformation.indexOf(47));
		} else {
			keyAlgorithm = transformation;
		}

		// Mode 2 is Cipher.DECRYPT_MODE. Key loading errors and InvalidKeyException from init
		// reach the caller unchanged.
		cipher.init(2, this.factory.keyStoreSource.loadKey(keyAlgorithm, keyReference).getKey());
		return new CipherOperation(this, cipher);
	}
}
