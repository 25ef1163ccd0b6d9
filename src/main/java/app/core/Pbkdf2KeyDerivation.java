/*
 * Holds PBKDF2 parameters and a SecretKeyFactory, and turns passwords into Pbkdf2Key objects. The
 * char form builds a PBEKeySpec with the key length in bits, generates the secret and clears the
 * spec's password copy. The byte form converts the bytes to chars and calls the char form. It then
 * zero-fills the temporary chars in a finally block, so they are cleared on failure too. getSalt
 * returns a copy, but the stored salt is the caller's array.
 */
package app.core;

import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Pbkdf2KeyDerivation implements KeyDeriver {
    private KeyDerivationBase provider;
    private byte[] salt;
    private int iterations;
    private int keyLength;
    private SecretKeyFactory keyFactory;
    private String algorithm;

    Pbkdf2KeyDerivation(KeyDerivationBase provider,
                        byte[] salt,
                        int iterations,
                        int keyLength,
                        SecretKeyFactory keyFactory,
                        String algorithm) {
        this.provider = provider;
        this.salt = salt;
        this.iterations = iterations;
        this.keyLength = keyLength;
        this.keyFactory = keyFactory;
        this.algorithm = algorithm;
    }

    @Override
    public final Pbkdf2Key deriveKey(char[] password) throws InvalidKeySpecException {
        // keyLength is in bytes; for example 32 becomes 32 << 3 = 256 bits.
        PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterations, keyLength << 3); // x8 for bits=bytes*8
        SecretKey generated = keyFactory.generateSecret(keySpec);
        // Cleared right after generation; if generateSecret throws, this line is skipped.
        keySpec.clearPassword();
        return new Pbkdf2Key(this, generated);
    }

    @Override
    public final Pbkdf2Key deriveKey(byte[] password) throws InvalidKeySpecException {
        // The conversion depends on the algorithm name: names with the PBKDF2 prefix go through
        // PasswordChars, and any other name takes the widening branch.
        if (algorithm.startsWith("PBKDF2With")) { // 10 chars
            char[] chars = PasswordChars.toChars(password);
            try {
                return deriveKey(chars);
            } finally {
                Arrays.fill(chars, (char) 0);
            }
        } else {
            // Widens each byte to a char
            char[] chars = new char[password.length];
            for (int idx = 0; idx < password.length; idx++) {
                // The cast sign-extends: byte 0x41 becomes 'A' (0x0041), while byte 0x80 (-128)
                // becomes char 0xFF80.
                chars[idx] = (char) (password[idx]);
            }
            try {
                return deriveKey(chars);
            } finally {
                Arrays.fill(chars, (char) 0);
            }
        }
    }

    @Override
    public final String getName() {
        return algorithm;
    }

    @Override
    public final int getIterations() {
        return iterations;
    }

    @Override
    public final byte[] getSalt() {
        // A copy, so callers cannot alter the salt used by later derivations.
        return salt.clone();
    }

    @Override
    public final int getKeyLength() {
        return keyLength;
    }
}
