package app.core;

/**
 * Tells the callback that the new fingerprint cipher is done.
 */
public final class CipherCompleteAction implements Action {
    private final FingerprintCryptoCallback callback;

    public CipherCompleteAction(FingerprintCryptoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onComplete();
    }
}
