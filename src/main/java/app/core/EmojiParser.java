package app.core;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Finds the emoji in a text: each emoji, with its variation selector, skin tone, keycap, joined
 * parts or flag pair, is covered by one EmojiReplacementSpan.
 */
public final class EmojiParser {

    private static final EmojiParser INSTANCE = new EmojiParser();

    private EmojiParser() {
    }

    public static EmojiParser getInstance() {
        return INSTANCE;
    }

    /** A copy of the text, its own spans kept, with the emoji marked. */
    public CharSequence parse(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String s = text.toString();
        int i = 0;
        while (i < s.length()) {
            int cp = s.codePointAt(i);
            int end = emojiEnd(s, i, cp);
            if (end > i) {
                builder.setSpan(new EmojiReplacementSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            } else {
                i += Character.charCount(cp);
            }
        }
        return builder;
    }

    /** End of the emoji starting at start, or start when none starts there. */
    private static int emojiEnd(String s, int start, int cp) {
        int i = start + Character.charCount(cp);
        if (isKeycapBase(cp)) {
            // A digit, # or * is an emoji only as a keycap.
            int j = i;
            if (j < s.length() && s.charAt(j) == '\uFE0F') {
                j++;
            }
            return j < s.length() && s.charAt(j) == '\u20E3' ? j + 1 : start;
        }
        if (isRegionalIndicator(cp)) {
            if (i < s.length() && isRegionalIndicator(s.codePointAt(i))) {
                return i + Character.charCount(s.codePointAt(i));
            }
            return i;
        }
        if (!isEmoji(cp)) {
            return start;
        }
        while (i < s.length()) {
            int next = s.codePointAt(i);
            if (next == 0xFE0F || next == 0x20E3 || (next >= 0x1F3FB && next <= 0x1F3FF)
                    || (next >= 0xE0020 && next <= 0xE007F)) {
                i += Character.charCount(next);
            } else if (next == 0x200D && i + 1 < s.length() && isEmoji(s.codePointAt(i + 1))) {
                i += 1 + Character.charCount(s.codePointAt(i + 1));
            } else {
                break;
            }
        }
        return i;
    }

    private static boolean isKeycapBase(int cp) {
        return (cp >= '0' && cp <= '9') || cp == '#' || cp == '*';
    }

    private static boolean isRegionalIndicator(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B05 && cp <= 0x2B55)
                || (cp >= 0x2194 && cp <= 0x21AA)
                || (cp >= 0x25AA && cp <= 0x25FE)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049
                || cp == 0x2122 || cp == 0x2139 || cp == 0x24C2 || cp == 0x2934 || cp == 0x2935
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
