/*
 * Encryption and decryption share one static SecureRandom for IVs. decrypt reverses encrypt by
 * splitting at the first colon. Both turn any cipher failure into an unchecked
 * IllegalStateException, so callers need no checked handling.
 */
package app.core;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Seals bytes under a key-store AES key: AES/CBC/PKCS5Padding with a fresh IV, written as
 * "Base64(iv):Base64(cipher text)".
 */
public final class AesHelper {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesHelper() {
    }

    public static String encrypt(byte[] data, SecretKey key) {
        try {
            // A fresh random 16-byte IV, the AES block size, is drawn for each call, so equal
            // inputs give different sealed strings.
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(data);
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(String sealed, SecretKey key) {
        try {
            // Base64 output holds no colon, so the first colon is the separator. A string without
            // one gives -1, and substring then throws outside the catch.
            int colon = sealed.indexOf(':');
            byte[] iv = Base64.decode(sealed.substring(0, colon), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cipher.doFinal(Base64.decode(sealed.substring(colon + 1), Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
