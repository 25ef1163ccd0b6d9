package app.core;

/**
 * The input method manager's provider under another name; see InputMethodManagerFactory.
 */
public final class InputMethodManager_Factory extends InputMethodManagerFactory {
    private InputMethodManager_Factory(AppModule module) {
        super(module);
    }

    public static InputMethodManager_Factory create(AppModule module) {
        return new InputMethodManager_Factory(module);
    }
}
