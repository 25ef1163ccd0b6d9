/*
 * Checks a password against configured rules and produces a matching error text. Three hard checks
 * run in order: maximum length, minimum length, and the charset rule. Any failure rejects the
 * password at once. After that, each of four optional character rules counts one when it is
 * enabled and satisfied, and the password passes when the count reaches minRuleCount.
 * getErrorMessage repeats the same order and returns null exactly when nothing failed.
 */
package app.core;

import com.renviro.ontalk.application.OnTalk;

import java.util.Locale;

public final class PasswordValidator {
    private SyncModel.CharsetRule charsetRule;
    private MaxLengthValidator wordRule;
    private LengthRule lengthRule;
    private LetterPasswordValidator upperCaseRule;
    private UppercaseValidator lowerCaseRule;
    private DigitPasswordValidator digitRule;
    private SpecialCharValidator symbolRule;
    private int minRuleCount;

    public interface KeyboardVisibilityListener {
        void onKeyboardHidden();

        void onKeyboardOpened();
    }

    /**
     * Leaves every rule field null, so isValid and getErrorMessage need an instance built with the
     * two-argument constructor.
     */
    public PasswordValidator() {}

    public PasswordValidator(OnTalk job, TalkConfig config) {
        charsetRule = new SyncModel.CharsetRule(job, config);
        wordRule = new MaxLengthValidator(job, config);
        lengthRule = new LengthRule(job, config);
        upperCaseRule = new LetterPasswordValidator(job, config.isVideoEnabled());
        lowerCaseRule = new UppercaseValidator(job, config.isVoiceEnabled());
        digitRule = new DigitPasswordValidator(job, config.isChatEnabled());
        symbolRule = new SpecialCharValidator(job, config.isGroupEnabled());
        // The required number of satisfied optional rules is taken from config.getMaxRetries().
        minRuleCount = config.getMaxRetries();
    }

    public final boolean isValid(char[] str) {
        String iStr = new String(str);
        if (!wordRule.isValidLength(iStr))
        {
            return false;
        }

        // A minLength of zero or less turns the minimum-length check off.
        if (lengthRule.minLength > 0 && iStr.length() < lengthRule.minLength)
        {
            return false;
        }

        if (!SyncModel.CharsetRule.isValid(iStr))
        {
            return false;
        }

        // Only enabled rules can count. With minRuleCount 2 and three enabled rules of which two
        // are met, the password passes; with one met it fails. A minRuleCount of zero or less
        // accepts any password that passed the hard checks.
        int ruleCount = 0;

        if (upperCaseRule.isEnabled() && upperCaseRule.isValid(iStr))
        {
            ruleCount++;
        }

        if (lowerCaseRule.isRequired() && lowerCaseRule.isValid(iStr))
        {
            ruleCount++;
        }

        if (digitRule.isEnabled() && digitRule.isValid(iStr))
        {
            ruleCount++;
        }

        if (symbolRule.isRequired() && symbolRule.isValid(iStr))
        {
            ruleCount++;
        }
        return ruleCount >= minRuleCount;
    }

    public final String getErrorMessage(BaseActivity activity, char[] str)
    {
        String iStr = new String(str);
        String returnMsg = null;

        // The first failing hard check decides the message, in the same order as isValid, so only
        // one hard error is ever reported.
        if (!wordRule.isValidLength(iStr))
        {
            returnMsg = wordRule.getLengthError(iStr);
            return returnMsg;
        }
        if (lengthRule.minLength > 0 && iStr.length() < lengthRule.minLength)
        {
            if (lengthRule.minLength > 0 && iStr.length() < lengthRule.minLength)
            {
                returnMsg = String.format(Locale.getDefault(), lengthRule.context.getString(2131362530), String.valueOf(lengthRule.minLength));
            }
            return returnMsg;
        }
        if (!SyncModel.CharsetRule.isValid(iStr))
        {
            returnMsg = charsetRule.getErrorMessage(iStr);
            return returnMsg;
        }

        // The header text has its % replaced with the required count. A line is then added for
        // every enabled rule, met or not, so the user sees all the options.
        String message = activity.getString(2131362538).replace("%",
                String.valueOf(minRuleCount));
        int ruleCount = 0;

        // When minRuleCount is zero or less, no rule message is built and null is returned, which
        // matches isValid accepting the password.
        if(minRuleCount > 0)
        {
            if (upperCaseRule.isEnabled())
            {
                message += ("\n" + upperCaseRule.getErrorMessage());
                if (upperCaseRule.isValid(iStr))
                {
                    ruleCount++;
                }
            }
            if (lowerCaseRule.isRequired())
            {
                message += ("\n" + lowerCaseRule.getError());
                if (lowerCaseRule.isValid(iStr))
                {
                    ruleCount++;
                }
            }
            if (digitRule.isEnabled())
            {
                message += ("\n" + digitRule.getErrorMessage());
                if (digitRule.isValid(iStr))
                {
                    ruleCount++;
                }
            }

            if (symbolRule.isRequired())
            {
                message += ("\n" + symbolRule.getError());
                if (symbolRule.isValid(iStr))
                {
                    ruleCount++;
                }
            }

            // The built message is returned only when too few rules were met; otherwise the result
            // stays null.
            if (ruleCount < minRuleCount)
            {
                returnMsg = message;
            }
        }
        return returnMsg;
    }

}
