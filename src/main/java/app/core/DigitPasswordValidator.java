/*
 * Password rule that, when enabled, requires at least one ASCII digit; when disabled, every input
 * passes. isValid applies the rule to the given text. getErrorMessage returns the resource string
 * whenever the rule is enabled.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

public final class DigitPasswordValidator {
    private OnTalk app;
    private boolean enabled;
    private WrappedInputFilter validator;

    private static boolean containsDigit(String text) {
        if (text == null) {
            return false;
        }
        // Each digit is checked as a one-character substring. For "a1", the check fails on "0" and
        // matches on "1". Null text has no digit.
        for (int i = 0; i < "0123456789".length(); i++) {
            if (text.contains("0123456789".subSequence(i, i + 1))) {
                return true;
            }
        }
        return false;
    }

    public DigitPasswordValidator(OnTalk app, boolean enabled) {
        this.validator = new WrappedInputFilter(this);
        this.app = app;
        this.enabled = enabled;
    }

    public final boolean isValid(String text) {
        return !this.enabled || containsDigit(text);
    }

    public final String getErrorMessage() {
        return !this.enabled ? null : !containsDigit(null) ? this.app.getString(2131362535) : null;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
