/*
 * Thin wrappers over android.util.Base64.
 */
package app.core;

import android.util.Base64;

/**
 * Base64 in the standard alphabet; encoded text has no line breaks.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String text) {
        // With DEFAULT flags, decoding uses the standard alphabet; bad input throws
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] decode(String text, int flags) {
        // Flags let a caller choose another alphabet, such as URL_SAFE.
        return Base64.decode(text, flags);
    }

    public static String encode(byte[] data) {
        // Both encoders use NO_WRAP, so output has no line breaks and they give the same result.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
