package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the Base64 data value of a sign-in header to its UTF-8 text.
 */
public final class HeaderDecoder {
    private HeaderDecoder() {
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
