/*
 * Password rule that, when enabled, requires at least one uppercase letter; when disabled, every
 * string passes and no error is given.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public final class UppercaseValidator {
    private static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private OnTalk talk;
    private boolean required;
    private UppercaseInputFilter filter = new UppercaseInputFilter(this);

    private static boolean containsUppercase(String str) {
        if (str == null) {
            return false;
        }
        // Only the 26 ASCII capitals count, so "passÄ" fails while "passA" passes; null never
        // matches.
        for (int i = 0; i < 26; i++) {
            if (str.contains(UPPERCASE.subSequence(i, i + 1))) {
                return true;
            }
        }
        return false;
    }

    public UppercaseValidator(OnTalk onTalk, boolean isRequired) {
        talk = onTalk;
        required = isRequired;
    }

    public final boolean isValid(String str) {
        if (required) {
            return containsUppercase(str);
        }
        return true;
    }

    /**
     * When required, returns the uppercase string resource; otherwise returns null.
     */
    public final String getError() {
        if (!required) {
            return null;
        }
        if (!containsUppercase(null)) {
            return talk.getString(2131362537);
        }
        return null;
    }

    public final boolean isRequired() {
        return required;
    }
}
