/*
 * Passes a Throwable received through ValueHandler to the stored callback's onError, doing nothing
 * when the callback is null.
 */
package app.core;

public final class ErrorConsumer5
                   implements ValueHandler {
    private final FingerprintLoadCallback callback;

    public ErrorConsumer5(FingerprintLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle(Object obj) {
        ResultCallback2 callback = this.callback;
                    // The cast runs before the null check, so a non-Throwable value throws even
                    // without a callback.
                    Throwable th = (Throwable) obj;
                    if (callback != null) {
                            callback.onError(th);
            }
    }
}
