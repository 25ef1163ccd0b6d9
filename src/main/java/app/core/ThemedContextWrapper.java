package app.core;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context whose theme is the given context's theme with one more style laid over it, such as a
 * text appearance for the views inflated through it.
 */
public class ThemedContextWrapper extends ContextThemeWrapper {

    public ThemedContextWrapper(Context base, int styleResId) {
        super(base, styleResId);
    }
}
