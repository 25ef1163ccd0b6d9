/*
 * Creates encryptors for the configured symmetric spec. create gets a fresh key from the key
 * generator and encodes it. buildEncryptor then draws a 16-byte random IV, builds the secret key,
 * and sets up an encrypting Cipher that takes its randomness from the base's random source.
 * Temporary key material goes into DestroyableList instances, which are destroyed in finally
 * blocks whether or not the build succeeds.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public final class EncryptionSource implements CryptoProvider.EncipherOpsFactory {
	private EncryptionSourceBase base;
	private SymmetricSpec.AesCbcPkcs5Spec symmetricSpec;
	private KeyGeneratorSource keyGenerator;

	public final EncryptionSourceBase.Encryptor create() throws InvalidAlgorithmParameterException, InvalidKeyException, CryptoException {
		// keyGenerator is null when the base had no keyGeneratorBuilder, so create fails here.
		if (keyGenerator == null) {
			throw new IllegalStateException("Requires key generator source");
		} else {
			DestroyableList destroyables = new DestroyableList();
			EncryptionSourceBase.Encryptor encryptor;
			try {
				KeyWithDestroy generatedKey = this.keyGenerator.getSecretKey();
				destroyables.add(generatedKey);
				byte[] encoded = generatedKey.getEncoded();
				destroyables.add(new DestroyableBytes(encoded));
				// The encoded bytes are destroyed after this call. The key is built on a
				// SecretKeySpec that holds its own copy, so the Encryptor stays usable.
				encryptor = this.buildEncryptor(encoded);
			} finally {
				try {
					destroyables.destroy();
				} catch (DestroyFailedException e) {
					// A destroy failure thrown here replaces any exception raised in the try
					// block.
					throw new CryptoException(e);
				}
			}

			return encryptor;
		}
	}

	private EncryptionSourceBase.Encryptor buildEncryptor(byte[] keyBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, CryptoException {
		Cipher cipher;
		try {
			// createCipherOps already fetched a cipher for this spec, so a failure now is reported
			// unchecked.
			cipher = base.getCipher(symmetricSpec);
		} catch (final Exception e) {
			throw new IllegalStateException("Cannot re-create cipher", e);
		}

		RandomSource randomSource = base.randomSourceProvider.getRandomSource();
		DestroyableList destroyables = new DestroyableList();
		try {
			byte[] saltBytes;
			AlgorithmParameterSpec ivSpec;
			try {
				// These 16 random bytes become the IV and are also stored in the Encryptor's salt
				// field.
				saltBytes = randomSource.nextBytes(new byte[16]);
				destroyables.add(new DestroyableBytes(saltBytes));
				ivSpec = base.createIv(saltBytes);
			} catch (CryptoException e) {
				throw new CryptoException("Fail to random IV", e);
			}

			SecretKey secretKey;
			try {
				secretKey = base.createSecretKey(keyBytes, symmetricSpec.getAlgorithm());
			} catch (Throwable e) {
				if (ivSpec instanceof Destroyable) {
					destroyables.add((Destroyable) ivSpec);
				}
				throw e;
			}

			if (ivSpec instanceof Destroyable) {
				destroyables.add((Destroyable) ivSpec);
			}

			try {
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec, new SecureRandomAdapter(randomSource));
			} catch (CryptoRuntimeException e) {
				destroyables.add((Destroyable) secretKey);
				// getCause holds the wrapped CryptoException, which is kept as the cause under a
				// new message.
				throw new CryptoException("Fail to init Cipher", (CryptoException) e.getCause());
			}

			// The Encryptor clones saltBytes in its constructor, so zeroing the local array in the
			// finally block does not affect it.
			return base.new Encryptor(cipher, symmetricSpec, secretKey, ivSpec, saltBytes);
		} finally {
			try {
				destroyables.destroy();
			} catch (DestroyFailedException e) {
				throw new CryptoException(e);
			}
		}
	}

	EncryptionSource(EncryptionSourceBase base, SymmetricSpec.AesCbcPkcs5Spec symmetricSpec, KeyGeneratorSource keyGenerator) {
		super();
		this.base = base;
		this.symmetricSpec = symmetricSpec;
		this.keyGenerator = keyGenerator;
	}
}
