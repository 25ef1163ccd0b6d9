/*
 * Passes each item, cast to CryptoHolder, to a FingerprintCryptoCallback's onSuccess; a null
 * callback drops the holder, while a wrong item type still throws ClassCastException.
 */
package app.core;

public final class ListenerValueConsumer implements Consumer {
    private final FingerprintCryptoCallback listener;

    public ListenerValueConsumer(FingerprintCryptoCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        CryptoHolder holder = (CryptoHolder) item;
        FingerprintCryptoCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onSuccess(holder);
    }
}
