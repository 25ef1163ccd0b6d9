/*
 * Pairs a public key with its ServerKeyReference. The factory returns a PublicKeyEntry for an
 * algorithm name and reference, as RsaWrapSource uses before encrypting.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

public interface PublicKeySource {
	PublicKey getPublicKey();

	ServerKeyReference getKeyReference();

	public interface PublicKeySourceFactory {
		PublicKeyEntry createKeySource(String algorithm, ServerKeyReference keyReference) throws NoSuchAlgorithmException, CryptoException, CryptoException2;
	}
}
