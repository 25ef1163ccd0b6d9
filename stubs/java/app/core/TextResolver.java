package app.core;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Stand-in for the support library's EmojiCompat (com.android.support:support-emoji), which no
 * registry here serves. Its state is always loaded (it needs no font download); resolve puts a
 * TextSpan over each emoji in a text, as TextDrawable expects.
 */
public final class TextResolver {
    private static final TextResolver INSTANCE = new TextResolver();

    public static TextResolver get() {
        return INSTANCE;
    }

    /**
     * 0 loading, 1 loaded, 2 failed: always 1 here.
     */
    public int getState() {
        return 1;
    }

    /**
     * The text with a TextSpan over each emoji sequence (an emoji with its variation selectors,
     * skin tones, keycap mark, tags and zero-width-joined parts, or a pair of regional indicators).
     */
    public CharSequence resolve(CharSequence text) {
        if (text == null) {
            return null;
        }
        Spannable result = null;
        int i = 0;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            int end = emojiEnd(text, i, cp);
            if (end > i) {
                if (result == null) {
                    result = new SpannableString(text);
                }
                result.setSpan(new TextSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            } else {
                i += Character.charCount(cp);
            }
        }
        return result == null ? text : result;
    }

    /** The end of the emoji sequence starting at start, or start if none starts there. */
    private static int emojiEnd(CharSequence text, int start, int cp) {
        int i = start + Character.charCount(cp);
        if (isRegional(cp)) {
            return i < text.length() && isRegional(Character.codePointAt(text, i)) ? i + 2 : start;
        }
        boolean keycap = (cp >= '0' && cp <= '9') || cp == '#' || cp == '*';
        if (!keycap && !isEmoji(cp)) {
            return start;
        }
        while (i < text.length()) {
            int next = Character.codePointAt(text, i);
            if (next == 0xFE0F || next == 0x20E3 || (next >= 0x1F3FB && next <= 0x1F3FF)
                    || (next >= 0xE0020 && next <= 0xE007F)) {
                i += Character.charCount(next);
            } else if (next == 0x200D && i + 1 < text.length()
                    && isEmoji(Character.codePointAt(text, i + 1))) {
                i += 1 + Character.charCount(Character.codePointAt(text, i + 1));
            } else {
                break;
            }
        }
        // A digit, # or * is an emoji only as a keycap.
        return keycap && text.charAt(i - 1) != 0x20E3 ? start : i;
    }

    private static boolean isRegional(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF) || (cp >= 0x25A0 && cp <= 0x25FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
                || cp == 0x2139 || cp == 0x24C2 || cp == 0x2934 || cp == 0x2935 || cp == 0x3030
                || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
