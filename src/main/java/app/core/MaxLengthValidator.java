/*
 * Checks a password against the maximum length from the configured password policy and builds the
 * matching error message.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

import java.util.Locale;

public final class MaxLengthValidator {

    private OnTalk talk;
    private int maxLength;

    public MaxLengthValidator(OnTalk onTalk, TalkConfig talkConfig) {
        talk = onTalk;
        // Read once at construction, so later config changes are not seen; zero or negative means
        // no upper limit.
        maxLength = talkConfig.config.security.passwordPolicy.lengthRule.maxLength;
    }

    public final boolean isValidLength(String str) {
        if (maxLength <= 0) {
            return true;
        }
        return str.length() <= maxLength;
    }

    public final String getLengthError(String str) {
        if (maxLength <= 0) {
            return null;
        }
        // With a limit of 8, a 9-character string gets the string resource formatted with "8"
        // under the default locale.
        if (str.length() > maxLength) {
            return String.format(Locale.getDefault(), talk.getString(2131362529), new Object[]{String.valueOf(maxLength)});
        }
        return null;
    }
}
