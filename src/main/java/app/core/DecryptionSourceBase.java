/*
 * Supplies symmetric decryption. DecryptionSource holds a private copy of key bytes and, on each
 * createCipher call, gets a Cipher from its provider, builds a secret key and an IV spec, and sets
 * the cipher up for decryption. The resulting Decryptor passes that cipher to DecipherStream
 * instances. Both DecryptionSource and Decryptor can be destroyed; after that their creating
 * methods throw IllegalStateException, and a repeated destroy does nothing. Destroying a Decryptor
 * leaves the source's key bytes alone, so the source can keep creating decryptors.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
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

public abstract class DecryptionSourceBase {

	/**
	 * SecretKeySpec keeps its own copy of keyBytes, so the caller may clear its array once this
	 * returns.
	 */
	public SecretKey createSecretKey(byte[] keyBytes, String algorithm) {
		return new SecretKeyWrapper(new SecretKeySpec(keyBytes, algorithm));
	}

	public AlgorithmParameterSpec createIv(byte[] iv) {
		return new IvParameterSpec(iv);
	}

	/**
	 * Receives a full transformation string, for example "AES/CBC/PKCS5Padding".
	 */
	public abstract Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;

	public static final class DecryptionSource implements KeyOperationsProvider.CipherCreator {

		private SpongyCastleProvider provider;
		/**
		 * Copy taken in the constructor and zeroed by destroy; the caller's array is not modified
		 * by this class.
		 */
		private final byte[] keyBytes;
		private boolean destroyed;

		public DecryptionSource(SpongyCastleProvider provider, byte[] keyBytes) {
			this.provider = provider;
			this.keyBytes = keyBytes.clone();
			this.destroyed = false;
		}

		/**
		 * A second call returns at once.
		 */
		public final void destroy() {
			if (this.isDestroyed()) {
				return;
			}
			Arrays.fill(this.keyBytes, (byte) 0);
			this.destroyed = true;
		}

		public final boolean isDestroyed() {
			return this.destroyed;
		}

		public final DecryptionSource.Decryptor createCipher(String transformation, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
			if (this.isDestroyed()) {
				throw new IllegalStateException("DecipherSource has already been destroyed");
			} else {
				Cipher cipher = provider.getCipher(transformation);
				String algorithm = cipher.getAlgorithm();
				String keyAlgorithm = algorithm;
				// the key algorithm is the part of the transformation before the first '/'
				int slashIndex = cipher.getAlgorithm().indexOf(47);
				if (slashIndex >= 0) {
					keyAlgorithm = algorithm.substring(0, slashIndex);
				}

				// The key is rebuilt from keyBytes for each call, so each Decryptor owns its own
				// key and spec objects.
				SecretKey key = provider.createSecretKey(this.keyBytes, keyAlgorithm);
				AlgorithmParameterSpec spec = provider.createIv(iv);
				// Mode 2 is Cipher.DECRYPT_MODE. A wrong key length or IV size surfaces here as
				// InvalidKeyException or InvalidAlgorithmParameterException.
				cipher.init(2, key, spec);
				return new DecryptionSource.Decryptor(cipher, key, spec);
			}
		}

		public final class Decryptor implements KeyOperationsProvider {

			private DecryptionSource owner;
			private final Cipher cipher;
			private SecretKey key;
			private AlgorithmParameterSpec spec;
			private boolean destroyed;

			public Decryptor(Cipher cipher, SecretKey key, AlgorithmParameterSpec spec) {
				this.owner = DecryptionSource.this;
				this.cipher = cipher;
				this.key = key;
				this.spec = spec;
				this.destroyed = false;
			}

			/**
			 * Every call wraps the same Cipher instance, so all streams from one Decryptor share
			 * that cipher's state.
			 */
			public final DecipherStream createSignatureVerifier(BlobDecryptInputStream.CipherDataStream source) {
				if (this.isDestroyed()) {
					throw new IllegalStateException("Decipher has already been destroyed");
				} else {
					return new DecipherStream(source, this.cipher);
				}
			}

			public final void destroy() throws DestroyFailedException {
				if (this.isDestroyed()) {
					return;
				}
				// Only the key and spec are collected, and only if they implement Destroyable. The
				// cipher and the owner's key bytes are left as they are.
				DestroyableList destroyables = new DestroyableList();
				SecretKey secretKey = this.key;
				if (secretKey instanceof Destroyable) {
					destroyables.add((Destroyable) secretKey);
				}

				AlgorithmParameterSpec parameterSpec = this.spec;
				if (parameterSpec instanceof Destroyable) {
					destroyables.add((Destroyable) parameterSpec);
				}

				destroyables.destroy();
				// The flag is set only after destroy returns. A DestroyFailedException therefore
				// leaves the Decryptor usable, and a later call tries again.
				this.destroyed = true;
			}

			public final boolean isDestroyed() {
				return this.destroyed;
			}
		}
	}
}
