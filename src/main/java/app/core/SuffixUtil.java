package app.core;

import android.text.TextUtils;

/**
 * Appends a JID domain to an encoded key: "local" and "host" give "local@host".
 */
public final class SuffixUtil {
    private SuffixUtil() {
    }

    public static String append(String text, String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return text;
        }
        return text + "@" + suffix;
    }
}
