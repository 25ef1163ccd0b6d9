/*
 * Creates Pbkdf2KeyDerivation objects from fresh random bytes plus the bound algorithm name and
 * SecretKeyFactory.
 */
package app.core;

import javax.crypto.SecretKeyFactory;

public final class KeyDerivationSource implements KeyDeriver.KeyDerivationOp {
	private KeyDerivationBase base;
	private RandomSource random;
	private KdfAlgorithm.Pbkdf2Algorithm algorithm;
	private SecretKeyFactory keyFactory;

	public final Pbkdf2KeyDerivation createKey() throws CryptoException {
		// Sixteen new random bytes on every call; a CryptoException from the source propagates.
		byte[] randomBytes = this.random.nextBytes(new byte[16]);
		KeyDerivationBase derivationBase = base;
		String algorithmName = this.algorithm.getAlgorithm();
		// Every derivation made here gets the same fixed 2000 and 20; only the random bytes differ
		// between calls.
		int initialCount = 2000;
		int bits = 20;
		SecretKeyFactory factory = this.keyFactory;
		Pbkdf2KeyDerivation keyDerivation = new Pbkdf2KeyDerivation(derivationBase, randomBytes, initialCount, bits, factory, algorithmName);
		return keyDerivation;
	}
	KeyDerivationSource(KeyDerivationBase base, RandomSource random, KdfAlgorithm.Pbkdf2Algorithm algorithm, SecretKeyFactory keyFactory) {
		super();
		this.base = base;
		this.random = random;
		this.algorithm = algorithm;
		this.keyFactory = keyFactory;
	}
}
