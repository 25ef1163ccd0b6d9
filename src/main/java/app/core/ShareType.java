/*
 * Enumerates share kinds, each with an int code and a text label, and maps both back to constants.
 * The two lookups differ on unknown input: fromCode never yields UNKNOWN, while fromLabel does.
 */
package app.core;

import android.text.TextUtils;

public enum ShareType
{
    UNKNOWN(-1, "unknown"),
    TEXT(0, "text"),
    MEDIA(1, "media"),
    SELF_DESTRUCT(2, "self-destruct");
    public final int code;
    public final String label;

    private ShareType(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    // Unknown codes fall back to TEXT.
    public static ShareType fromCode(final int n) {
        // Example: code -1, which is UNKNOWN's own code, also returns TEXT.
        switch (n) {
            default: {
                return ShareType.TEXT;
            }
            case 0: {
                return ShareType.TEXT;
            }
            case 1: {
                return ShareType.MEDIA;
            }
            case 2: {
                return ShareType.SELF_DESTRUCT;
            }
        }
    }

    /**
     * Compares null-safely with TextUtils.equals; a null or unmatched label, including "unknown"
     * itself, returns UNKNOWN.
     */
    public static ShareType fromLabel(final String s) {
        if (TextUtils.equals(ShareType.TEXT.label, s)) {
            return ShareType.TEXT;
        }
        if (TextUtils.equals(ShareType.MEDIA.label, s)) {
            return ShareType.MEDIA;
        }
        if (TextUtils.equals(ShareType.SELF_DESTRUCT.label, s)) {
            return ShareType.SELF_DESTRUCT;
        }
        return ShareType.UNKNOWN;
    }
}
