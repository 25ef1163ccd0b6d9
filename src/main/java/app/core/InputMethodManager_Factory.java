package app.core;

/**
 * The input method manager's provider under another name; see ProvideInputMethodManagerFactory.
 */
public final class InputMethodManager_Factory extends ProvideInputMethodManagerFactory {
    private InputMethodManager_Factory(AppModule module) {
        super(module);
    }

    public static InputMethodManager_Factory create(AppModule module) {
        return new InputMethodManager_Factory(module);
    }
}
