/*
 * Android InputFilter tied to an UppercaseValidator; it accepts every edit unchanged, because
 * returning null from filter keeps the typed text.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

final class UppercaseInputFilter implements InputFilter {

    private UppercaseValidator validator;

    UppercaseInputFilter(UppercaseValidator uppercaseValidator) {
        validator = uppercaseValidator;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
