package app.core;

/**
 * Tells the callback that loading the licence text is done.
 */
public final class LicenseCompletion implements aDg {
    private final ResultCallback2 callback;

    public LicenseCompletion(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void ॱ() {
        callback.onComplete();
    }
}
