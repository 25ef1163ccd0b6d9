/*
 * Forwards a Throwable to the fingerprint callback's onError, and drops it when no callback was
 * supplied.
 */
package app.core;

public final class NullSafeErrorConsumer implements Consumer {
    private final FingerprintAuthCallback2 callback;

    public NullSafeErrorConsumer(FingerprintAuthCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        FingerprintAuthCallback2 genericFingerprintAuthCallback = this.callback;
        Throwable error = (Throwable) obj;
        // The cast above runs first, so a non-Throwable argument throws ClassCastException even
        // when the callback is null.
        if (genericFingerprintAuthCallback != null) {
            genericFingerprintAuthCallback.onError(error);
        }
    }
}
