package app.core;

import android.util.Base64;

/**
 * Byte arrays as URL-safe Base64 text without line breaks (stored metadata, fingerprint
 * cipher texts); decodeBase64 reads standard Base64 such as a PEM body.
 */
public final class ByteCodec {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private ByteCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, FLAGS);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
