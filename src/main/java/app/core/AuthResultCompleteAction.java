package app.core;

/**
 * Tells the dialog's callback the fingerprint sign-in is over.
 */
final class AuthResultCompleteAction implements aDg {
    private final FingerprintAuthCallback2 callback;

    AuthResultCompleteAction(FingerprintAuthCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void ॱ() {
        this.callback.onComplete();
    }
}
