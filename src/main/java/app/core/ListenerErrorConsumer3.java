/*
 * Passes each item, cast to Throwable, to a FingerprintCryptoCallback's onError; a null callback
 * swallows the error, though the cast still runs and can throw.
 */
package app.core;

public final class ListenerErrorConsumer3 implements Consumer {
    private final FingerprintCryptoCallback listener;

    public ListenerErrorConsumer3(FingerprintCryptoCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        Throwable failure = (Throwable) item;
        FingerprintCryptoCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onError(failure);
    }
}
