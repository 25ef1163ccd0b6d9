package app.core;

/**
 * Hands a failure to load the licence text to the callback.
 */
public final class LicenseErrorHandler implements aDh {
    private final ResultCallback2 callback;

    public LicenseErrorHandler(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void ˊ(Object error) {
        callback.onError((Throwable) error);
    }
}
