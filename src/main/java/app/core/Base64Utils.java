/*
 * Checks and converts Base64 text with android.util.Base64.
 */
package app.core;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 for the parts of protected data: standard alphabet, no line breaks.
 */
public final class Base64Utils {
    /**
     * Allows only standard-alphabet characters, with at most two '=' and only at the end.
     */
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/]*={0,2}$");

    private Base64Utils() {
    }

    public static boolean isBase64(String text) {
        // A length that is a multiple of four comes first, so "QQ==" passes, while "QQ=" fails on
        // length before the pattern runs; null is false.
        return text != null && text.length() % 4 == 0 && BASE64.matcher(text).matches();
    }

    public static byte[] decode(String text) {
        // NO_WRAP has no effect on decoding; the standard alphabet applies, and invalid input
        // throws IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
