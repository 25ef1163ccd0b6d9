package app.core;

/**
 * Hands the new fingerprint cipher to the callback.
 */
public final class CipherNextAction implements Consumer {
    private final FingerprintCryptoCallback callback;

    public CipherNextAction(FingerprintCryptoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        callback.onSuccess((CryptoHolder) value);
    }
}
