/*
 * Password rule that, when enabled, requires at least one lowercase ASCII letter; when disabled,
 * it accepts any input. isValid checks the given text, and getErrorMessage returns a resource
 * string whenever the rule is enabled. The constructor creates a ValidatorInputFilter bound to
 * this validator.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public final class LetterPasswordValidator {
    private OnTalk app;
    private boolean enabled;
    private ValidatorInputFilter filter;

    private static boolean containsLetter(String text) {
        if (text == null) {
            return false;
        }
        // Only a to z count, so "ABC1" fails while "ABc" matches at c. Null text never matches.
        for (int i = 0; i < "abcdefghijklmnopqrstuvwxyz".length(); i++) {
            if (text.contains("abcdefghijklmnopqrstuvwxyz".subSequence(i, i + 1))) {
                return true;
            }
        }
        return false;
    }

    public LetterPasswordValidator(OnTalk app, boolean enabled) {
        this.filter = new ValidatorInputFilter(this);
        this.app = app;
        this.enabled = enabled;
    }

    public final boolean isValid(String text) {
        if (!this.enabled) {
            return true;
        }
        boolean temp;
        if (!containsLetter(text)) {
            temp = false;
        } else {
            temp = true;
        }
        return temp;
    }

    public final String getErrorMessage() {
        return !this.enabled ? null : !containsLetter(null) ? this.app.getString(2131362534) : null;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
