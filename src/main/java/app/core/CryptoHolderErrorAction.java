package app.core;

/**
 * Hands the failure of the loaded fingerprint cipher to the callback.
 */
public final class CryptoHolderErrorAction implements Consumer {
    private final FingerprintLoadCallback callback;

    public CryptoHolderErrorAction(FingerprintLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
