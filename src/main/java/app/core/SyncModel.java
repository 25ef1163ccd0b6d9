package app.core;

import com.renviro.ontalk.application.OnTalk;

/**
 * The password policy's charset rule, under the name the password validator uses.
 */
public final class SyncModel {

    /** A broadcast draft's text, its attachment's key and the attachment's type. */
    public String text;
    public String mediaKey;
    public String mediaType;

    private SyncModel() {
    }

    public SyncModel(String text, String mediaKey, String mediaType) {
        this.text = text;
        this.mediaKey = mediaKey;
        this.mediaType = mediaType;
    }

    /**
     * A password may hold letters, digits and the special characters the policy counts
     * (SpecialCharValidator's set), nothing else.
     */
    public static final class CharsetRule {
        private static final String SPECIAL_CHARS = "@%+\\/'!#$^?:.,(){}[]~`-_]";

        private final OnTalk context;

        public CharsetRule(OnTalk context, TalkConfig config) {
            this.context = context;
        }

        private static boolean isAllowed(char c) {
            return (c < 128 && Character.isLetterOrDigit(c)) || SPECIAL_CHARS.indexOf(c) >= 0;
        }

        public static boolean isValid(String str) {
            if (str == null) {
                return true;
            }
            for (int i = 0; i < str.length(); i++) {
                if (!isAllowed(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }

        /** The message naming the characters not allowed; null when there are none. */
        public final String getErrorMessage(String str) {
            if (isValid(str)) {
                return null;
            }
            StringBuilder bad = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (!isAllowed(c) && bad.indexOf(String.valueOf(c)) < 0) {
                    bad.append(c);
                }
            }
            return String.format(context.getString(R.string.password_rule_charset), bad);
        }
    }
}
