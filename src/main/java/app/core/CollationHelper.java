package app.core;

/**
 * Writes bytes as lower-case hexadecimal text, two digits a byte: a collation key as a string
 * that sorts the same way, or a key as text.
 */
public final class CollationHelper {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private CollationHelper() {
    }

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String toSortString(byte[] collationKey) {
        return encode(collationKey);
    }
}
