/*
 * Base for PBKDF2 key derivation. createSigner takes one random source and one SecretKeyFactory
 * for the named algorithm and binds them into a KeyDerivationSource. Subclasses decide where the
 * factory comes from.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKeyFactory;

public abstract class KeyDerivationBase implements KeyDeriver.SignatureProvider {
	public RandomSource.RandomSourceProvider randomSourceProvider;

	public final Pbkdf2Builder createMacFactory() {
		return new Pbkdf2Builder(this);
	}

	public final KeyDerivationSource createSigner(KdfAlgorithm.Pbkdf2Algorithm algorithm) throws NoSuchAlgorithmException {
		// randomSourceProvider must be assigned before this call.
		RandomSource randomSource = this.randomSourceProvider.getRandomSource();
		SecretKeyFactory keyFactory = this.getKeyFactory(algorithm.getAlgorithm());
		return new KeyDerivationSource(this, randomSource, algorithm, keyFactory);
	}

	public abstract SecretKeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException;
}
