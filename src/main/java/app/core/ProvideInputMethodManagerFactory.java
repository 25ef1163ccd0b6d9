/*
 * Looks up the InputMethodManager system service from the module's application on every get(),
 * with no caching. The protected constructor lets a subclass reuse the lookup, and create() is the
 * usual entry point.
 */
package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Hands out the system's input method manager.
 */
public class ProvideInputMethodManagerFactory implements kv<InputMethodManager> {
    private final AppModule module;

    protected ProvideInputMethodManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public InputMethodManager get() {
        return (InputMethodManager) module.app.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ProvideInputMethodManagerFactory create(AppModule module) {
        return new ProvideInputMethodManagerFactory(module);
    }
}
