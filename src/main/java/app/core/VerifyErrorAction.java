package app.core;

/**
 * Hands the failure of the password check's result to the callback.
 */
public final class VerifyErrorAction implements Consumer {
    private final PasswordVerifyCallback callback;

    public VerifyErrorAction(PasswordVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
