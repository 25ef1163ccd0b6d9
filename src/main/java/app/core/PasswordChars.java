package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Password bytes back to chars (UTF-8), without a String copy.
 */
public final class PasswordChars {
    private PasswordChars() {
    }

    public static char[] toChars(byte[] password) {
        CharBuffer buffer = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(password));
        char[] chars = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        Arrays.fill(buffer.array(), (char) 0);
        return chars;
    }
}
