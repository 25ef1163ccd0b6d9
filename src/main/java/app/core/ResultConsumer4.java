/*
 * Passes a CryptoHolder received through ValueHandler to the stored callback's onSuccess, doing
 * nothing when the callback is null.
 */
package app.core;

public final class ResultConsumer4
                   implements ValueHandler {
    private final FingerprintLoadCallback callback;

    public ResultConsumer4(FingerprintLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle(Object cryptoHolder) {
        ResultCallback2 callback = this.callback;
                    // The cast runs before the null check, so any other value type throws even
                    // when no callback is set.
                    CryptoHolder securityHolder = (CryptoHolder) cryptoHolder;
                    if (callback != null) {
                            callback.onSuccess(securityHolder);
            }
    }
}
