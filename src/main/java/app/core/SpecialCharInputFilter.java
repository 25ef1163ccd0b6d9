/*
 * Android InputFilter tied to a SpecialCharValidator; it accepts every edit unchanged, because
 * returning null from filter keeps the typed text.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

final class SpecialCharInputFilter implements InputFilter {

    private SpecialCharValidator validator;

    SpecialCharInputFilter(SpecialCharValidator specialCharValidator) {
        validator = specialCharValidator;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
