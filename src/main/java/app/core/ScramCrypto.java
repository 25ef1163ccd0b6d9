/*
 * pbkdf2 is built on hmac, and hash stands alone. Both hmac and hash turn a missing algorithm into
 * an unchecked IllegalStateException, so callers need no checked exception.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SHA-256 primitives of SCRAM-SHA-256: HMAC, H() and Hi() (PBKDF2 over the raw password
 * bytes).
 */
public final class ScramCrypto {
    private ScramCrypto() {
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        try {
            // Each call creates its own Mac, so concurrent calls share no state.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] pbkdf2(byte[] password, byte[] salt, int iterations) {
        // copyOf pads four zero bytes after the salt, and setting the last one to 1 gives salt
        // followed by 00 00 00 01, the block index INT(1).
        byte[] first = Arrays.copyOf(salt, salt.length + 4);
        first[first.length - 1] = 1;
        byte[] u = hmac(password, first);
        byte[] result = u.clone();
        // Each further U is the HMAC of the previous U and is XORed into the result. With one
        // iteration the result is U1 alone, and with 4096 iterations it is the XOR of 4096 blocks.
        // Zero or a negative count also returns U1. The 32-byte output is a single block.
        for (int i = 1; i < iterations; i++) {
            u = hmac(password, u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }
}
