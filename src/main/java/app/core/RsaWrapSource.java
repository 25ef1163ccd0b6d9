/*
 * Creates encrypting ciphers for a given ServerKeyReference. Each call builds a new Cipher and
 * fetches the public key for the spec's algorithm and that reference. It then sets the cipher up
 * for encryption with randomness from the base's provider and wraps it in a CipherEncryptor.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

public final class RsaWrapSource implements CryptoCodec.SignerFactory {
	private RsaEncryptionBase base;
	final AsymmetricSpec spec;

	public final CipherEncryptor createSigner(ServerKeyReference keyReference) throws InvalidKeyException, NoSuchAlgorithmException, CryptoException, CryptoException2 {
		Cipher cipher;
		try {
			cipher = base.getCipher(spec);
		} catch (final Exception e) {
			throw new IllegalStateException("Cannot re-create cipher", e);
		}

		PublicKeyEntry publicKeyEntry = base.publicKeySourceFactory.createKeySource(spec.getAlgorithm(), keyReference);
		try {
			cipher.init(Cipher.ENCRYPT_MODE, publicKeyEntry.getPublicKey(), new SecureRandomAdapter(base.randomSourceProvider.getRandomSource()));
		} catch (CryptoRuntimeException e) {
			// The CryptoException carried by the runtime wrapper is rethrown as it is.
			throw (CryptoException) e.getCause();
		}

		return new CipherEncryptor(this, cipher, publicKeyEntry);
	}
	RsaWrapSource(RsaEncryptionBase base, AsymmetricSpec spec) {
		super();
		this.base = base;
		this.spec = spec;
	}
}
