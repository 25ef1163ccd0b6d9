package app.core;

/**
 * Hands the failure of the new fingerprint cipher to the callback.
 */
public final class CipherErrorAction implements Consumer {
    private final FingerprintCryptoCallback callback;

    public CipherErrorAction(FingerprintCryptoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
