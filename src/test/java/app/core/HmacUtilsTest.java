/*
 * Checks HmacUtils.pbkdf2 against fixed 32-byte expected outputs for one password and salt at one
 * and two iterations, comparing the results as lowercase hex.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The SCRAM sign-in (job 5) salts the password with HmacUtils' PBKDF2 block. */
public class HmacUtilsTest {

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a Byte prints its unsigned value as two digits, so -1 becomes ff and 10
            // becomes 0a.
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    @Test
    public void pbkdf2MatchesTheStandardVectors() {
        byte[] password = "password".getBytes(StandardCharsets.US_ASCII);
        byte[] salt = "salt".getBytes(StandardCharsets.US_ASCII);
        assertEquals("120fb6cffcf8b32c43e7225256c4f837a86548c92ccc35480805987cb70be17b",
                hex(HmacUtils.pbkdf2(password, salt, 1)));
        assertEquals("ae4d0c95af6b46d32d0adff928f06dd02a303f8ef3c251dfd6e2d85a95474c43",
                hex(HmacUtils.pbkdf2(password, salt, 2)));
    }
}
