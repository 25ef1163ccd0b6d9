/*
 * Creates and keeps the fingerprint-protected password for a key id. createEncryptionCrypto
 * generates an AES key in the Android key store, and encryptAndStore encrypts a password with that
 * key's cipher and saves the IV and ciphertext in preferences. createDecryptionCrypto rebuilds a
 * decrypting cipher from the same key and the stored IV, and decryptPassword decrypts the stored
 * ciphertext with it. Ciphers move between these calls inside a CryptoHolder, whose CryptoObject
 * is what FingerprintManager authenticates. When the stored data or the key is missing, malformed
 * or unusable, the methods call invalidateKey, which clears the preferences and deletes the
 * key-store entry for that id.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Provides crypto instances created from and for the Android key store.
 */
public final class FingerprintCryptoManager {
    public final OnTalk app;
    private final KeyguardManager keyguardManager;
    /**
     * Stays null below API 23, and both create methods then report
     * FINGERPRINT_SERVICE_UNAVAILABLE.
     */
    private FingerprintManager fingerprintManager = null;

    public FingerprintCryptoManager(final OnTalk context, KeyguardManager keyguardManager) {
        this.app = context;
        this.keyguardManager = keyguardManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) app.getSystemService(
                    Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * Creates a decryption cipher and crypto object from the secret key stored in the Android
     * key store for the given id, using the stored initialization vector.
     *
     * @return a crypto result.
     */
    public final CryptoHolder createDecryptionCrypto(String keyId) throws FingerprintAuthException {
        try {
            // The checks run in this order, so an unsupported device is reported before the
            // keyguard or enrolment state is read.
            if (this.fingerprintManager == null) {
                throw new FingerprintAuthException("fingerprint not supported",
                        FingerprintError.FINGERPRINT_SERVICE_UNAVAILABLE);
            }
            if (this.keyguardManager == null) {
                throw new FingerprintAuthException("keyguard null",
                        FingerprintError.FINGERPRINT_SERVICE_UNAVAILABLE);
            }
            if (this.keyguardManager.isDeviceLocked()) {
                throw new FingerprintAuthException("keyguard device still locked",
                        FingerprintError.FINGERPRINT_KEYGUARD_LOCKED);
            }
            // Unlike createEncryptionCrypto, this method also wipes the stored credentials for the
            // id when no finger is enrolled.
            if (!this.fingerprintManager.hasEnrolledFingerprints()) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("no enrolled fingerprints",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            SecretKey key = (SecretKey) keyStore.getKey("fingerprintSecretKey_" + keyId, null);
            if (key == null) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("secret key gone",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            String pass = AppPrefs.getEncryptedFingerprint(app, keyId);
            if (TextUtils.isEmpty(pass)) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("fingerprint password gone",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            // The stored value has the form "<IV>;<ciphertext>", as encryptAndStore writes it.
            // String.split drops trailing empty parts, so "a;b" gives two parts, while "a;" or a
            // value without ';' gives one part and is treated as corrupt.
            final String[] parts = pass.split(";");
            if (parts.length != 2) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("Invalid fingerprint format",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }

            // Only the IV is used here. decryptPassword later decrypts the ciphertext in parts[1]
            // with this cipher, after the user has authenticated with it.
            IvParameterSpec initializationVector = new IvParameterSpec(ByteCodec.decode(parts[0]));

            Cipher cipher = newCipher();
            cipher.init(Cipher.DECRYPT_MODE, key, initializationVector);
            return new CryptoHolder(cipher);
        } catch (KeyPermanentlyInvalidatedException | NullPointerException e) {
            invalidateKey(keyId);
            throw new FingerprintAuthException("key already invalidated",
                    FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
        } catch (IOException e) {
            int count = AppPrefs.getIntPreference((ContextWrapper) this.app,
                    R.string.pref_fingerprint_attempts, 0) + 1;
            AppPrefs.setFingerprintAttempts(app, count);
            if (count >= 7) {
                invalidateKey(keyId);
                // invalidateKey resets the counter only when its own key-store calls succeed, so
                // the counter is reset here as well.
                AppPrefs.setFingerprintAttempts(app, 0);
                throw new FingerprintAuthException("IO error attempts exceeded",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            throw new FingerprintAuthException("failed to generate fingerprint crypto",
                    FingerprintError.FINGERPRINT_ACCESS_INTERRUPTED);
        } catch (GeneralSecurityException e) {
            invalidateKey(keyId);
            throw new FingerprintAuthException("failed to generate fingerprint crypto",
                    FingerprintError.FINGERPRINT_PREPARE_CRYPTO_FAILED);
        }
    }

    /**
     * Generates a new AES-256 key under this id's alias and returns a cipher ready to encrypt. The
     * key requires user authentication, so the key store lets the cipher finish only after the
     * user authenticates through the CryptoObject. That has to happen before encryptAndStore calls
     * doFinal.
     */
    public final CryptoHolder createEncryptionCrypto(String keyId) throws FingerprintAuthException {
        try {
            if (this.fingerprintManager == null) {
                throw new FingerprintAuthException("fingerprint not supported",
                        FingerprintError.FINGERPRINT_SERVICE_UNAVAILABLE);
            }
            if (this.keyguardManager == null) {
                throw new FingerprintAuthException("keyguard null",
                        FingerprintError.FINGERPRINT_SERVICE_UNAVAILABLE);
            }
            if (this.keyguardManager.isDeviceLocked()) {
                throw new FingerprintAuthException("keyguard device still locked",
                        FingerprintError.FINGERPRINT_KEYGUARD_LOCKED);
            }
            // Here a missing enrolment only fails; nothing is wiped.
            if (!this.fingerprintManager.hasEnrolledFingerprints()) {
                throw new FingerprintAuthException("no enrolled fingerprints",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }

            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");

            // The block mode and padding must match newCipher's transformation, or cipher.init
            // fails.
            KeyGenParameterSpec spec = new KeyGenParameterSpec
                    .Builder("fingerprintSecretKey_" + keyId, KeyProperties.PURPOSE_ENCRYPT
                    | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build();

            keyGen.init(spec);

            SecretKey key = keyGen.generateKey();
            Cipher cipher = newCipher();
            // Passing a SecureRandom lets the cipher choose a random IV, which encryptAndStore
            // reads back with getIV.
            cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());
            return new CryptoHolder(cipher);
        } catch (KeyPermanentlyInvalidatedException | NullPointerException e) {
            invalidateKey(keyId);
            throw new FingerprintAuthException("key already invalidated",
                    FingerprintError.FINGERPRINT_PREPARE_CRYPTO_FAILED);
        } catch (GeneralSecurityException e) {
            throw new FingerprintAuthException("failed to generate fingerprint crypto",
                    FingerprintError.FINGERPRINT_PREPARE_CRYPTO_FAILED);
        }
    }

    /**
     * Expects the authenticated cipher from createEncryptionCrypto. Preferences are written only
     * after doFinal succeeds; a failed encryption writes nothing and clears the id through
     * invalidateKey.
     */
    public final void encryptAndStore(CryptoHolder result, String keyId, char[] password)
            throws FingerprintAuthException {
        try {
            byte[] passwordBytes = AppContextHolder.toUtf8Bytes(password);
            Cipher cipher = result.cipher;
            byte[] iv = cipher.getIV();
            byte[] encryptedMessage = cipher.doFinal(passwordBytes);
            AppPrefs.disableGeneralFingerprint(app);
            AppPrefs.setFingerprintAuthEnabled(app, keyId, true);
            // ByteCodec output must not contain ';', or the split in the decrypt methods would
            // produce more than two parts and the entry would be rejected.
            AppPrefs.setEncryptedFingerprint(app, keyId,
                    ByteCodec.encode(iv) + ";" +
                            ByteCodec.encode(encryptedMessage));
        } catch (GeneralSecurityException e) {
            invalidateKey(keyId);
            throw new FingerprintAuthException("Fail to encrypt password",
                    FingerprintError.FINGERPRINT_ERROR_ENCRYPT);
        }
    }

    /**
     * The holder must come from createDecryptionCrypto for the same id, because its cipher already
     * carries the stored IV; only the ciphertext part is read here.
     */
    public final char[] decryptPassword(CryptoHolder holder, String keyId)
            throws FingerprintAuthException {
        try {
            String pass = AppPrefs.getEncryptedFingerprint(app, keyId);
            if (TextUtils.isEmpty(pass)) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("Empty passphrase",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            final String[] parts = pass.split(";");
            if (parts.length != 2) {
                invalidateKey(keyId);
                throw new FingerprintAuthException("Invalid format",
                        FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            Cipher cipher = holder.cipher;
            String encryptedMessage = parts[1];
            byte[] decrypted = cipher.doFinal(ByteCodec.decode(encryptedMessage));
            return new String(decrypted, StandardCharsets.UTF_8).toCharArray();
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            invalidateKey(keyId);
            throw new FingerprintAuthException("Fail to decrypt password",
                    FingerprintError.FINGERPRINT_ERROR_DECRYPT);
        }
    }

    /**
     * Preferences are cleared before the key store is touched, so they are reset even when loading
     * the key store or deleting the key fails; those failures are ignored.
     */
    public final void invalidateKey(String keyId) {
        try {
            AppPrefs.disableGeneralFingerprint(app);
            AppPrefs.setFingerprintAuthEnabled(app, keyId, false);
            AppPrefs.setEncryptedFingerprint(app, keyId, null);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry("fingerprintSecretKey_" + keyId);
            AppPrefs.setFingerprintAttempts(app, 0);
        } catch (GeneralSecurityException | IOException ignored) {
        }
    }

    /**
     * Builds the "AES/CBC/PKCS7Padding" transformation used by both create methods. A missing
     * algorithm becomes an unchecked RuntimeException rather than a FingerprintAuthException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static Cipher newCipher() {
        try {
            return Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
    }
}
