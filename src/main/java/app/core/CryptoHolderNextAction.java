package app.core;

/**
 * Hands the loaded fingerprint cipher to the callback.
 */
public final class CryptoHolderNextAction implements Consumer {
    private final FingerprintLoadCallback callback;

    public CryptoHolderNextAction(FingerprintLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        callback.onSuccess((Object) value);
    }
}
