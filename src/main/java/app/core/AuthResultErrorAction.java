package app.core;

/**
 * Hands a failed fingerprint sign-in's error to the dialog's callback.
 */
final class AuthResultErrorAction implements aDh {
    private final FingerprintAuthCallback2 callback;

    AuthResultErrorAction(FingerprintAuthCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void ˊ(final Object error) {
        this.callback.onError((Throwable) error);
    }
}
