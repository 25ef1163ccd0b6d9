/*
 * Supplies the system InputMethodManager, looked up from the module's app on every get() call and
 * never returned as null. Construction goes through create(), which passes the module to the
 * superclass and keeps it for the lookup.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerFactory extends ProvideInputMethodManagerFactory implements Provider2<InputMethodManager> {
    private static boolean assertionsDisabled = !InputMethodManagerFactory.class.desiredAssertionStatus();
    private final AppModule module;

    @Override
    public final InputMethodManager get() {
        InputMethodManager systemService = (InputMethodManager) this.module.app.getSystemService("input_method");
        if (systemService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return systemService;
    }

    protected InputMethodManagerFactory(AppModule appModule) {
        super(appModule);
        // With assertions off, a null module is stored unchecked, and a later get() throws a
        // NullPointerException when it reaches the module's app.
        if (assertionsDisabled || appModule != null) {
            this.module = appModule;
        } else {
            throw new AssertionError();
        }
    }

    public static InputMethodManagerFactory create(AppModule appModule) {
        return new InputMethodManagerFactory(appModule);
    }
}
