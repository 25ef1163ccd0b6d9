/*
 * Android InputFilter tied to a DigitPasswordValidator; it accepts every edit unchanged, because
 * returning null from filter keeps the typed text.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

final class WrappedInputFilter implements InputFilter {

    private DigitPasswordValidator validator;

    WrappedInputFilter(DigitPasswordValidator digitPasswordValidator) {
        validator = digitPasswordValidator;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
