package app.core;

/**
 * Hands the loaded licence text to the callback.
 */
public final class LicenseSuccessHandler implements aDh {
    private final ResultCallback2 callback;

    public LicenseSuccessHandler(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void ˊ(Object result) {
        callback.onSuccess(result);
    }
}
