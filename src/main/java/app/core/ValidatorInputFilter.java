/*
 * Input filter tied to a LetterPasswordValidator. Its filter returns null, which Android treats as
 * accepting every edit unchanged.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

final class ValidatorInputFilter implements InputFilter {
    private LetterPasswordValidator validator;

    ValidatorInputFilter(LetterPasswordValidator validator) {
        this.validator = validator;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int n, int n2, Spanned spanned, int n3, int n4) {
        return null;
    }
}
