package app.core;

/**
 * Tells the callback that the password check's result is done.
 */
public final class VerifyCompleteAction implements Action {
    private final PasswordVerifyCallback callback;

    public VerifyCompleteAction(PasswordVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onComplete();
    }
}
