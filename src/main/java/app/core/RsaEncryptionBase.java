/*
 * Base for RSA-style encryption setup. createKeyParams sets the random source provider, and
 * publicKeySourceFactory must also be assigned. createSecretKey then checks that a cipher exists
 * for the spec before returning an RsaWrapSource bound to this base.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaEncryptionBase implements CryptoCodec.CodecFactory {
	RandomSource.RandomSourceProvider randomSourceProvider;
	public PublicKeySource.PublicKeySourceFactory publicKeySourceFactory;

	public final RsaEncryptionBase createKeyParams(RandomSource.RandomSourceProvider randomSourceProvider) {
		this.randomSourceProvider = randomSourceProvider;
		return this;
	}

	protected static String toTransformation(AsymmetricSpec spec) {
		return spec.getAlgorithm() + "/" + spec.getMode() + "/" + spec.getPadding();
	}

	public abstract Cipher getCipher(AsymmetricSpec spec) throws NoSuchAlgorithmException, NoSuchPaddingException;

	public final RsaWrapSource createSecretKey(AsymmetricSpec spec) throws NoSuchAlgorithmException, NoSuchPaddingException {
		if (this.randomSourceProvider == null) {
			throw new IllegalStateException("Requires randomizer source");
		} else if (this.publicKeySourceFactory == null) {
			throw new IllegalStateException("Requires public key source");
		} else {
			// The cipher is discarded; an unsupported spec fails here with a checked exception.
			this.getCipher(spec);
			return new RsaWrapSource(this, spec);
		}
	}
}
