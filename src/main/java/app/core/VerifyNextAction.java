package app.core;

/**
 * Hands the password check's result to the callback.
 */
public final class VerifyNextAction implements Consumer {
    private final PasswordVerifyCallback callback;

    public VerifyNextAction(PasswordVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        callback.onSuccess((Boolean) value);
    }
}
