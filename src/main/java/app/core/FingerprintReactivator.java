/*
 * Manages the per-user AES key in the Android keystore and the saved encrypted token used to
 * reactivate a user with a fingerprint. createEncryptCipher makes a new authentication-bound key
 * under the alias reactivationKey_ plus the user name and returns an encrypting cipher;
 * createDecryptCipher loads that key and the stored token, whose part before the semicolon is the
 * IV, and returns a decrypting cipher; decryptToken then decrypts the part after the semicolon
 * with that cipher. On most failures the user's reactivation flag, token and key are cleared
 * together before a MediaException with a FingerprintError2 kind is thrown.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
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

public final class FingerprintReactivator
{
    public final OnTalk app;
    private final KeyguardManager keyguardManager;
    /**
     * Stays null below API 23, which both cipher methods report as
     * FINGERPRINT_SERVICE_UNAVAILABLE.
     */
    private FingerprintManager fingerprintManager = null;

    public FingerprintReactivator(OnTalk app, KeyguardManager keyguard)
    {
        this.app = app;
        this.keyguardManager = keyguard;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager =
                    (FingerprintManager) this.app.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * Retrieve fingerprint-authenticate crypto.
     *
     * Prerequisite: fingerprint APIs available, keyguard not locked, and at least one
     * fingerprint enrolled
     *
     * @throws MediaException   if any pre-requisites is not met
     * @param user current username
     * @return decrypt Cipher
     */
    public final CryptoHolder createDecryptCipher(String user)
            throws MediaException
    {
        try
        {
            // These checks run before anything stored is read.
            if (this.fingerprintManager == null)
                throw new MediaException("fingerprint not supported",
                        FingerprintError2.FINGERPRINT_SERVICE_UNAVAILABLE);

            if (this.keyguardManager == null)
                throw new MediaException("keyguard null",
                        FingerprintError2.FINGERPRINT_SERVICE_UNAVAILABLE);

            if (this.keyguardManager.isDeviceLocked())
                throw new MediaException("keyguard device still locked",
                        FingerprintError2.KEYGUARD_LOCKED);

            // With no fingerprint enrolled, the reactivation flag, the token and the key alias are
            // all cleared, any keystore failure in that step being ignored, before
            // CREDENTIALS_GONE is thrown.
            if (!this.fingerprintManager.hasEnrolledFingerprints())
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                    // Passing null to load opens the Android keystore without a stream or
                    // password, as that provider expects.
                    keystore.load(null);
                    keystore.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("no enrolled fingerprints",
                        FingerprintError2.CREDENTIALS_GONE);
            }

            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
            keystore.load(null);
            // Keystore-backed keys have no entry password, so null is passed; a missing alias
            // yields null here.
            SecretKey key = (SecretKey)keystore.getKey("reactivationKey_" + user, null);
            if (key == null)
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore2 = KeyStore.getInstance("AndroidKeyStore");
                    keystore2.load(null);
                    keystore2.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("secret key gone", FingerprintError2.CREDENTIALS_GONE);
            }

            // An empty or missing token counts as lost credentials and triggers the same clearing.
            String token = AppPrefs.getReactivationEncryptedToken(this.app, user);
            if (TextUtils.isEmpty(token))
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore2 = KeyStore.getInstance("AndroidKeyStore");
                    keystore2.load(null);
                    keystore2.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("token gone", FingerprintError2.CREDENTIALS_GONE);
            }

            // The token must split into exactly two parts, IV then ciphertext. For example "aa;bb"
            // gives two parts, while "aa;" gives one because split drops trailing empty strings
            // and "a;b;c" gives three; both of the latter reset state.
            String[] tokenSplit = token.split(";");
            if (tokenSplit.length != 2)
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore2 = KeyStore.getInstance("AndroidKeyStore");
                    keystore2.load(null);
                    keystore2.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("Invalid reactivation format",
                        FingerprintError2.CREDENTIALS_GONE);
            }

            // The IV must be the one the encrypting cipher used with this key, or decryption will
            // not reproduce the token.
            IvParameterSpec ivSpec = new IvParameterSpec(Base64Util.decode(tokenSplit[0]));

            Cipher cipher = newAesCipher();
            // Init throws KeyPermanentlyInvalidatedException when the keystore has invalidated the
            // key; that case is caught below.
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            return new CryptoHolder(cipher);
        }
        catch (KeyPermanentlyInvalidatedException | NullPointerException e)
        {
            try
            {
                AppPrefs.disableReactivation(this.app, user);
                AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                keystore.load(null);
                keystore.deleteEntry("reactivationKey_" + user);
            }
            catch (GeneralSecurityException | IOException e2)
            {
                // do nothing
            }

            throw new MediaException("key already invalidated",
                    FingerprintError2.CREDENTIALS_GONE);
        }
        catch (IOException e)
        {
            try
            {
                AppPrefs.disableReactivation(this.app, user);
                AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                keystore.load(null);
                keystore.deleteEntry("reactivationKey_" + user);
            }
            catch (GeneralSecurityException | IOException e2)
            {
                // do nothing
            }

            throw new MediaException("failed to generate fingerprint crypto",
                    FingerprintError2.ACCESS_INTERRUPTED);
        }
        catch (GeneralSecurityException e)
        {
            try
            {
                AppPrefs.disableReactivation(this.app, user);
                AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                keystore.load(null);
                keystore.deleteEntry("reactivationKey_" + user);
            }
            catch (GeneralSecurityException | IOException e2)
            {
                // do nothing
            }

            throw new MediaException("failed to generate fingerprint crypto",
                    FingerprintError2.PREPARE_CRYPTO_FAILED);
        }
    }

    /**
     * Retrieve fingerprint-authenticated encrypt Cipher.
     *
     * @throws MediaException   if any pre-requisites is not met
     * @param user current username
     * @return encrypt Cipher
     */
    public final CryptoHolder createEncryptCipher(String user)
            throws MediaException
    {
        try
        {
            if (this.fingerprintManager == null)
                throw new MediaException("fingerprint not supported",
                        FingerprintError2.FINGERPRINT_SERVICE_UNAVAILABLE);

            if (this.keyguardManager == null)
                throw new MediaException("keyguard null",
                        FingerprintError2.FINGERPRINT_SERVICE_UNAVAILABLE);

            if (this.keyguardManager.isDeviceLocked())
                throw new MediaException("keyguard device still locked",
                        FingerprintError2.KEYGUARD_LOCKED);

            // Unlike createDecryptCipher, a missing enrolment here clears no stored state.
            if (!this.fingerprintManager.hasEnrolledFingerprints())
                throw new MediaException("no enrolled fingerprints",
                        FingerprintError2.CREDENTIALS_GONE);

            KeyGenerator mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");

            // The key is AES-256 for CBC with PKCS7 padding, matching newAesCipher, and requires
            // user authentication, so the returned cipher has to be authenticated before it can
            // encrypt.
            KeyGenParameterSpec keyGenSpec =
                    new KeyGenParameterSpec.Builder("reactivationKey_" + user,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(256)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                            .build();

            mKeyGenerator.init(keyGenSpec);

            // a new key is generated on each call
            SecretKey key = mKeyGenerator.generateKey();

            Cipher cipher = newAesCipher();
            // Passing SecureRandom lets the cipher pick a fresh IV; that IV has to be stored as
            // the token's first part for createDecryptCipher to decrypt later.
            cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());

            return new CryptoHolder(cipher);
        }
        catch (KeyPermanentlyInvalidatedException | NullPointerException e)
        {
            try
            {
                AppPrefs.disableReactivation(this.app, user);
                AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                keystore.load(null);
                keystore.deleteEntry("reactivationKey_" + user);
            }
            catch (GeneralSecurityException | IOException e2)
            {
                // do nothing
            }

            throw new MediaException("key already invalidated",
                    FingerprintError2.PREPARE_CRYPTO_FAILED);
        }
        catch (GeneralSecurityException e)
        {
            throw new MediaException("failed to generate fingerprint crypto",
                    FingerprintError2.PREPARE_CRYPTO_FAILED);
        }
    }

    /**
     * Decrypts encrypted token using decrypt Cipher, of previously saved reactivation info
     *
     * @throws MediaException   if decryption fails and reactivation info is reset in prefs
     * @param cryptoHolder  fingerprint-authenticated decrypt Cipher
     * @param user currently logged-in user
     * @return decrypted token
     */
    public final String decryptToken(CryptoHolder cryptoHolder, String user)
            throws MediaException
    {
        try
        {
            // The token is read again rather than passed in, so it must not change between
            // createDecryptCipher and this call, or the IV and ciphertext may not belong together.
            String reactivationInfo = AppPrefs.getReactivationEncryptedToken(this.app, user);
            if (TextUtils.isEmpty(reactivationInfo))
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore2 = KeyStore.getInstance("AndroidKeyStore");
                    keystore2.load(null);
                    keystore2.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("Empty token", FingerprintError2.CREDENTIALS_GONE);
            }

            String[] tokenSplit = reactivationInfo.split(";");
            if (tokenSplit.length != 2)
            {
                try
                {
                    AppPrefs.disableReactivation(this.app, user);
                    AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                    KeyStore keystore2 = KeyStore.getInstance("AndroidKeyStore");
                    keystore2.load(null);
                    keystore2.deleteEntry("reactivationKey_" + user);
                }
                catch (GeneralSecurityException | IOException e)
                {
                    // do nothing
                }

                throw new MediaException("Invalid format", FingerprintError2.CREDENTIALS_GONE);
            }

            final String encryptedToken = tokenSplit[1];

            // Decrypts the Base64Util-decoded ciphertext; the cipher must come from
            // createDecryptCipher for this user and be authenticated, or doFinal fails.
            byte[] decryptedTokenBytes =
                    cryptoHolder.cipher.doFinal(Base64Util.decode(encryptedToken));
            return new String(decryptedTokenBytes, StandardCharsets.UTF_8);
        }
        catch (IllegalBlockSizeException | BadPaddingException e)
        {
            try
            {
                AppPrefs.disableReactivation(this.app, user);
                AppPrefs.setReactivationEncryptedToken(this.app, user, null);
                KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
                keystore.load(null);
                keystore.deleteEntry("reactivationKey_" + user);
            }
            catch (GeneralSecurityException | IOException e2)
            {
                // do nothing
            }

            throw new MediaException("Fail to decrypt token", FingerprintError2.ERROR_DECRYPT);
        }
    }

    /**
     * Builds the transformation AES/CBC/PKCS7Padding from the KeyProperties constants; a missing
     * algorithm becomes an unchecked RuntimeException, which passes through the callers'
     * MediaException handling.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static Cipher newAesCipher()
    {
        try
        {
            return Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" +
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException e)
        {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }
    }
}
