/*
 * Calls a FingerprintCryptoCallback's onComplete when run; if that callback is null, run just
 * returns without signalling anything.
 */
package app.core;

public final class RequestListenerAction implements Action {
    private final FingerprintCryptoCallback listener;

    public RequestListenerAction(FingerprintCryptoCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FingerprintCryptoCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
