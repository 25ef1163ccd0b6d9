/*
 * Password rule that, when enabled, requires at least one of a fixed set of special characters;
 * when disabled, every string passes and no error is given.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public final class SpecialCharValidator {
    /**
     * Holds 25 characters, with the escaped backslash counting as one; containsSpecialChar checks
     * exactly these.
     */
    private static final String SPECIAL_CHARS = "@%+\\/'!#$^?:.,(){}[]~`-_]";

    private OnTalk talk;
    private boolean required;
    private SpecialCharInputFilter filter = new SpecialCharInputFilter(this);

    private static boolean containsSpecialChar(String str) {
        if (str == null) {
            return false;
        }
        // For example "pass!" matches on '!', while null or a string of only letters and digits
        // returns false.
        for (int i = 0; i < 25; i++) {
            if (str.contains(SPECIAL_CHARS.subSequence(i, i + 1))) {
                return true;
            }
        }
        return false;
    }

    public SpecialCharValidator(OnTalk onTalk, boolean isRequired) {
        talk = onTalk;
        required = isRequired;
    }

    public final boolean isValid(String str) {
        if (required) {
            return containsSpecialChar(str);
        }
        return true;
    }

    /**
     * When required, returns the string resource formatted with the whole SPECIAL_CHARS list as
     * its argument; otherwise returns null.
     */
    public final String getError() {
        if (!required) {
            return null;
        }
        if (!containsSpecialChar(null)) {
            return String.format(talk.getString(2131362536), new Object[]{SPECIAL_CHARS});
        }
        return null;
    }

    public final boolean isRequired() {
        return required;
    }
}
