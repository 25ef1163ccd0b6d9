/*
 * Base for building symmetric encryptors. createEncipherOps stores the random source provider.
 * createCipherOps checks that a cipher exists for the spec and returns an EncryptionSource, which
 * builds Encryptors through the key, IV and cipher hooks defined here. An Encryptor holds a set-up
 * encrypting Cipher with its key, IV spec and random bytes, feeds the cipher to EncipherStream and
 * reports output sizes. After destroy, its openStream, getKey and getSalt methods throw
 * IllegalStateException.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public abstract class EncryptionSourceBase implements CryptoProvider.CipherFactory {
	public KeyGeneratorBuilder keyGeneratorBuilder;
	RandomSource.RandomSourceProvider randomSourceProvider;

	/**
	 * Must be called before createCipherOps, which throws while the provider is unset. Returns
	 * this so calls can be chained.
	 */
	public final EncryptionSourceBase createEncipherOps(RandomSource.RandomSourceProvider randomSourceProvider) {
		this.randomSourceProvider = randomSourceProvider;
		return this;
	}

	/**
	 * For example, AesCbcPkcs5Spec gives "AES/CBC/PKCS5Padding".
	 */
	protected static String toTransformation(SymmetricSpec spec) {
		return spec.getAlgorithm() + "/" + spec.getMode() + "/" + spec.getPadding();
	}

	public SecretKey createSecretKey(byte[] keyBytes, String algorithm) {
		return new SecretKeyWrapper(new SecretKeySpec(keyBytes, algorithm));
	}

	public AlgorithmParameterSpec createIv(byte[] iv) {
		return new IvParameterSpec(iv);
	}

	/**
	 * Called once by createCipherOps as a check, and again by each buildEncryptor for a fresh
	 * cipher.
	 */
	public abstract Cipher getCipher(SymmetricSpec.AesCbcPkcs5Spec spec) throws NoSuchAlgorithmException, NoSuchPaddingException;

	public final EncryptionSource createCipherOps(SymmetricSpec.AesCbcPkcs5Spec symmetricSpec) throws NoSuchAlgorithmException, NoSuchPaddingException {
		if (this.randomSourceProvider == null) {
			throw new IllegalStateException("Requires randomizer source");
		} else {
			KeyGeneratorSource keyGenerator;
			if (this.keyGeneratorBuilder != null) {
				// Without a builder the source is still returned, but its create method throws.
				keyGenerator = this.keyGeneratorBuilder.getKeyFactory(symmetricSpec.getAlgorithm());
			} else {
				keyGenerator = null;
			}

			// The result is discarded; an unavailable algorithm, mode or padding fails here with a
			// checked exception.
			this.getCipher(symmetricSpec);
			return new EncryptionSource(this, symmetricSpec, keyGenerator);
		}
	}
	public final class Encryptor implements CryptoProvider {
		private EncryptionSourceBase owner;
		private final Cipher cipher;
		private final SymmetricSpec.AesCbcPkcs5Spec spec;
		private final AlgorithmParameterSpec parameterSpec;
		/**
		 * Copy of the random IV bytes; getKey returns a clone of it, and destroy zeroes it.
		 */
		private final byte[] salt;
		private final SecretKey key;
		private boolean destroyed;

		public final EncipherStream openStream(BlobEncryptStream.ChunkWriter writer) {
			if (this.isDestroyed()) {
				throw new IllegalStateException("Encipher has already been destroyed");
			} else {
				return new EncipherStream(writer, this.cipher);
			}
		}

		public final String getAlgorithmName() {
			return EncryptionSourceBase.toTransformation(this.spec);
		}

		public final byte[] getKey() {
			if (this.isDestroyed()) {
				throw new IllegalStateException("Encipher has already been destroyed");
			} else {
				return this.salt.clone();
			}
		}

		public final byte[] getSalt() {
			if (this.isDestroyed()) {
				throw new IllegalStateException("Encipher has already been destroyed");
			} else {
				// Returns a clone of the key's encoded form. The array returned by getEncoded is
				// zeroed in finally, even if cloning fails.
				byte[] encoded = this.key.getEncoded();

				byte[] copy;
				try {
					copy = encoded.clone();
				} finally {
					if (encoded != null) {
						Arrays.fill(encoded, (byte) 0);
					}

				}

				return copy;
			}
		}

		public final long calculateSize(long plainSize) {
			long result;
			// PKCS5 padding always adds up to one full 16-byte block
			if (this.spec.getPadding().equalsIgnoreCase("PKCS5Padding")) {
				// For example, 20 bytes gives (1 + 1) * 16 = 32, and 32 bytes gives (2 + 1) * 16 =
				// 48.
				result = (plainSize / 16L + 1L) << 4;
			} else {
				// Without PKCS5 padding the size is reported unchanged.
				result = plainSize;
			}

			return result;
		}

		public final void destroy() throws DestroyFailedException {
			if (this.isDestroyed()) {
				return;
			}
			DestroyableList destroyables = new DestroyableList();
			SecretKey secretKey = this.key;
			if (secretKey instanceof Destroyable) {
				destroyables.add((Destroyable) secretKey);
			}

			AlgorithmParameterSpec ivSpec = this.parameterSpec;
			if (ivSpec instanceof Destroyable) {
				destroyables.add((Destroyable) ivSpec);
			}

			byte[] saltBytes = this.salt;
			if (saltBytes != null) {
				destroyables.add(new DestroyableBytes(saltBytes));
			}

			destroyables.destroy();
			// Set only after destroy returns, so a failed destroy leaves the Encryptor usable and
			// a later call retries.
			this.destroyed = true;
		}

		public final boolean isDestroyed() {
			return this.destroyed;
		}

		public Encryptor(Cipher cipher, SymmetricSpec.AesCbcPkcs5Spec spec, SecretKey key, AlgorithmParameterSpec parameterSpec, byte[] salt) {
			super();
			this.owner = EncryptionSourceBase.this;
			this.cipher = cipher;
			this.spec = spec;
			this.parameterSpec = parameterSpec;
			// Cloned so the caller may zero its own array once construction returns.
			this.salt = salt.clone();
			this.key = key;
			this.destroyed = false;
		}
	}
}
