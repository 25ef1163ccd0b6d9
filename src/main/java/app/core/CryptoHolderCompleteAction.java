package app.core;

/**
 * Tells the callback that the loaded fingerprint cipher is done.
 */
public final class CryptoHolderCompleteAction implements Action {
    private final FingerprintLoadCallback callback;

    public CryptoHolderCompleteAction(FingerprintLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onComplete();
    }
}
